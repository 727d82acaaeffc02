/*
 * Reports a failed upload with a message and an optional cause; only this package can construct
 * it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;
import com.torronix.nullability.Nullable;

public class FileUploadException extends TestDistributionException {
    FileUploadException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
