/*
 * Creates one value with UniqueId.generateSecure; the module binds the holder as a singleton so
 * the file and the detector share it.
 */
package com.torronix.ratpack.http.trustedlocal;

import com.torronix.enterprise.edgenode.UniqueId;

final class TokenHolder {
    final UniqueId tokenGenerator;

    TokenHolder() {
        tokenGenerator = UniqueId.generateSecure();
    }
}
