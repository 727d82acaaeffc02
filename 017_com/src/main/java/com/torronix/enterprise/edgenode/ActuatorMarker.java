/*
 * Declares no members and serves only as a type.
 */
package com.torronix.enterprise.edgenode;

public interface ActuatorMarker {
}
