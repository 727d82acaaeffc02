/*
 * Write side of the pool registry; it takes the complete new pool list.
 */
package com.torronix.enterprise.edgenode;

import java.util.List;

public interface AgentPoolsUpdater {

    void update(List<AgentPool> pools);

}
