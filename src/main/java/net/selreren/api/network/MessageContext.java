package net.selreren.api.network;

import net.minecraft.class_1657;

/**
 * Gives a handler the sending player and a way to schedule work through the executor the platform
 * supplies.
 */
public class MessageContext {
	private final class_1657 player;
	private final RunnableExecutor executor;

	public MessageContext(class_1657 player, RunnableExecutor executor) {
		this.player = player;
		this.executor = executor;
	}

	public class_1657 player() {
		return player;
	}

	/**
	 * When the task runs depends on the executor the platform supplies.
	 */
	public void enqueueWork(Runnable task) {
		executor.run(task);
	}

	@FunctionalInterface
	public interface RunnableExecutor {
		void run(Runnable task);
	}
}
