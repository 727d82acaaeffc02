package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import java.util.Set;
import java.util.UUID;

/**
 * An agent connected to the broker: its connection, what it registered with (name, host, capabilities, pool) and
 * whether it is handed to a build. Written from its callers (SessionEventHandler, AgentLender); its id is the id of
 * its connection.
 */
public class AgentSession {

    private final ChannelManager connection;
    private final String name;
    private final String hostname;
    private final Set<AgentCapability> capabilities;
    @Nullable
    private final PoolId poolId;
    private volatile boolean busy;

    public AgentSession(ChannelManager connection, String name, String hostname, Set<AgentCapability> capabilities, @Nullable PoolId poolId) {
        this.connection = connection;
        this.name = name;
        this.hostname = hostname;
        this.capabilities = Set.copyOf(capabilities);
        this.poolId = poolId;
    }

    public UUID getId() {
        return connection.connectionId();
    }

    public ChannelManager getConnection() {
        return connection;
    }

    public String getName() {
        return name;
    }

    public String getHostname() {
        return hostname;
    }

    public Set<AgentCapability> getCapabilities() {
        return capabilities;
    }

    @Nullable
    public PoolId getPoolId() {
        return poolId;
    }

    public boolean isBusy() {
        return busy;
    }

    void setBusy(boolean busy) {
        this.busy = busy;
    }

    @Override
    public String toString() {
        return "agent " + name + " (" + getId() + ") on " + hostname;
    }
}
