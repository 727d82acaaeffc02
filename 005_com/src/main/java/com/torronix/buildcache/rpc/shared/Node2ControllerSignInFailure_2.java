/*
 * Enumerates sign-in failures, with two callback outcomes in place of the node rejections of the
 * first version.
 */
package com.torronix.buildcache.rpc.shared;

import com.torronix.e.c;

@c
public enum Node2ControllerSignInFailure_2 {
    UNKNOWN_NODE,
    NODE_DISABLED,
    INCORRECT_SECRET,
    UNSUPPORTED_VERSION,
    CALLBACK_REJECTED,
    CALLBACK_ERRORED
}
