/*
 * Unchecked exception for execution failures; message, cause or both may be passed, each possibly
 * null.
 */
package com.torronix.enterprise.execution.error;

import com.torronix.nullability.Nullable;

public class ExecutionException extends RuntimeException {
    public ExecutionException(@Nullable String message) {
        super(message);
    }

    public ExecutionException(@Nullable Throwable cause) {
        super(cause);
    }

    public ExecutionException(@Nullable String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
