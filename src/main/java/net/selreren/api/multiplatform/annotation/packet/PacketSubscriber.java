/*
 * Runtime-retained annotation for types that requires a modid string and takes a direction, which
 * is MessageDirection.BOTH when omitted.
 */
package net.selreren.api.multiplatform.annotation.packet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.selreren.api.network.MessageDirection;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface PacketSubscriber {

    String modid();

    MessageDirection direction() default MessageDirection.BOTH;

}
