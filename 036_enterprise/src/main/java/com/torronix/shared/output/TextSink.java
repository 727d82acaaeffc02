package com.torronix.shared.output;

/**
 * Receives text written to a {@link ForwardingPrintStream}.
 */
@FunctionalInterface
public interface TextSink {

    void write(String text);

}
