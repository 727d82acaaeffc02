/*
 * Unchecked error raised when partition outputs cannot be combined or moved to their destination.
 */
package com.torronix.enterprise.testdistribution.client.output;

public class OutputMergeException extends RuntimeException {

    OutputMergeException(String reason) {
        super(reason);
    }

    OutputMergeException(String reason, Throwable cause) {
        super(reason, cause);
    }
}
