/*
 * Decides whether a build scan gets published by combining cancel and finish flags, an access-key
 * check for the current server host, a per-invocation request and the shared publish settings.
 * shouldPublish checks these in that order: a cancelled or finished publisher returns false, a
 * missing key where auth is required logs a lifecycle message and returns false, and only then do
 * the invocation request and the build logic policy pick the answer. The policy getters, setters
 * and reset pass straight through to the settings object. The finished and cancelled flags are
 * volatile, so a flag set on one thread is seen by shouldPublish on another.
 */
package com.torronix.scan.plugin.internal.publish.settings;

import com.torronix.enterprise.agent.auth.AccessKeyRegistry;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.publish.server.BuildScanServer;

public final class BuildScanPublisher implements PublishingController {

    private final AccessKeyRegistry accessKeyRegistry;
    private final BuildScanServer mutableServer;
    private final PublishSettings settings;
    private final LoggingController logger;

    private volatile boolean finished;
    private volatile boolean cancelled;
    /**
     * Starts as UNSPECIFIED, which hands the decision to the build logic setting in shouldPublish.
     */
    private InvocationTimeRequest invocationTimeRequest = InvocationTimeRequest.UNSPECIFIED;

    private volatile String buildScanUrl;

    public BuildScanPublisher(AccessKeyRegistry accessKeyRegistry, BuildScanServer mutableServer, LoggingController logger) {
        this(accessKeyRegistry, mutableServer, new DefaultPublishSettings(), logger);
    }

    public BuildScanPublisher(AccessKeyRegistry accessKeyRegistry, BuildScanServer mutableServer, PublishSettings settings, LoggingController logger) {
        this.accessKeyRegistry = accessKeyRegistry;
        this.mutableServer = mutableServer;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public PublishSettings.PublishingPolicy getBuildLogicSetting() {
        return settings.getBuildLogicSetting();
    }

    @Override
    public void setBuildLogicSetting(PublishSettings.PublishingPolicy buildLogicSetting) {
        settings.setBuildLogicSetting(buildLogicSetting);
    }

    @Override
    public boolean isAuthRequired() {
        return settings.isAuthRequired();
    }

    @Override
    public void reset() {
        settings.reset();
    }

    @Override
    public void markFinished() {
        this.finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void cancel() {
        this.cancelled = true;
    }

    @Override
    public void setInvocationTimeRequest(InvocationTimeRequest invocationTimeRequest) {
        this.invocationTimeRequest = invocationTimeRequest;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean shouldPublish(boolean hasFailures) {
        if (cancelled || finished) {
            return false;
        }
        if (!hasValidAccess()) {
            // The host is read from the server's current address again for the message, the same
            // way the access check read it.
            printUnauthenticatedMessage(mutableServer.current().address().host);
            return false;
        }
        // An invocation time request takes precedence over the build logic setting
        switch (invocationTimeRequest) {
            case UNSPECIFIED:
                // Example: with no invocation request and ON_FAILURE, shouldPublish(true) returns
                // true and shouldPublish(false) returns false, while UNSPECIFIED returns false
                // either way.
                switch (settings.getBuildLogicSetting()) {
                    case UNSPECIFIED:
                        return false;
                    case ON_FAILURE:
                        return hasFailures;
                    case ALWAYS:
                        return true;
                    default:
                        // Reached only if the policy enum has a constant this switch does not
                        // list.
                        throw new IllegalStateException("unhandled: " + settings.getBuildLogicSetting());
                }
            case NO:
                return false;
            case YES:
                return true;
            default:
                throw new IllegalStateException("unhandled: " + invocationTimeRequest);
        }
    }

    /**
     * Keys are only checked when the settings require auth; otherwise every host passes.
     */
    private boolean hasValidAccess() {
        if (settings.isAuthRequired()) {
            return isAccessKeyRegistered();
        } else {
            return true;
        }
    }

    private boolean isAccessKeyRegistered() {
        // The host string taken from the server's current address must be in the registry's set of
        // registered hosts.
        return accessKeyRegistry.registeredHosts().contains(mutableServer.current().address().host);
    }

    private void printUnauthenticatedMessage(String host) {
        // The blank line separates the message from the build output printed before it.
        logger.lifecycle("");
        logger.lifecycle("A build scan was not published as you have not authenticated with server '" + host + "'.");
    }

    @Override
    public String getBuildScanUrl() {
        return buildScanUrl;
    }

}
