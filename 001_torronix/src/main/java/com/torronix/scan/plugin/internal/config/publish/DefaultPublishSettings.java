/*
 * Publish settings whose condition starts UNSPECIFIED and can only be raised.
 */
package com.torronix.scan.plugin.internal.config.publish;

public class DefaultPublishSettings implements PublishSettings {

    private PublishCondition condition = PublishCondition.UNSPECIFIED;
    private boolean requiresAuthentication;
    private boolean printHints;

    @Override
    public PublishCondition condition() {
        return condition;
    }

    /**
     * Compares declaration order UNSPECIFIED < ON_FAILURE < ALWAYS; e.g. raising to ALWAYS then to
     * ON_FAILURE leaves ALWAYS, so the strongest request wins.
     */
    public void raiseCondition(PublishCondition requested) {
        if (condition.ordinal() < requested.ordinal()) {
            condition = requested;
        }
    }

    @Override
    public boolean requiresAuthentication() {
        return requiresAuthentication;
    }

    @Override
    public boolean printHints() {
        return printHints;
    }

}
