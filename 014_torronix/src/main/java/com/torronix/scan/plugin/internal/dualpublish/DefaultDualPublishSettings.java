/*
 * Fixed dual-publish settings with no setters: the condition is UNSPECIFIED, so the inherited
 * isPublishRequired returns false, and both flags are false.
 */
package com.torronix.scan.plugin.internal.dualpublish;

public class DefaultDualPublishSettings implements DualPublishSettings {

    private PublishCondition condition = PublishCondition.UNSPECIFIED;
    private boolean requiresAuthentication;
    private boolean logWhenSkipped;

    @Override
    public PublishCondition getCondition() {
        return condition;
    }

    @Override
    public boolean isRequiresAuthentication() {
        return requiresAuthentication;
    }

    @Override
    public boolean isLogWhenSkipped() {
        return logWhenSkipped;
    }

}
