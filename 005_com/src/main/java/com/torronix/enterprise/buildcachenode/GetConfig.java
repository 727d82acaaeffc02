/*
 * Declares the node API call at get-config/v1: an empty request, answered by a response whose
 * config may be absent. The response interface is tied through Buildable to the
 * GetConfigResponseImpls value and builder. Those types store an absent config as null and expose
 * it as an empty Optional.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.obfuscation.KeepProperties;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableEnclosing = "*Impl", typeImmutableNested = "*Impl")
public final class GetConfig extends NodeApiEndpoint<GetConfig.GetConfigRequest, GetConfig.GetConfigResponse> {

    GetConfig() {
        super("get-config/v1");
    }

    @KeepProperties
    public static final class GetConfigRequest {
    }

    @ApiDto
    public interface GetConfigResponse extends Buildable<GetConfigResponse, GetConfigResponseImpls.GetConfigResponseImpl, GetConfigResponseImpls.GetConfigResponseImpl.GetConfigResponseBuilderImpl> {
        Optional<SerializedConfig> getConfig();
        interface GetConfigResponseBuilder extends ConfigBuilder<GetConfigResponse, GetConfigResponseImpls.GetConfigResponseImpl.GetConfigResponseBuilderImpl> {}
    }
}
