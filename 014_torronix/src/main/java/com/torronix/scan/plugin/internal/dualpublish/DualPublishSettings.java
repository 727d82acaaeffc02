/*
 * A read-only view of the dual-publish settings. Its default isPublishRequired maps the condition
 * to a decision: UNSPECIFIED never publishes, ALWAYS always does, and ON_FAILURE publishes only
 * when the failure list is not empty.
 */
package com.torronix.scan.plugin.internal.dualpublish;

import com.torronix.enterprise.java.exception.Exceptions;

import java.util.List;

/**
 * Provides a view of the public dual-publishing settings.
 */
public interface DualPublishSettings {

    enum PublishCondition {
        UNSPECIFIED, ON_FAILURE, ALWAYS
    }

    /**
     * Hands the decision its inputs; isAuthenticated is available to implementations that override
     * isPublishRequired.
     */
    interface FailureContext {
        List<Throwable> getBuildFailures();
        boolean isAuthenticated();
    }

    PublishCondition getCondition();
    boolean isRequiresAuthentication();
    boolean isLogWhenSkipped();

    default boolean isPublishRequired(FailureContext failureContext) {
        switch (getCondition()) {
            case UNSPECIFIED:
                return false;
            case ON_FAILURE:
                // Authentication plays no part here: one failure gives true and an empty list
                // gives false.
                return !failureContext.getBuildFailures().isEmpty();
            case ALWAYS:
                return true;
            default:
                throw Exceptions.unexpectedValue(getCondition());
        }
    }

}
