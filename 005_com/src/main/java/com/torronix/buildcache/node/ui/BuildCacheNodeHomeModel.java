/*
 * Describes the data the node home page shows: write and UI access flags, an optional
 * registration, a storage snapshot, a UiAccessType value, health status, current date, description
 * and access level. It is filled through NodeHomePageViewModel.Builder.
 */
package com.torronix.buildcache.node.ui;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.NodeConfig;
import com.torronix.enterprise.edgenode.NodeAccessLevel;
import com.torronix.enterprise.edgenode.UiAccessType;

import java.time.LocalDate;
import java.util.Optional;

@ApiDto
interface BuildCacheNodeHomeModel extends Buildable<BuildCacheNodeHomeModel, NodeHomePageViewModel, NodeHomePageViewModel.Builder> {
    boolean isAnonymousWriteEnabled();
    boolean isUiAccessEnabled();

    /**
     * Adds no methods; it only fixes the generic types used to build this model.
     */
    interface Builder extends ConfigBuilder<BuildCacheNodeHomeModel, NodeHomePageViewModel.Builder> {

    }

    Optional<NodeConfig> getRegistration();

    StorageSnapshot getConfiguration();

    UiAccessType getCacheStatistics();

    ImmutableHealthCheck getStatus();

    LocalDate getCurrentDate();

    String getDescription();

    NodeAccessLevel getAccessLevel();
}
