/*
 * Destination for a single termination message string; the module binds it to the file writer.
 */
package com.torronix.ratpack.terminationmessage;

public interface TerminationMessageSink {

    void write(String message);
}
