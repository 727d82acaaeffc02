/*
 * Lists why a call involving a node can fail: lookup, secret or key checks, call errors, or
 * version.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public enum NodeErrorCode {
    UNKNOWN_NODE,
    NODE_DISABLED,
    INCORRECT_SECRET,
    SECRET_REJECTED_BY_NODE,
    KEY_REJECTED_BY_NODE,
    ERROR_CALLING_NODE,
    UNSUPPORTED_VERSION
}
