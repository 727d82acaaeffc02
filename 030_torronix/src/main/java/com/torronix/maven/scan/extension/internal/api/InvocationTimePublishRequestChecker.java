/*
 * Applies a publish request made when the build was invoked, if the configuration holds one. It
 * forces the publish arbiter to a yes or no decision based on that request. If the request was
 * given an illegal value and a Maven result is available, the error is also attached to the build
 * result as an IllegalStateException.
 */
package com.torronix.maven.scan.extension.internal.api;

import com.torronix.annotation.Nullable;
import com.torronix.maven.common.configuration.DevelocityConfiguration;
import com.torronix.maven.common.configuration.model.InvocationTimePublishRequest;
import com.torronix.scan.plugin.internal.publishing.arbiter.PublishArbiter;

import org.apache.maven.execution.MavenExecutionResult;

public final class InvocationTimePublishRequestChecker {

    public static boolean check(
        DevelocityConfiguration.BuildScanConfiguration configuration,
        PublishArbiter publishArbiter,
        @Nullable MavenExecutionResult mavenExecutionResult
    ) {
        InvocationTimePublishRequest invocationTimePublishRequest = configuration.getInvocationTimePublishRequest();
        // No request was made at invocation time, so the arbiter is left untouched and false tells
        // the caller that nothing was decided here.
        if (invocationTimePublishRequest == null) {
            return false;
        }

        // The decision is made before any error is reported, so even an illegal request still
        // produces a yes or no outcome.
        publishArbiter.decide(invocationTimePublishRequest.shouldPublish() ? PublishArbiter.Decision.YES : PublishArbiter.Decision.NO);

        // The result may be null. In that case the error message is dropped, but the decision and
        // the return value of true stay the same.
        if (mavenExecutionResult != null) {
            invocationTimePublishRequest.getIllegalValueErrorMessage()
                .map(IllegalStateException::new)
                .ifPresent(mavenExecutionResult::addException);
        }

        return true;
    }


    private InvocationTimePublishRequestChecker() {
    }

}
