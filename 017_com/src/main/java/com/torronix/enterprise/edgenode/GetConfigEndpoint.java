/*
 * Defines the get-config/v1 node API endpoint, which takes an empty request. Its response is an
 * Immutables value whose only attribute is an optional SerializedConfig. The Style settings name
 * the generated holder GetConfigEndpointImpl and its nested type ResponseImpl.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.KeepProperties;

import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class GetConfigEndpoint extends AbstractNodeApiEndpoint<GetConfigEndpoint.Request, GetConfigEndpoint.Response> {

    GetConfigEndpoint() {
        super("get-config/v1");
    }

    @KeepProperties
    public static final class Request { }

    @Value.Immutable
    @JsonValueStyle
    public interface Response extends BuildableValue<Response, GetConfigEndpointImpl.ResponseImpl, GetConfigEndpointImpl.ResponseImpl.Builder> {

        interface Builder extends ValueBuilder<Response, GetConfigEndpointImpl.ResponseImpl.Builder> { }

        Optional<SerializedConfig> config();
    }
}
