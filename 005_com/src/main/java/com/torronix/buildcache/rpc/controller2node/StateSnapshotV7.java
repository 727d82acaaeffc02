/*
 * Declares the request and response contracts of the state-snapshot/v7 endpoint. The concrete
 * value and builder types come from StateSnapshot7Impl through the Buildable and ConfigBuilder
 * type parameters. The response exposes cache snapshot sizes and anonymous credentials, both
 * @NotNull. The credentials are validated in cascade under the AccessControlValidation group.
 */
package com.torronix.buildcache.rpc.controller2node;

import com.torronix.buildcache.rpc.shared.AnonymousCacheCredentials;
import com.torronix.buildcache.rpc.shared.CacheSnapshotSizes;
import com.torronix.enterprise.buildcachenode.AccessControlValidation;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;

import jakarta.validation.Valid;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV7 extends RpcEndpoint<StateSnapshotV7.RequestV7, StateSnapshotV7.ResponseV7> {

    StateSnapshotV7() {
        // The superclass receives the endpoint name as a literal, and each snapshot endpoint
        // passes its own versioned string.
        super("state-snapshot/v7");
    }

    /**
     * No getters are declared, so a request has no attributes to set.
     */
    @ConfigMarker
    public interface RequestV7 extends Buildable<RequestV7, StateSnapshot7Impl.StateSnapshot7Request, StateSnapshot7Impl.StateSnapshot7Request.RequestBuilder> {

        interface RequestV7Builder extends ConfigBuilder<RequestV7, StateSnapshot7Impl.StateSnapshot7Request.RequestBuilder> {
        }
    }

    @ApiDto
    public interface ResponseV7 extends Buildable<ResponseV7, StateSnapshot7Impl.StateSnapshot7Response, StateSnapshot7Impl.StateSnapshot7Response.ResponseBuilder> {

        @NotNull
        CacheSnapshotSizes getCache();

        /**
         * Allows for controlling access to cache.
         */
        @NotNull
        @Valid
        @ConvertGroup(to = AccessControlValidation.class)
        AnonymousCacheCredentials getAccessControl();

        interface ResponseV7Builder extends ConfigBuilder<ResponseV7, StateSnapshot7Impl.StateSnapshot7Response.ResponseBuilder> {
        }
    }

}
