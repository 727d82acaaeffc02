package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

/**
 * Shares several names with NodeRegistrationError but is a separate type; keep matching names
 * aligned when either changes.
 */
@KeepProperties
public enum NodeCallbackError {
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
     * The Build Cache Node version is not supported by this Build Cache Orchestrator.
     */
    UNSUPPORTED_VERSION,
    /**
     * The Build Cache Node rejected the callback.
     */
    CALLBACK_REJECTED,
    /**
     * The Build Cache Node errored handling the callback.
     */
    CALLBACK_ERRORED,
}
