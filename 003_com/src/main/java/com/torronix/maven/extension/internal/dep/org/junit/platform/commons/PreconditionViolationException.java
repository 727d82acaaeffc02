package com.torronix.maven.extension.internal.dep.org.junit.platform.commons;

/**
 * A {@code PreconditionViolationException} should be thrown when a
 * precondition check fails.
 *
 */
public class PreconditionViolationException extends com.torronix.maven.extension.internal.dep.org.junit.platform.commons.util.PreconditionViolationException {

	/**
	 * Create a new {@code PreconditionViolationException} with the supplied message.
	 *
	 * @param message the message for the exception; never {@code null} or blank
	 */
	public PreconditionViolationException(String message) {
		// The message reaches the deprecated util superclass unchanged, so callers catching either
		// type see this exception.
		super(message);
	}

}
