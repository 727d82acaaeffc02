/*
 * Logs plain messages, and errors together with their throwable.
 */
package com.torronix.maven.scan.extension.test.logging;

public interface Logger {

    void logError(String message, Throwable error);

    void log(String message);

}
