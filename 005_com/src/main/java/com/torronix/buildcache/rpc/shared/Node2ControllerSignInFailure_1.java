/*
 * Enumerates the failure reasons of the first node-to-controller sign-in version.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.e.c;

@c
public enum Node2ControllerSignInFailure_1 {
    UNKNOWN_NODE,
    NODE_DISABLED,
    INCORRECT_SECRET,
    SECRET_REJECTED_BY_NODE,
    KEY_REJECTED_BY_NODE,
    ERROR_CALLING_NODE,
    UNSUPPORTED_VERSION
}
