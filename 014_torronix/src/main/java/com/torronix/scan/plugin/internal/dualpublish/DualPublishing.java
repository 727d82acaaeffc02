package com.torronix.scan.plugin.internal.dualpublish;

import com.torronix.scan.agent.transport.ConnectionConfig2;

import java.util.List;

public interface DualPublishing {

    /**
     * Per-invocation override of the settings-based decision: YES and NO bypass the configured
     * condition, UNSPECIFIED defers to it.
     */
    enum InvocationTimeRequest {
        UNSPECIFIED, YES, NO
    }

    InvocationTimeRequest getInvocationTimeRequest();

    void setInvocationTimeRequest(InvocationTimeRequest invocationTimeRequest);

    void disable();

    boolean isDisabled();

    /**
     * Once finished or disabled, shouldPublish always answers false; neither flag can be cleared
     * again.
     */
    void finish();

    boolean isFinished();

    /**
     * Does an invocation of this build qualify for dual-publishing?
     *
     * @param buildFailures the failures of the build
     * @param connectionSpec the (maybe) authenticated connection to the build scan server
     * @param settings the public settings for the behaviour of dual-publishing
     * @return true if dualpublishing should happen
     */
    boolean shouldPublish(List<Throwable> buildFailures, ConnectionConfig2 connectionSpec, DualPublishSettings settings);

}
