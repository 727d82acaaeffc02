/*
 * Maps a content length to one of the PayloadSize buckets.
 */
package com.torronix.enterprise.edgenode;

public interface PayloadSizeClassifier {
    PayloadSize classify(long contentLength);
}
