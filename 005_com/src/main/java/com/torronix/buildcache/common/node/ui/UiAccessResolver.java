/*
 * Maps a configured UiAccess to the effective UI access; EMPTY returns an empty Optional for every
 * input.
 */
package com.torronix.buildcache.common.node.ui;

import com.torronix.buildcache.node.config.file.model.model.UiAccess;

import java.util.Optional;

public interface UiAccessResolver {

    UiAccessResolver EMPTY = access -> Optional.empty();

    Optional<EffectiveUiAccess> produceEffectiveUiAccess(UiAccess uiAccess);
}
