/*
 * Decides whether a build scan is also published, by combining lifecycle flags, an invocation-time
 * request and the caller's DualPublishSettings. shouldPublish returns false once finish or disable
 * has been called. Otherwise an explicit YES or NO request decides, and UNSPECIFIED defers to the
 * condition in the settings. A positive answer is then vetoed when the settings require
 * authentication and neither the connection's access key nor the registry covers the host.
 */
package com.torronix.scan.plugin.internal.dualpublish;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.java.exception.Exceptions;
import com.torronix.enterprise.version.buildagent.BuildAgentVersion2;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.plugin.internal.PathUtils;
import com.torronix.scan.plugin.internal.logging.LoggingController;

import java.util.Collections;
import java.util.List;

public final class DefaultDualPublishing implements DualPublishing {

    private final AccessKeyRegistry accessKeyRegistry;
    private final LoggingController logger;
    private final BuildAgentVersion2 buildToolType;

    /**
     * Volatile, so a flag set on one thread is seen by shouldPublish on another; this class never
     * clears either flag.
     */
    private volatile boolean disabled;
    private volatile boolean finished;

    /**
     * UNSPECIFIED by default, which makes decideByRequest defer to the settings.
     */
    private InvocationTimeRequest invocationTimeRequest = InvocationTimeRequest.UNSPECIFIED;

    public DefaultDualPublishing(AccessKeyRegistry accessKeyRegistry, LoggingController logger, BuildAgentVersion2 buildToolType) {
        this.accessKeyRegistry = accessKeyRegistry;
        this.logger = logger;
        this.buildToolType = buildToolType;
    }

    @Override
    public void disable() {
        this.disabled = true;
    }

    @Override
    public boolean isDisabled() {
        return disabled;
    }

    @Override
    public void finish() {
        this.finished = true;
    }

    @Override
    public InvocationTimeRequest getInvocationTimeRequest() {
        return invocationTimeRequest;
    }

    @Override
    public void setInvocationTimeRequest(InvocationTimeRequest invocationTimeRequest) {
        this.invocationTimeRequest = invocationTimeRequest;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public boolean shouldPublish(List<Throwable> buildFailures, ConnectionConfig2 connectionSpec, DualPublishSettings settings) {
        // Either flag returns false before the request or the settings are consulted, so no skip
        // warning is logged in that case.
        if (finished || disabled) {
            return false;
        } else {
            boolean publish = decideByRequest(buildFailures, connectionSpec, settings);

            // The authentication veto also overrides an explicit YES: YES with
            // requiresAuthentication true, no access key and the host not in the registry yields
            // false, and a warning when logWhenSkipped is set.
            if (publish && !isPublishAllowed(connectionSpec, settings)) {
                if (settings.isLogWhenSkipped()) {
                    printUnauthenticatedWarning(connectionSpec.address.getHost());
                }
                publish = false;
            }

            return publish;
        }
    }

    private boolean decideByRequest(List<Throwable> buildFailures, ConnectionConfig2 connectionSpec, DualPublishSettings settings) {
        switch (invocationTimeRequest) {
            case UNSPECIFIED:
                return decideBySettings(buildFailures, connectionSpec, settings);
            case YES:
                return true;
            case NO:
                return false;
            default:
                // Reached only for a constant that the cases above do not handle.
                throw Exceptions.unexpectedValue(invocationTimeRequest);
        }
    }

    private boolean decideBySettings(final List<Throwable> buildFailures, final ConnectionConfig2 connectionSpec, DualPublishSettings settings) {
        return settings.isPublishRequired(createFailureContext(buildFailures, connectionSpec));
    }

    private DualPublishSettings.FailureContext createFailureContext(final List<Throwable> buildFailures, final ConnectionConfig2 connectionSpec) {
        // Settings implementations get the failures as a read-only view of the caller's list, and
        // isAuthenticated applies the same rule as the veto.
        return new DualPublishSettings.FailureContext() {
            @Override
            public List<Throwable> getBuildFailures() {
                return Collections.unmodifiableList(buildFailures);
            }

            @Override
            public boolean isAuthenticated() {
                return DefaultDualPublishing.this.isAuthenticated(connectionSpec);
            }
        };
    }

    private boolean isPublishAllowed(ConnectionConfig2 connectionSpec, DualPublishSettings settings) {
        if (settings.isRequiresAuthentication()) {
            return isAuthenticated(connectionSpec);
        }

        return true;
    }

    private boolean isAuthenticated(ConnectionConfig2 connectionSpec) {
        // Authenticated if the connection carries an access key, or if the registry's host set
        // contains this exact host string.
        return connectionSpec.accessKey != null || accessKeyRegistry.getHosts().contains(connectionSpec.address.getHost());
    }

    private void printUnauthenticatedWarning(String host) {
        logger.info("");
        logger.info("A build scan was not published as you have not authenticated with server '" + host + "'.");
        logger.info("For more information, please see https://vendor.example/help/" + PathUtils.toUrlPrefix(buildToolType) + "-authenticating.");
    }

}
