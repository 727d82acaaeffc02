/*
 * Exposes whether a build's check-in has started and what it produced, reading the holder's
 * current check-in task fresh on every call rather than keeping any state of its own.
 */
package com.torronix.develocity.agent.gradle.internal;

import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.obfuscation.Keep;
import com.torronix.obfuscation.KeepMethodNames;
import com.torronix.obfuscation.KeepName;

@Keep
@KeepMethodNames
@KeepName
public interface BuildAgentCheckInStateAccess {

    static BuildAgentCheckInStateAccess create(StateAccess.BuildHolder buildHolder) {
        return new BuildAgentCheckInStateAccess() {

            @Override
            public boolean isCheckInAttempted() {
                return buildHolder.getCheckInState().isStarted();
            }

            @Override
            public CheckinResult resolveCheckInResult() {
                // Returns whatever the check-in task's awaitResult yields; callers can ask
                // isCheckInAttempted first to learn whether any check-in was started at all.
                return buildHolder.getCheckInState().awaitResult();
            }
        };
    }

    boolean isCheckInAttempted();

    CheckinResult resolveCheckInResult();

}
