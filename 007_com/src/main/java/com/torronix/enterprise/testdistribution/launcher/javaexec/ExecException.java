/*
 * Unchecked exception for a forked process that ends with a failing exit value.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import com.torronix.nullability.Nullable;

public class ExecException extends RuntimeException {
    ExecException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
