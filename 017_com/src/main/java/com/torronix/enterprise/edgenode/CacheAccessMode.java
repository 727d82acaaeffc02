/*
 * Names three cache access modes as plain constants with no fields or behavior.
 */
package com.torronix.enterprise.edgenode;

public enum CacheAccessMode {
    READ, READ_WRITE, READ_WRITE_BAZEL_CAS
}
