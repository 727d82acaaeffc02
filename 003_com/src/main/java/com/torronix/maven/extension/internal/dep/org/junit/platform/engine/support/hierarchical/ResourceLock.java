package com.torronix.maven.extension.internal.dep.org.junit.platform.engine.support.hierarchical;

/**
 * A {@code ResourceLock} is an {@link AutoCloseable} that can be
 * {@linkplain #release released} by invoking {@link #close()}.
 *
 */
public interface ResourceLock extends AutoCloseable {

	/**
	 * Release the {@code ResourceLock} implementation.
	 */
	void release();

	/**
	 * Release the {@link ResourceLock} by invoking {@link #release()}.
	 */
	@Override
	default void close() {
		// Makes a lock usable in try-with-resources, releasing it when the block exits.
		release();
	}

}
