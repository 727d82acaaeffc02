package com.torronix.output.stream;

/**
 * Receives captured output as text.
 */
@FunctionalInterface
public interface TextHandler {

    void text(String text);
}
