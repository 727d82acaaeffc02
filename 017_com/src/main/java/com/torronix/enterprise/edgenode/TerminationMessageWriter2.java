/*
 * Writer of a termination message string; TerminationMessageModule binds it to
 * TerminationMessageWriter.
 */
package com.torronix.enterprise.edgenode;

public interface TerminationMessageWriter2 {
    void write(String message);
}
