/*
 * Classifies a key transaction's result; each value carries the suffix used in its counter name.
 */
package com.torronix.enterprise.edgenode;

import ratpack.http.Status;

public enum KeyTransactionOutcome {
    SUCCESS("success"),
    CLIENT_ERROR("client_error"),
    ERROR("error");

    public final String metricName;

    KeyTransactionOutcome(String metricName) {
        this.metricName = metricName;
    }

    public static KeyTransactionOutcome fromStatus(Status status) {
        // Example: 302 maps to SUCCESS, 404 to CLIENT_ERROR, and 503 or any other status to ERROR.
        if (status.is1xx() || status.is2xx() || status.is3xx()) {
            return SUCCESS;
        } else if (status.is4xx()) {
            return CLIENT_ERROR;
        } else {
            return ERROR;
        }
    }
}
