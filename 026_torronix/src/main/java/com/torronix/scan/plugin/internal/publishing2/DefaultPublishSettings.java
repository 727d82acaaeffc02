/*
 * Mutable publish settings whose level can only rise, in the enum order UNSPECIFIED, ON_FAILURE,
 * ALWAYS, and whose inherit flag can only be switched on.
 */
package com.torronix.scan.plugin.internal.publishing2;

public class DefaultPublishSettings implements PublishSettings {

    private PublishCondition level = PublishCondition.UNSPECIFIED;

    private boolean inheritConditions;

    @Override
    public PublishCondition getLevel() {
        return level;
    }

    public void setLevel(PublishCondition buildLogicSetting) {
        // Compares ordinals: setting ON_FAILURE after ALWAYS keeps ALWAYS, and setting an equal
        // level changes nothing.
        if (this.level.ordinal() < buildLogicSetting.ordinal()) {
            this.level = buildLogicSetting;
        }
    }

    @Override
    public boolean isInheritConditions() {
        return inheritConditions;
    }

    @Override
    public void enableInheritConditions() {
        this.inheritConditions = true;
    }

}
