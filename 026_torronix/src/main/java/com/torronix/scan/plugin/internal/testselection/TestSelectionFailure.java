package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.testacceleration.client.selection.ConfigurationFailure;
import com.torronix.nullability.Nullable;

/**
 * Failure outcome: the configuration failure type and an optional cause.
 */
final class TestSelectionFailure {

    final ConfigurationFailure failureType;

    /**
     * Null when the failure has no throwable.
     */
    @Nullable
    final Throwable throwable;

    TestSelectionFailure(ConfigurationFailure failureType, @Nullable Throwable throwable) {
        this.failureType = failureType;
        this.throwable = throwable;
    }
}
