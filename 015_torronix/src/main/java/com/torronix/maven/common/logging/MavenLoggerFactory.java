/*
 * Creates a MavenLogger wrapping the SLF4J logger named after the given class; never instantiated.
 */
package com.torronix.maven.common.logging;

import org.slf4j.LoggerFactory;

public final class MavenLoggerFactory {

    private MavenLoggerFactory() {
    }

    public static MavenLogger getLogger(Class<?> type) {
        return new MavenLogger(LoggerFactory.getLogger(type));
    }
}
