/*
 * Groups network settings: an optional set of extra trusted X509 certificates and an optional HTTP
 * proxy configuration. Both members are Optional, so either may be empty when not configured.
 * Values of this type are built through ImmutableNetwork.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableNetwork;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface Network extends BuildableValue<Network, ImmutableNetwork, ImmutableNetwork.Builder> {

    /**
     * forRemoval = true makes the compiler emit a removal warning wherever callers read this
     * member. The value is still Optional and may be empty.
     */
    @Description({
        "Required if Develocity must communicate with servers using certificates not trusted by default.",
        "This property is now deprecated and will be removed in the future.",
        "Consider using one of the equivalent Helm values under `global.additionalTrust`."
    })
    @Deprecated(forRemoval = true)
    Optional<X509CertificateSet> getAdditionalTrust();

    @Description("Http proxy config")
    Optional<HttpProxyConfig> getProxy();

    interface NetworkBuilder extends
        ValueBuilder<Network, ImmutableNetwork.Builder> {
    }
}
