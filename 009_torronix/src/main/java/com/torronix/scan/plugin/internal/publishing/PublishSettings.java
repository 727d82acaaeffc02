/*
 * Publish condition and authentication requirement that PublishDecider consults.
 */
package com.torronix.scan.plugin.internal.publishing;

public interface PublishSettings {

    PublishCondition getCondition();

    void setCondition(PublishCondition condition);

    boolean isAuthRequired();

    void requireAuthentication();

    /**
     * DefaultPublishSettings compares ordinals, so this declaration order decides which conditions
     * can replace others.
     */
    enum PublishCondition {

        UNSPECIFIED,
        ON_FAILURE,
        ALWAYS

    }

}
