/*
 * The exception type for estimation failures; only this package can construct it, and its cause
 * may be null.
 */
package com.torronix.enterprise.executor.support;

import com.torronix.enterprise.execution.error.ExecutionException;
import com.torronix.nullability.Nullable;

public class EstimationException extends ExecutionException {
    EstimationException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
