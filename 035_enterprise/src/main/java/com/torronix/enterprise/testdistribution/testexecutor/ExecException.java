/*
 * Unchecked failure of a forked process, with a package-private constructor whose cause may be
 * null.
 */
package com.torronix.enterprise.testdistribution.testexecutor;

import javax.annotation.Nullable;

public class ExecException extends RuntimeException {
    ExecException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
