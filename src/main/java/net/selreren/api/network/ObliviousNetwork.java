/*
 * Stores one platform MessageHandlerRegistry and installs it in ModMessages: setHandlerImpl does
 * so at once if ModMessages has no handler, and use does it later, throwing if nothing was stored.
 */
package net.selreren.api.network;

public class ObliviousNetwork {
	private static ModMessages.MessageHandlerRegistry impl;

	public static void setHandlerImpl(ModMessages.MessageHandlerRegistry handler) {
		if (impl != null) throw new IllegalStateException("ObliviousNetwork already has a handler");
		impl = handler;
		if (!ModMessages.hasHandler()) ModMessages.setHandler(impl);
	}

	public static void use() {
		if (ModMessages.hasHandler()) return;
		if (impl == null) throw new IllegalStateException("No platform handler registered for ObliviousNetwork");
		ModMessages.setHandler(impl);
	}
}
