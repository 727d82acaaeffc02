/*
 * Describes one agent pool: its id, display name, capabilities, size bounds and an optional
 * restriction to certain projects. The constructor stores the sets it is given as they are,
 * without copying them. Requirement matching reaches this class through CapabilitySet, which reads
 * getCapabilities. canAccess applies the project restriction.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;
import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;
import com.torronix.enterprise.testdistribution.broker.protocol.model.ProjectId;

import jakarta.validation.constraints.NotBlank;

import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class AgentPool implements CapabilitySet {

    private final PoolId poolId;
    private final String displayName;
    private final Set<AgentCapability> capabilities;
    /**
     * Neither bound is checked here. The allocator caps a pool's counted size at maxSize and
     * raises the reported target to at least minSize.
     */
    private final int minSize;
    private final int maxSize;
    private final boolean restrictAccessToProjectGroups;
    /**
     * Consulted only when restrictAccessToProjectGroups is true.
     */
    private final Set<@NotBlank ProjectId> projectIds;

    public AgentPool(
        PoolId poolId,
        String displayName,
        Set<AgentCapability> capabilities,
        int minSize,
        int maxSize,
        boolean restrictAccessToProjectGroups,
        Set<@NotBlank ProjectId> projectIds
    ) {
        this.poolId = poolId;
        this.displayName = displayName;
        this.capabilities = capabilities;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.restrictAccessToProjectGroups = restrictAccessToProjectGroups;
        this.projectIds = projectIds;
    }

    public PoolId getPoolId() {
        return poolId;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Set<AgentCapability> getCapabilities() {
        return capabilities;
    }

    public int getMinSize() {
        return minSize;
    }

    public int getMaxSize() {
        return maxSize;
    }

    public boolean isRestrictAccessToProjectGroups() {
        return restrictAccessToProjectGroups;
    }

    /**
     * An unrestricted pool accepts any caller, even one with no project id. A restricted pool
     * needs a present id that is contained in projectIds. With projectIds {p1}, Optional.of(p1)
     * gives true, while Optional.of(p2) and Optional.empty() both give false.
     */
    public boolean canAccess(Optional<ProjectId> projectIdProvider) {
        return !restrictAccessToProjectGroups || projectIdProvider.map(projectIds::contains).orElse(false);
    }

    public Set<ProjectId> getProjectIds() {
        return projectIds;
    }

    @Override
    public String toString() {
        return "AgentPool{" +
            "id='" + poolId + '\'' +
            ", displayName='" + displayName + '\'' +
            ", capabilities=" + capabilities +
            ", minSize=" + minSize +
            ", maxSize=" + maxSize +
            ", restrictAccessToProjectGroups=" + restrictAccessToProjectGroups +
            ", projectIds=" + projectIds +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AgentPool other = (AgentPool) o;
        return minSize == other.minSize
            && maxSize == other.maxSize
            && restrictAccessToProjectGroups == other.restrictAccessToProjectGroups
            && Objects.equals(poolId, other.poolId)
            && Objects.equals(displayName, other.displayName)
            && Objects.equals(capabilities, other.capabilities)
            && Objects.equals(projectIds, other.projectIds);
    }

    /**
     * Hashes only the id. This stays consistent with equals because equal pools always share an
     * id; pools that differ only in settings get the same hash without being equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(poolId);
    }

}
