/*
 * Holds the publish condition and the authentication flag in memory, and neither can move backward
 * once it has been set.
 */
package com.torronix.scan.plugin.internal.publishing;

public class DefaultPublishSettings implements PublishSettings {

    private PublishCondition condition = PublishCondition.UNSPECIFIED;
    private boolean authRequired = false;


    @Override
    public PublishCondition getCondition() {
        return condition;
    }

    // Only ever raises the condition, following the declaration order of the constants.
    @Override
    public void setCondition(PublishCondition condition) {
        // Conditions are compared by ordinal. With ON_FAILURE stored, setting UNSPECIFIED is
        // ignored and ALWAYS replaces it; a null argument throws on ordinal().
        if (this.condition.ordinal() < condition.ordinal()) {
            this.condition = condition;
        }
    }

    @Override
    public boolean isAuthRequired() {
        return authRequired;
    }

    @Override
    public void requireAuthentication() {
        authRequired = true;
    }
}
