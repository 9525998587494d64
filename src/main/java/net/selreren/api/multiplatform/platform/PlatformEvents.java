/*
 * Static holder for one IPlatformEvents implementation; setImpl replaces it, and get returns null
 * until setImpl has run.
 */
package net.selreren.api.multiplatform.platform;

public class PlatformEvents {

	private static IPlatformEvents impl;

	public static void setImpl(IPlatformEvents platformEvents) {
		impl = platformEvents;
	}
	public static IPlatformEvents get() {
		return impl;
	}

	public interface IPlatformEvents {
		void registerServerEvents();
		void registerClientEvents();
		void registerCommonEvents();
	}

}
