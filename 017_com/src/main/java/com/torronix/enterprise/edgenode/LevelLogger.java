/*
 * Forwards a message and its arguments to the SLF4J logger method that matches a Level chosen at
 * runtime, so callers can pass the level as a value.
 */
package com.torronix.enterprise.edgenode;

import org.slf4j.Logger;
import org.slf4j.event.Level;

final class LevelLogger {
    static void log(Logger logger, Level level, String msg, Object... args) {
        switch (level) {
            case DEBUG:
                logger.debug(msg, args);
                break;
            case INFO:
                logger.info(msg, args);
                break;
            case ERROR:
                logger.error(msg, args);
                break;
            case TRACE:
                logger.trace(msg, args);
                break;
            case WARN:
                logger.warn(msg, args);
                break;
            default:
                // Reached only for a Level constant outside the five handled above.
                throw UnhandledSwitchValueException.of(level);
        }
    }
}
