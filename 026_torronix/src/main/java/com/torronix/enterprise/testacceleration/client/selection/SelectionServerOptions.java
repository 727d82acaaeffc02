/*
 * Groups the settings for reaching the selection server: an optional URL, an override flag, an
 * optional access key override, an untrusted-connection flag and the access key registry; create
 * passes them to the generated SelectionServerOptionsImpl.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.nullability.Nullable;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Immutable
public interface SelectionServerOptions {

    static SelectionServerOptions create(@Nullable URI url, boolean isServerOverridden, @Nullable String accessKeyOverride, boolean allowUntrusted, AccessKeyRegistry accessKeyRegistry) {
        return SelectionServerOptionsImpl.create(url, isServerOverridden, accessKeyOverride, allowUntrusted, accessKeyRegistry);
    }

    @Nullable
    URI url();

    boolean serverOverridden();

    @Nullable
    String accessKeyOverride();

    boolean allowUntrusted();

    AccessKeyRegistry accessKeyRegistry();

    /**
     * Throws NullPointerException when url is null, a case in which TestSelector.create returns
     * NO_OP.
     */
    default URI requireUrl() {
        return Objects.requireNonNull(url());
    }
}
