package com.torronix.enterprise.edgenode;

/**
 * Whether the Test Distribution broker on this Edge has started, and the actions that wait for it
 * (implemented by {@link ActivationService}).
 */
public interface ActivationGate {

    boolean isActive();

    /**
     * Runs the action once the broker has started; at once when it already has.
     */
    void onActivation(Runnable action);
}
