/*
 * Gives messages such as TestStarted and TestFinished a common Instant accessor.
 */
package com.torronix.enterprise.testdistribution.launcher.protocol.message;

import java.time.Instant;

public interface Timestamped {

    Instant getInstant();

}
