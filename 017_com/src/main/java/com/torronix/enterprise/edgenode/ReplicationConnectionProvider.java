/*
 * Builds a replication connection whose protocol matches the parent node's advertised version. get
 * reads the parent's version, maps it to V2 or V3 through versionOf, and hands the result to
 * create. create builds a new connection on every call, sharing the injected gateway, clock,
 * listener, store, lookup and config; only V3 also receives the project id resolver.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.replication.Node2NodeReplicationConfig;

import java.time.Clock;
import java.util.Optional;

/**
 * This class is responsible for instantiating a {@link ReplicationConnection} based on the advertised Bcn version.
 */
@Singleton
final class ReplicationConnectionProvider implements ReplicationConnectionSupplier {
    private final ParentNodeGateway parentNodeClient;
    private final Clock clock;
    private final CatalogListener parentNodeCatalogListener;
    private final Node2NodeReplicationConfig config;
    private final EntryStore fileStore;
    private final EmptyObjectLookup replicationSource;
    private final ProjectIdResolver projectMappingService;

    @Inject
    public ReplicationConnectionProvider(
        ParentNodeGateway parentNodeClient,
        Clock clock,
        CatalogListener parentNodeCatalogListener,
        Node2NodeReplicationConfig config,
        EntryStore fileStore,
        EmptyObjectLookup replicationSource,
        ProjectIdResolver projectMappingService) {
        this.parentNodeClient = parentNodeClient;
        this.clock = clock;
        this.parentNodeCatalogListener = parentNodeCatalogListener;
        this.config = config;
        this.fileStore = fileStore;
        this.replicationSource = replicationSource;
        this.projectMappingService = projectMappingService;
    }

    @Override
    public Optional<ReplicationConnection> get() {
        // Empty when the gateway reports no parent version, so callers get no connection at all.
        return parentNodeClient.getNodeVersion()
            .map(ReplicationConnectionProvider::versionOf)
            .map(this::create);
    }

    public ReplicationConnection create(ReplicationConnection.ProtocolVersion version) {
        // The switch expression covers every enum constant with no default, so adding a protocol
        // version will not compile until it is handled here.
        return switch (version) {
            case V2 -> new CatalogV2ReplicationConnection(parentNodeClient, clock,
                parentNodeCatalogListener, fileStore, replicationSource, config);
            case V3 -> new CatalogV3ReplicationConnection(parentNodeClient, clock,
                parentNodeCatalogListener, fileStore, replicationSource, config, projectMappingService);
        };
    }

    private static ReplicationConnection.ProtocolVersion versionOf(BcnVersion parentVersion) {
        // Parents at or above the V3 catalog minimum use the project-aware protocol; every older
        // version falls back to V2.
        if (CatalogManager.isCompatibleNode(parentVersion)) {
            return ReplicationConnection.ProtocolVersion.V3;
        } else {
            return ReplicationConnection.ProtocolVersion.V2;
        }
    }
}
