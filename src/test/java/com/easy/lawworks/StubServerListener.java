package com.easy.lawworks;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import stubserver.ApiServer;

/** Starts the server stand-in once for the test JVM, on the port that the proxy properties name. */
public class StubServerListener extends RunListener {

	@Override
	public void testRunStarted(Description description) throws Exception {
		ApiServer.start(Integer.getInteger("stub.server.port", 18080));
	}
}
