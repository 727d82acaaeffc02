package com.torronix.maven.extension.internal.dep.org.junit.platform.commons.util;

import com.torronix.maven.extension.internal.dep.org.junit.platform.commons.JUnitException;

/**
 * A {@code PreconditionViolationException} should be thrown when a
 * precondition check fails.
 *
 */
@Deprecated
public class PreconditionViolationException extends JUnitException {

	/**
	 * Create a new {@code PreconditionViolationException} with the supplied message.
	 *
	 * @param message the message for the exception; never {@code null} or blank
	 */
	public PreconditionViolationException(String message) {
		// Passes the message straight to JUnitException; no blank check is done here.
		super(message);
	}

}
