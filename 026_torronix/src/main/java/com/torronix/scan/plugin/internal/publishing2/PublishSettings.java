/*
 * Contract for configured publish settings: a level saying when to publish and a flag for
 * inheriting conditions.
 */
package com.torronix.scan.plugin.internal.publishing2;

public interface PublishSettings {

    enum PublishCondition {
        UNSPECIFIED,
        ON_FAILURE,
        ALWAYS
    }

    PublishCondition getLevel();

    void setLevel(PublishCondition buildLogicSetting);

    boolean isInheritConditions();

    void enableInheritConditions();

}
