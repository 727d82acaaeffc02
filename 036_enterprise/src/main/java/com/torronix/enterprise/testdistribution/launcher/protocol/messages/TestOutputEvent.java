package com.torronix.enterprise.testdistribution.launcher.protocol.messages;

import java.time.Instant;

/**
 * Text a test wrote to the standard output or error stream
 */
public interface TestOutputEvent {

	Instant getInstant();

	Destination getDestination();

	String getMessage();

	enum Destination {
		STD_OUT,
		STD_ERR
	}

}
