/*
 * Forwards debug and error messages, with SLF4J placeholder formats and their arguments, unchanged
 * to a wrapped SLF4J logger; the package-private constructor keeps creation inside this package,
 * as in MavenLoggerFactory.
 */
package com.torronix.maven.common.logging;

import org.slf4j.Logger;

/**
 * Logs through the logger Maven provides to extensions.
 */
public final class MavenLogger {

    private final Logger delegate;

    MavenLogger(Logger delegate) {
        this.delegate = delegate;
    }

    public void debug(String format, Object... arguments) {
        delegate.debug(format, arguments);
    }

    public void error(String format, Object... arguments) {
        delegate.error(format, arguments);
    }
}
