package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;

/**
 * Written from its callers (no part holds it): 022's FullTestAccelerationConfigurer reads the
 * task's "predictiveSelection" extension through it when deciding on the acceleration executer.
 */
public final class PredictiveTestSelectionHandle {

    private final PredictiveTestSelectionExtension selection;

    public PredictiveTestSelectionHandle(PredictiveTestSelectionExtension selection) {
        this.selection = selection;
    }

    /**
     * After this, a change to "enabled" fails instead of going unseen by the executer decision.
     */
    public void finalizeEnabled() {
        selection.getEnabled().finalizeValue();
    }

    public boolean isEnabled() {
        return selection.getEnabled().get();
    }

}
