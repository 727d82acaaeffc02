package com.torronix.scan.plugin.internal.logging;

/**
 * Where the publishing steps write what they tell the user.
 */
public interface LoggingController {

    void info(String message);

    void warn(String message);

    void debug(String message);

}
