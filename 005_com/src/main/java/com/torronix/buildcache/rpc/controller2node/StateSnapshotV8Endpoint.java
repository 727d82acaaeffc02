/*
 * Declares the "state-snapshot/v8" RPC endpoint. Its request has no attributes, and its response
 * carries cache size settings and anonymous cache credentials. Immutables turns the nested
 * interfaces into StateSnapshot8Impl's StateSnapshot8Request and StateSnapshot8Response types and
 * their builders.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheSizeSettings;
import com.torronix.enterprise.buildcachenode.AccessControlValidationGroup;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public final class StateSnapshotV8Endpoint extends RpcEndpoint<StateSnapshotV8Endpoint.StateSnapshotV8Request, StateSnapshotV8Endpoint.StateSnapshotV8Response> {
    /**
     * The request has no attributes, so every generated request equals every other and its build
     * never fails.
     */
    @ConfigMarker
    public interface StateSnapshotV8Request extends Buildable<StateSnapshotV8Request, StateSnapshot8Impl.StateSnapshot8Request, StateSnapshot8Impl.StateSnapshot8Request.RequestBuilder> {
        interface StateSnapshotV8RequestBuilder extends ConfigBuilder<StateSnapshotV8Request, StateSnapshot8Impl.StateSnapshot8Request.RequestBuilder> {
        }
    }

    @ApiDto
    public interface StateSnapshotV8Response extends Buildable<StateSnapshotV8Response, StateSnapshot8Impl.StateSnapshot8Response, StateSnapshot8Impl.StateSnapshot8Response.ResponseBuilder> {
        /**
         * Required: the generated builder rejects null and throws IllegalStateException on build
         * if this was never set.
         */
        @NotNull
        CacheSizeSettings getCache();

        /**
         * Validation cascades into the credentials and checks them under
         * AccessControlValidationGroup.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = AccessControlValidationGroup.class)
        AnonymousCacheCredentials getAccessControl();

        interface StateSnapshotV8ResponseBuilder extends ConfigBuilder<StateSnapshotV8Response, StateSnapshot8Impl.StateSnapshot8Response.ResponseBuilder> {
        }
    }

    StateSnapshotV8Endpoint() {
        super("state-snapshot/v8");
    }
}
