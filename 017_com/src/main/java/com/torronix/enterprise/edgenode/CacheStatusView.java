/*
 * Value type combining a node's enablement, owner, settings snapshot, license and expiry into one
 * object, whose builder type is NodeHomePageViewModel.Builder as its BuildableValue type arguments
 * declare.
 */
package com.torronix.enterprise.edgenode;

import java.time.LocalDate;
import java.util.Optional;

@JsonValueStyle
interface CacheStatusView extends BuildableValue<CacheStatusView, NodeHomePageViewModel, NodeHomePageViewModel.Builder> {
    boolean isEnabled();
    boolean isLimited();
    Optional<NodeRegistration2> getOwner();
    BuildCacheSnapshot getSettings();
    UiAccessType getLicense();
    Status2 getConfigSnapshot();
    LocalDate getExpiryDate();
    String getName();
    NodeAccessLevel getSecurityPolicy();

    interface Builder extends ValueBuilder<CacheStatusView, NodeHomePageViewModel.Builder> { }
}
