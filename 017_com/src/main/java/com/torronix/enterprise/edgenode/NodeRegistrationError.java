package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

/**
 * Enum constant names form the wire values of this error, so renaming or removing a constant
 * changes what peers receive; new constants go at the end to keep ordinals stable.
 */
@KeepProperties
public enum NodeRegistrationError {
    /**
     * The Build Cache Node is not recognized.
     */
    UNKNOWN_NODE,
    /**
     * The Build Cache Node is disabled.
     */
    NODE_DISABLED,
    /**
     * The registration secret does not match the one persisted for the node.
     */
    INCORRECT_SECRET,
    /**
     * The registration secret is rejected by the registering node.
     */
    SECRET_REJECTED_BY_NODE,
    /**
     * The public key is rejected by the joining node.
     */
    KEY_REJECTED_BY_NODE,
    /**
     * The Build Cache Node could not be contacted to verify registration.
     */
    ERROR_CALLING_NODE,
    /**
     * The Build Cache Node version is not supported by this Build Cache Orchestrator.
     */
    UNSUPPORTED_VERSION,
}
