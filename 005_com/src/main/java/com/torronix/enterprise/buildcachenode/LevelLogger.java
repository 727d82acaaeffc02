/*
 * Logs a message with arguments at an slf4j Level chosen at run time, by calling the matching
 * Logger method.
 */
package com.torronix.enterprise.buildcachenode;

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
                 // slf4j defines exactly these five levels, so this branch runs only for a
                 // constant outside them.
                 throw EnumErrors.unexpected(level);
         }
    }
}
