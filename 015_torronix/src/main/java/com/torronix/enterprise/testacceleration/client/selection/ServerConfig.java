/*
 * Immutable settings for reaching a server, in which the URL, the access key override and the
 * project identifier may be null. Immutables generates ImmutableServerConfig, and the
 * allParameters style gives its of(...) one parameter per attribute in declaration order.
 */
package com.torronix.enterprise.testacceleration.client.selection;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;

import java.net.URI;
import java.util.Objects;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ServerConfig {

    /**
     * Arguments must stay in the same order as the accessors below, because the generated of(...)
     * is positional.
     */
    static ServerConfig create(
        @Nullable URI url,
        boolean isServerOverridden,
        @Nullable String accessKeyOverride,
        boolean allowUntrusted,
        AccessKeyRegistry accessKeyRegistry,
        @Nullable String projectIdentifier
    ) {
        return ImmutableServerConfig.of(
            url,
            isServerOverridden,
            accessKeyOverride,
            allowUntrusted,
            accessKeyRegistry,
            projectIdentifier
        );
    }

    @Nullable
    URI getUrl();

    boolean isServerOverridden();

    @Nullable
    String getAccessKeyOverride();

    boolean isAllowUntrusted();

    AccessKeyRegistry getAccessKeyRegistry();

    @Nullable
    String getProjectIdentifier();

    /**
     * For callers that need a server: throws NullPointerException when no URL was configured.
     */
    default URI requireUrl() {
        return Objects.requireNonNull(getUrl());
    }

}
