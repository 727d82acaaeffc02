/*
 * Guice singleton that builds the ParentSync matching the parent node's catalog protocol and gives
 * each one the shared client, clock, listener, stores and config. createForParent reads the
 * parent's version from the session access, maps it to V2 or V3 through
 * ParentCatalogManager.supportsV3, and constructs the matching class. create can also be called
 * directly with an explicit protocol, and each call returns a new instance.
 */
package com.torronix.buildcache.common.replication;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.parent.ParentSessionAccess;
import com.torronix.enterprise.buildcachenode.ProjectIdRegistry;
import com.torronix.enterprise.buildcachenode.Version;
import com.torronix.enterprise.ratpack.filestore.api.EmptyFileStore;
import com.torronix.enterprise.ratpack.filestore.api.FileStore;

import java.time.Clock;
import java.util.Optional;

@Singleton
final class ParentSyncFactory {
    private final ParentSessionAccess parentNodeClient;
    private final Clock clock;
    private final CatalogListener catalogListener;
    private final Node2NodeReplicationConfig config;
    private final FileStore fileStore;
    private final EmptyFileStore replicationSource;
    private final ProjectIdRegistry projectMappingService;

    @Inject
    public ParentSyncFactory(ParentSessionAccess parentNodeClient, Clock clock, CatalogListener catalogListener, Node2NodeReplicationConfig config, FileStore fileStore, EmptyFileStore emptyFileStore, ProjectIdRegistry projectMappingService) {
        this.parentNodeClient = parentNodeClient;
        this.clock = clock;
        this.catalogListener = catalogListener;
        this.config = config;
        this.fileStore = fileStore;
        this.replicationSource = emptyFileStore;
        this.projectMappingService = projectMappingService;
    }

    public Optional<ParentSync> createForParent() {
        // Empty when getNodeVersion yields no version; in that case no sync is built.
        return parentNodeClient.getNodeVersion()
            .map(ParentSyncFactory::protocolVersionOf)
            .map(this::create);
    }

    public ParentSync create(ParentSync.ProtocolVersion protocolVersion) {
        // The switch covers both enum constants, so adding a protocol version makes this
        // expression fail to compile until it is handled.
        return switch (protocolVersion) {
            case V2 -> new ParentCatalogSyncV2(parentNodeClient, clock, catalogListener, fileStore, replicationSource, config);
            // Only V3 needs the project registry, which it uses to translate between internal and
            // public project ids.
            case V3 -> new ParentCatalogSyncV3(parentNodeClient, clock, catalogListener, fileStore, replicationSource, config, projectMappingService);
        };
    }

    private static ParentSync.ProtocolVersion protocolVersionOf(Version parentVersion) {
        // Versions below V17_0_ALIAS get V2.
        if (ParentCatalogManager.supportsV3(parentVersion)) {
            return ParentSync.ProtocolVersion.V3;
        } else {
            return ParentSync.ProtocolVersion.V2;
        }
    }
}
