/*
 * Marks the handler sets that ActuatorChainAction mounts on the actuator chain.
 */
package com.torronix.enterprise.edgenode;

@Deprecated(since = "2026.1.0, planned removal in 2026.2", forRemoval = true)
public interface ActuatorHandler extends HandlerSet {
}
