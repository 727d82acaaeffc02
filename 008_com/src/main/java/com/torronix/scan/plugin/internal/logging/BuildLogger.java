/*
 * Plain-message build logging by level; errorWithException also takes the exception behind an
 * error.
 */
package com.torronix.scan.plugin.internal.logging;

public interface BuildLogger {

    void quiet(String message);

    void lifecycle(String message);

    void warn(String message);

    void error(String message);

    void errorWithException(String message, Exception cause);

}
