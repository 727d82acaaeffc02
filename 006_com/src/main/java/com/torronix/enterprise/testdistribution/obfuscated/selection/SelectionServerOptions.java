/*
 * Holds the settings for reaching the selection server: an optional URL, an override flag, an
 * optional access-key override, an untrusted-connection flag and the access key registry.
 * Instances come from of, which builds the generated value, and that value rejects a null
 * registry.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection;

import com.torronix.enterprise.testdistribution.obfuscated.authfailure.AccessKeyRegistry;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectionServerOptions {

    @Nullable
    URI getUrl();

    boolean isServerOverridden();

    @Nullable
    String getAccessKeyOverride();

    boolean isAllowUntrusted();

    AccessKeyRegistry getAccessKeyRegistry();

    /**
     * Throws NullPointerException when no URL is set. TestSelectionService.create builds the
     * remote selector only when getUrl is non-null.
     */
    default URI getRequiredUrl() {
        return Objects.requireNonNull(getUrl());
    }

    public static SelectionServerOptions of(@Nullable URI url, boolean isServerOverridden, @Nullable String accessKeyOverride, boolean isAllowUntrusted, AccessKeyRegistry accessKeyRegistry) {
        return ImmutableSelectionServerOptions.of(url, isServerOverridden, accessKeyOverride, isAllowUntrusted, accessKeyRegistry);
    }

}
