/*
 * Supplies the check-in interval used by the controller check-in service.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

public interface CheckInIntervalProvider {
    Duration checkInInterval();
}
