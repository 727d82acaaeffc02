package com.torronix.maven.common.logging;

import com.torronix.maven.extension.internal.dep.org.apache.commons.logging.LogFactory;

/**
 * Handles the initialization of the internally-used Apache Commons Logging Log Factory.
 *
 * Internally we bundle Apache Commons Logging.
 */
public final class LoggingInit {

    private LoggingInit() {}

    /**
     * Looking up the factory once makes the bundled logging initialize at this call rather than at
     * first use.
     */
    public static void initLogFactory() {
        LogFactory.getFactory();
    }
}
