/*
 * Contract for components that report a set of NodeStatus values.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.NodeStatus;

import java.util.Set;

public interface NodeStatusProvider {
    Set<NodeStatus> getNodeStatuses();
}
