package net.selreren.api.multiplatform.event.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.selreren.api.multiplatform.event.ObliviousEvent;
import net.minecraft.class_2168;

/**
 * Base for command events; adds no fields over ObliviousEvent.
 */
public class CommandsEvents extends ObliviousEvent {

    /**
     * Subscribers add their commands straight to the dispatcher.
     */
    public static class RegisterCommandsEvent extends CommandsEvents {
        /**
         * The dispatcher itself is stored, not a copy. Every subscriber in one post sees commands
         * added by earlier ones.
         */
        public final CommandDispatcher<class_2168> dispatcher;

        public RegisterCommandsEvent(CommandDispatcher<class_2168> dispatcher) {
            super();
            this.dispatcher = dispatcher;
        }

        public CommandDispatcher<class_2168> getDispatcher() {
            return this.dispatcher;
        }
    }
}
