package com.torronix.enterprise.testdistribution.worker.obfuscated.fork;

import javax.annotation.Nullable;

/**
 * Thrown if the forked test executor process exits with a non-zero exit code.
 */
public class ForkedProcessException extends RuntimeException {

    /**
     * The cause is null when there was no earlier failure to attach.
     */
    ForkedProcessException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}
