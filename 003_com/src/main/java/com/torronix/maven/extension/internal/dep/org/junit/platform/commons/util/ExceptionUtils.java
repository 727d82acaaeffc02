package com.torronix.maven.extension.internal.dep.org.junit.platform.commons.util;

/**
 * Collection of utilities for working with exceptions.
 *
 */
public final class ExceptionUtils {

	/**
	 * Throw the supplied {@code Throwable} <em>sneakily</em> as an unchecked
	 * exception, and declare that this method can return a {@link RuntimeException}.
	 *
	 * @param t the throwable to rethrow; never {@code null}
	 * @return a {@code RuntimeException}, which is never thrown; the return
	 * type allows this method to be used in a {@code throw} statement
	 */
	public static RuntimeException throwAsUncheckedException(Throwable t) {
		// Checked first so a null argument fails with a precondition violation instead of a null
		// pointer from the throw.
		Preconditions.notNull(t, "Throwable must not be null");
		throwAs(t);

		// Appeasing the compiler...
		return null;
	}

    /**
     * The unchecked cast is erased at runtime, so any Throwable, checked or not, leaves here
     * without a throws clause at the caller.
     */
    @SuppressWarnings({ "unchecked" })
    private static <T extends Throwable> void throwAs(Throwable t) throws T {
		throw (T) t;
	}

}
