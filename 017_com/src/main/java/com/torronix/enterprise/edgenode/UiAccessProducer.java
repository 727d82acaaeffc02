/*
 * Computes effective UI access from configuration. NO_ACCESS_PRODUCER returns empty for every
 * input.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

public interface UiAccessProducer {

    UiAccessProducer NO_ACCESS_PRODUCER = access -> Optional.empty();

    Optional<EffectiveUiAccess> produceEffectiveUiAccess(UiAccess access);

}
