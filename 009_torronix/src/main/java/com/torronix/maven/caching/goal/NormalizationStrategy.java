/*
 * Names a file normalization by a string id; fromId wraps any id.
 */
package com.torronix.maven.caching.goal;

public interface NormalizationStrategy {
    static NormalizationStrategy fromId(String id) {
        return () -> id;
    }

    String getId();
}
