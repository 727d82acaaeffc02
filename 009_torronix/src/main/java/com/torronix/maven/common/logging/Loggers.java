/*
 * Adapts a leveled log into the extension's Logger by shifting levels. Each call to getLogger
 * wraps the named log in a new adapter.
 */
package com.torronix.maven.common.logging;

/**
 * The extension's named loggers on Maven's logging. Maven shows INFO by default, so the lifecycle
 * level is INFO there and the info level is DEBUG (shown with -X).
 */
public final class Loggers {

    private Loggers() {
    }

    public static Logger getLogger(String name) {
        LeveledLog log = LoggingLifecycleParticipant.getLogger(name);
        return new Logger() {
            @Override
            public void lifecycle(String message, Object... params) {
                // Lifecycle messages go to INFO, so they show in a default build.
                log.info(message, params);
            }

            @Override
            public boolean isTraceEnabled() {
                return log.isTraceEnabled();
            }

            @Override
            public boolean isDebugEnabled() {
                return log.isDebugEnabled();
            }

            @Override
            public boolean isInfoEnabled() {
                // Checks DEBUG to match info below, which writes at DEBUG; a guard on
                // isInfoEnabled then holds exactly when the message would be shown.
                return log.isDebugEnabled();
            }

            @Override
            public boolean isWarnEnabled() {
                return log.isWarnEnabled();
            }

            @Override
            public boolean isErrorEnabled() {
                return log.isErrorEnabled();
            }

            @Override
            public void trace(String message, Object... params) {
                log.trace(message, params);
            }

            @Override
            public void debug(String message, Object... params) {
                log.debug(message, params);
            }

            @Override
            public void info(String message, Object... params) {
                // Example: info("Stored entry") appears only when Maven runs with -X.
                log.debug(message, params);
            }

            @Override
            public void warn(String message, Object... params) {
                log.warn(message, params);
            }

            @Override
            public void error(String message, Object... params) {
                log.error(message, params);
            }
        };
    }
}
