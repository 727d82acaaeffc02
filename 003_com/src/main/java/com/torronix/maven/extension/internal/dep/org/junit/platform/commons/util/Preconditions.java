package com.torronix.maven.extension.internal.dep.org.junit.platform.commons.util;

import com.torronix.maven.extension.internal.dep.org.junit.platform.commons.PreconditionViolationException;

import java.util.function.Supplier;

/**
 * Collection of reusable preconditions.
 *
 */
public final class Preconditions {

	/**
	 * Assert that the supplied object is not {@code null}.
	 *
	 * @param object the object to check; never {@code null}
	 * @param message the message for the exception; never {@code null} or blank
	 * @return the supplied object; never {@code null}
	 * @throws
     * PreconditionViolationException if the object is {@code null}
	 */
	public static <T> T notNull(T object, String message) throws PreconditionViolationException {
		// The message must be a ready string, since it is built even when the object is not null.
		condition(object != null, message);
		return object;
	}

	/**
	 * Assert that the supplied string is neither {@code null} nor blank.
	 *
	 * @param str the string to check
	 * @param message the message for the exception; never {@code null} or blank
	 * @return the supplied string; never {@code null} or blank
	 * @throws
     * PreconditionViolationException if the supplied string is
	 * {@code null} or blank
	 */
	public static String notBlank(String str, String message) throws PreconditionViolationException {
		// Blank means whatever StringUtils.isNotBlank rejects, so whitespace-only strings fail as
		// well as null.
		condition(StringUtils.isNotBlank(str), message);
		return str;
	}

	/**
	 * Assert that the supplied predicate is {@code true}.
	 *
	 * <p>If the predicate is violated, a
	 * {@link
     * com.torronix.maven.extension.internal.dep.org.junit.platform.commons.PreconditionViolationException} will be thrown
	 * with the supplied exception message.
	 *
	 * @param predicate the predicate to check
	 * @param message the message for the exception; never {@code null} or blank
	 * @throws
     * PreconditionViolationException if the predicate is
	 * {@code false}
	 */
	public static void condition(boolean predicate, String message) throws PreconditionViolationException {
		// Throws the subtype from the commons package, which still extends this package's
		// deprecated type.
		if (!predicate) {
			throw new PreconditionViolationException(message);
		}
	}

	/**
	 * Assert that the supplied predicate is {@code true}.
	 *
	 * <p>If the predicate is violated, the supplied message supplier will be
	 * used to create a
	 * {@link
     * com.torronix.maven.extension.internal.dep.org.junit.platform.commons.PreconditionViolationException}.
	 *
	 * @param predicate the predicate to check
	 * @param messageSupplier the supplier for the exception message; never {@code null}
	 * @throws
     * PreconditionViolationException if the predicate is
	 * {@code false}
	 * @see #condition(boolean, String)
	 */
	public static void condition(boolean predicate, Supplier<String> messageSupplier) throws PreconditionViolationException {
		// The supplier is called only on failure, so costly messages are built only when the check
		// fails.
		if (!predicate) {
			throw new PreconditionViolationException(messageSupplier.get());
		}
	}

}
