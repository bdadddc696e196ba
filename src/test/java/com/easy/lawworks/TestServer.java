package com.easy.lawworks;

/**
 * Test access to the one running server stand-in (stubserver.ApiServer, started by StubServerListener
 * in the system class loader; Robolectric's sandbox would load a second copy with an empty store).
 */
public class TestServer {

	/** The last SMS code the server made for this phone, or null when none was sent. */
	public static String smsCode(String phone) {
		try {
			return (String) ClassLoader.getSystemClassLoader().loadClass("stubserver.ApiServer")
					.getMethod("lastCode", String.class).invoke(null, phone);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
