/*
 * Sorts a finished key transaction into three outcomes, each carrying the suffix used in its
 * metric name.
 */
package com.torronix.enterprise.buildcachenode;

import ratpack.http.Status;

public enum KeyTransactionOutcome {
    SUCCESS("success"),
    CLIENT_ERROR("client_error"),
    ERROR("error");

    public final String metricName;

    KeyTransactionOutcome(String metricName) {
        this.metricName = metricName;
    }

    /**
     * Any 1xx to 3xx status counts as success, 4xx as client error, and anything else, such as
     * 500, as error.
     */
    public static KeyTransactionOutcome fromStatus(Status status) {
        if (status.is1xx() || status.is2xx() || status.is3xx()) {
            return SUCCESS;
        } else if (status.is4xx()) {
            return CLIENT_ERROR;
        } else {
            return ERROR;
        }
    }
}
