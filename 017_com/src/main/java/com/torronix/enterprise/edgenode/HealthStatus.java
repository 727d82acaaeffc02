/*
 * The health states a HealthStatusReport can carry, including unknown and not applicable.
 */
package com.torronix.enterprise.edgenode;

public enum HealthStatus {
    UNKNOWN, UP, DOWN, NOT_APPLICABLE
}
