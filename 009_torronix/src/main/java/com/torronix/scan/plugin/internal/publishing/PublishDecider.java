/*
 * Decides whether a build scan is published by combining skip and disable flags, an
 * invocation-time request, a stored publish condition and an authentication check. Condition and
 * authentication settings are delegated to a PublishSettings instance, which is a
 * DefaultPublishSettings unless one is supplied. The setters only record state and may be called
 * in any order before shouldPublish. The server and access key registry are consulted only when
 * authentication is required.
 */
package com.torronix.scan.plugin.internal.publishing;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.plugin.internal.server.BuildScanServer;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

public final class PublishDecider implements PublishArbiter {

    private final AccessKeyRegistry accessKeys;
    private final BuildScanServer server;
    private final PublishSettings settings;
    private final BuildLogger logger;

    /**
     * disabled and skipped only ever go from false to true, and nothing resets them.
     */
    private volatile boolean disabled = false;
    private volatile boolean skipped = false;
    /**
     * Unlike the condition, this value is replaced on each call, so the last request wins.
     */
    private PublishDecision invocationTimeRequest = PublishDecision.UNSPECIFIED;
    /**
     * Set only by reportIncompatible and null until then.
     */
    private volatile String reason;

    public PublishDecider(AccessKeyRegistry accessKeyRegistry, BuildScanServer mutableServer, BuildLogger logger) {
        this(accessKeyRegistry, mutableServer, new DefaultPublishSettings(), logger);

    }

    public PublishDecider(AccessKeyRegistry accessKeyRegistry, BuildScanServer mutableServer, PublishSettings settings, BuildLogger logger) {
        this.accessKeys = accessKeyRegistry;
        this.server = mutableServer;
        this.settings = settings;
        this.logger = logger;
    }

    @Override
    public PublishCondition getCondition() {
        return settings.getCondition();
    }

    @Override
    public void setCondition(PublishCondition condition) {
        settings.setCondition(condition);
    }

    @Override
    public boolean isAuthRequired() {
        return settings.isAuthRequired();
    }

    @Override
    public void requireAuthentication() {
        settings.requireAuthentication();
    }

    @Override
    public void disable() {
        disabled = true;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void skip() {
        skipped = true;
    }

    @Override
    public void setInvocationTimeRequest(PublishDecision invocationTimeRequest) {
        this.invocationTimeRequest = invocationTimeRequest;
    }

    @Override
    public boolean isSkipped() {
        return skipped;
    }

    @Override
    public boolean shouldPublish(boolean hasFailures) {
        // Skip and disable are checked first, so neither of them leads to the authentication
        // message being logged.
        if (skipped || disabled) {
            return false;
        } else {
            // Authentication is checked before the invocation-time request. When it is required
            // and the server's host is absent from the registry, even a YES request logs the
            // message and returns false.
            if (!meetsAuthenticationRequirement()) {
                logNotPublished(server.toResolvedServer().getServerUrl().host);
                return false;
            } else {
                // An explicit invocation-time request overrides the condition configured in build logic.
                switch (invocationTimeRequest) {
                    case UNSPECIFIED:
                        // Example: with request UNSPECIFIED, condition ON_FAILURE and hasFailures
                        // false, this returns false; with hasFailures true it returns true.
                        switch (settings.getCondition()) {
                            case UNSPECIFIED:
                                return false;
                            case ON_FAILURE:
                                return hasFailures;
                            case ALWAYS:
                                return true;
                            default:
                                throw new IllegalStateException("unhandled: " + settings.getCondition());
                        }
                    case NO:
                        return false;
                    case YES:
                        return true;
                    default:
                        throw new IllegalStateException("unhandled: " + invocationTimeRequest);
                }
            }
        }
    }

    private boolean meetsAuthenticationRequirement() {
        if (settings.isAuthRequired()) {
            return isAuthenticated();
        } else {
            return true;
        }
    }

    private boolean isAuthenticated() {
        // Each call resolves the server anew, rereading the server system property, and throws
        // InvalidStateAccessException when the resolved address is invalid.
        return accessKeys.knownHosts().contains(server.toResolvedServer().getServerUrl().host);
    }

    private void logNotPublished(String host) {
        logger.lifecycle("");
        logger.lifecycle("A build scan was not published as you have not authenticated with server '" + host + "'.");
    }

    @Override
    public void reportIncompatible(String message) {
        // The reason is written before disabled, and both are volatile, so a reader that sees
        // disabled set by this call also sees the message.
        reason = message;
        disabled = true;
    }

    @Override
    public String getReason() {
        return reason;
    }

}
