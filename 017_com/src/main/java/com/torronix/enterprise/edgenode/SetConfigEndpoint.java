/*
 * Defines the set-config endpoint. Its request carries a format number and serialized config
 * bytes, and its response has no fields. The request is an interface, and
 * ImmutableSetConfig.ImmutableRequest and its builder provide the concrete instances.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class
SetConfigEndpoint
extends AbstractNodeApiEndpoint<
    SetConfigEndpoint.Request2,
    SetConfigEndpoint.Response2
> {

    SetConfigEndpoint() {
        // This path is passed to AbstractNodeApiEndpoint, unlike the cache endpoints, which go through
        // AbstractCacheNodeEndpoint.
        super("set-config/v1");
    }

    @JsonValueStyle
    public interface Request2 extends BuildableValue<Request2, ImmutableSetConfig.ImmutableRequest, ImmutableSetConfig.ImmutableRequest.ImmutableRequestBuilder> {

        /**
         * The config format
         */
        int getFormat();

        /**
         * The serialized config
         */
        byte[] getSerializedConfig();

        interface RequestBuilder extends ValueBuilder<Request2, ImmutableSetConfig.ImmutableRequest.ImmutableRequestBuilder> {}

    }
    
    /**
     * Response type with no fields, so the reply carries no data.
     */
    @KeepProperties
    public static final class Response2 {}

}
