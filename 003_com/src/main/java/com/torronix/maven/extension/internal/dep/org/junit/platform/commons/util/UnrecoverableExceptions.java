/*
 * Rethrows an OutOfMemoryError unchecked so a caller catching Throwable cannot swallow it; any
 * other throwable makes the method return normally.
 */
package com.torronix.maven.extension.internal.dep.org.junit.platform.commons.util;

public final class UnrecoverableExceptions {

	public static void rethrowIfUnrecoverable(Throwable exception) {
		if (exception instanceof OutOfMemoryError) {
			ExceptionUtils.throwAsUncheckedException(exception);
		}
	}

}
