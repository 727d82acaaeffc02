/*
 * Decides whether a build scan is published from the disabled and forced flags, a request override
 * set when the build is invoked, and the configured publish level. shouldPublish returns false
 * when either flag is set; otherwise an explicit YES or NO override wins, and without one the
 * level is weighed against the build outcome. A positive decision is then checked for
 * authentication when the settings inherit conditions, and without it a notice is logged and the
 * answer becomes false.
 */
package com.torronix.scan.plugin.internal.publishing2;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.version.buildagent.ToolType;
import com.torronix.scan.agent.common.connection.ConnectionSpec;
import com.torronix.scan.plugin.internal.logging.BuildLogger;

public final class DefaultPublishState implements PublishArbiter {

    private final AccessKeyRegistry accessKeyRegistry;
    private final BuildLogger logger;
    private final ToolType buildToolType;

    /**
     * volatile makes a flag set on one thread visible to shouldPublish on another; both flags only
     * go from false to true.
     */
    private volatile boolean disabled;
    private volatile boolean forced;

    private RequestOverride requestOverride = RequestOverride.UNSPECIFIED;

    public DefaultPublishState(AccessKeyRegistry accessKeyRegistry, BuildLogger logger, ToolType buildToolType) {
        this.accessKeyRegistry = accessKeyRegistry;
        this.logger = logger;
        this.buildToolType = buildToolType;
    }

    public void disable() {
        this.disabled = true;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void force() {
        this.forced = true;
    }

    @Override
    public RequestOverride getRequestOverride() {
        return requestOverride;
    }

    @Override
    public void setRequestOverride(RequestOverride invocationTimeRequest) {
        this.requestOverride = invocationTimeRequest;
    }

    public boolean isForced() {
        return forced;
    }

    @Override
    public boolean shouldPublish(boolean buildFailed, ConnectionSpec connectionSpec, PublishSettings publishSettings) {
        // Either flag returns false before the override or the level is looked at.
        if (forced || disabled) {
            return false;
        }

        boolean shouldPublish;
        // Worked cases: override YES publishes even with level UNSPECIFIED; override UNSPECIFIED
        // with level ON_FAILURE publishes only when buildFailed is true.
        switch (requestOverride) {
            case UNSPECIFIED: {
                PublishSettings.PublishCondition condition = publishSettings.getLevel();
                switch (condition) {
                    case UNSPECIFIED:
                        shouldPublish = false;
                        break;
                    case ON_FAILURE:
                        shouldPublish = buildFailed;
                        break;
                    case ALWAYS:
                        shouldPublish = true;
                        break;
                    // Reached only by an enum constant that has no case here.
                    default:
                        throw new IllegalStateException("unhandled: " + condition);
                }
                break;
            }
            case NO:
                shouldPublish = false;
                break;
            case YES:
                shouldPublish = true;
                break;
            default:
                throw new IllegalStateException("unhandled: " + requestOverride);
        }

        // Authentication is checked only once publishing has been chosen, so a build that would
        // not publish never logs the notice.
        if (shouldPublish && !canPublishWith(connectionSpec, publishSettings)) {
            warnNotAuthenticated(connectionSpec.server.host());
            shouldPublish = false;
        }

        return shouldPublish;
    }

    private boolean canPublishWith(ConnectionSpec connectionSpec, PublishSettings publishSettings) {
        if (publishSettings.isInheritConditions()) {
            // can only inherit conditions if has authentication
            return hasAuthentication(connectionSpec);
        } else {
            return true;
        }
    }

    private boolean hasAuthentication(ConnectionSpec connectionSpec) {
        // Counts as authenticated when the connection itself carries an access key or the registry
        // lists a key for the server's host.
        return connectionSpec.accessKey != null || accessKeyRegistry.hosts().contains(connectionSpec.server.host());
    }

    private void warnNotAuthenticated(String gradleEnterpriseServer) {
        // publishing was requested, but no authentication is available for the server
        logger.log("");
        logger.log("A build scan was not published as you have not authenticated with server '" + gradleEnterpriseServer + "'.");
        logger.log("For more information, please see https://docs.example/help/" + buildToolType.shortName() + "-authenticating-with-gradle-enterprise.");
    }

}
