/*
 * Contract for starting a check-in once and later blocking for its result.
 */
package com.torronix.enterprise.agent.checkin;

import com.torronix.enterprise.agent.checkin.edge.CheckinResult;

public interface CheckInTask {
    boolean isStarted();
    boolean start(CheckInClient develocityBuildAgentCheckInAction);
    CheckinResult awaitResult() throws CheckInException;
}
