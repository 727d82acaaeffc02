/*
 * Answers whether the entry under a key is expired, either at a given instant or with no instant
 * supplied.
 */
package com.torronix.enterprise.ratpack.filestore.api;

import java.time.Instant;

public interface EntryExpiryCheck {

    boolean isExpiredAt(StoreKey key, Instant time);

    boolean isExpired(StoreKey key);
}
