/*
 * Signals a client-side failure with a message and an optional cause; only this package can
 * construct it.
 */
package com.torronix.enterprise.testdistribution.client.executor.agent;

import com.torronix.enterprise.testdistribution.client.common.BaseException;
import com.torronix.nullability.Nullable;

public class ClientException extends BaseException {

    ClientException(String message, @Nullable Throwable cause) {
        super(message, cause);
    }

}
