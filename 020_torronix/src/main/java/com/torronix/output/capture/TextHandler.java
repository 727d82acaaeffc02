package com.torronix.output.capture;

/**
 * Receives captured output as text.
 */
@FunctionalInterface
public interface TextHandler {

    void text(String text);
}
