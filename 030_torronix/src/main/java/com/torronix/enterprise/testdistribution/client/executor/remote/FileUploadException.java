/*
 * Distribution exception for failed file uploads; the message is required and the cause may be
 * null. Only code in this package can construct it.
 */
package com.torronix.enterprise.testdistribution.client.executor.remote;

import com.torronix.c.Nullable;
import com.torronix.enterprise.testdistribution.client.api.TestDistributionException;

public class FileUploadException extends TestDistributionException {
    FileUploadException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
