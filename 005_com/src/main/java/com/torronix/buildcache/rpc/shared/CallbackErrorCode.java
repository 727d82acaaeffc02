/*
 * Lists why a node callback can fail, from node lookup to callback outcome.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.obfuscation.KeepProperties;

@KeepProperties
public enum CallbackErrorCode {
    UNKNOWN_NODE,
    NODE_DISABLED,
    INCORRECT_SECRET,
    UNSUPPORTED_VERSION,
    CALLBACK_REJECTED,
    CALLBACK_ERRORED
}
