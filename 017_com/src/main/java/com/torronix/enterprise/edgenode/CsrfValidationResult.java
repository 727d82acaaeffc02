/*
 * Outcomes of checking a submitted token; only ACCEPTED lets CsrfGuard pass the request.
 */
package com.torronix.enterprise.edgenode;

public enum CsrfValidationResult {
    ACCEPTED,
    REJECTED,
    EXPIRED
}
