/*
 * Decides whether a build scan is published by combining a per-invocation request, the configured
 * publish condition, build failures and authentication. Once disabled or marked published, it
 * returns false for every later call. shouldPublish never sets published itself, so callers call
 * markPublished after publishing to stop repeats. When publishing is wanted but required
 * authentication is missing, it refuses and may log a hint.
 */
package com.torronix.scan.plugin.internal.config.publish;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.BuildTool;
import com.torronix.scan.agent.transport.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.logging.LoggingController;

public final class DefaultPublishDecider implements PublishDecider {

    private final AccessKeyRegistry accessKeyRegistry;
    private final LoggingController logger;
    private final BuildTool buildToolType;

    /**
     * Volatile so a flag set on one thread is seen by shouldPublish on another.
     */
    private volatile boolean disabled;
    private volatile boolean published;

    // takes precedence over the publish condition of the settings unless unspecified
    private PublishRequest invocationTimeRequest = PublishRequest.UNSPECIFIED;

    public DefaultPublishDecider(AccessKeyRegistry accessKeyRegistry, LoggingController logger, BuildTool buildToolType) {
        this.accessKeyRegistry = accessKeyRegistry;
        this.logger = logger;
        this.buildToolType = buildToolType;
    }

    public void disable() {
        disabled = true;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void markPublished() {
        published = true;
    }

    @Override
    public void setInvocationTimeRequest(PublishRequest invocationTimeRequest) {
        this.invocationTimeRequest = invocationTimeRequest;
    }

    @Override
    public boolean isPublished() {
        return published;
    }

    @Override
    public boolean shouldPublish(boolean hasFailures, ConnectionSpec connectionSpec, PublishSettings settings) {
        if (published || disabled) {
            return false;
        }
        boolean shouldPublish;
        // YES or NO decide outright and only UNSPECIFIED falls through to the settings; e.g.
        // UNSPECIFIED with condition ON_FAILURE and hasFailures false gives false.
        switch (invocationTimeRequest) {
            case YES:
                shouldPublish = true;
                break;
            case NO:
                shouldPublish = false;
                break;
            case UNSPECIFIED:
                switch (settings.condition()) {
                    case ALWAYS:
                        shouldPublish = true;
                        break;
                    case ON_FAILURE:
                        shouldPublish = hasFailures;
                        break;
                    case UNSPECIFIED:
                        shouldPublish = false;
                        break;
                    default:
                        // A new enum constant without a case fails loudly here instead of silently
                        // choosing a result.
                        throw new IllegalStateException("unhandled: " + settings.condition());
                }
                break;
            default:
                throw new IllegalStateException("unhandled: " + invocationTimeRequest);
        }

        // Authorization is checked only when publishing is wanted, so the hint is never printed
        // for builds that would not publish anyway.
        if (shouldPublish) {
            if (!isAuthorized(connectionSpec, settings)) {
                if (settings.printHints()) {
                    printUnauthenticatedWarning(connectionSpec.server.host());
                }
                shouldPublish = false;
            }
        }
        return shouldPublish;
    }

    private boolean isAuthorized(ConnectionSpec connectionSpec, PublishSettings settings) {
        if (settings.requiresAuthentication()) {
            return isAuthenticated(connectionSpec);
        } else {
            return true;
        }
    }

    private boolean isAuthenticated(ConnectionSpec connectionSpec) {
        // Either an access key on the spec or the server host appearing in the registry's
        // knownHosts counts; e.g. no key but a listed host still passes.
        return connectionSpec.accessKey != null || accessKeyRegistry.knownHosts().contains(connectionSpec.server.host());
    }

    /**
     * Logs at info level after a blank line; the help link uses the build tool's lowercase name.
     */
    private void printUnauthenticatedWarning(String host) {
        logger.info("");
        logger.info("A build scan was not published as you have not authenticated with server '" + host + "'.");
        logger.info("For more information, please see https://docs.example/help/" + buildToolType.getLowerCaseName() + "-authenticating-with-gradle-enterprise.");
    }

}
