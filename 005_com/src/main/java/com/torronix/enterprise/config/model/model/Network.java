/*
 * Groups the outbound network settings: an optional set of extra trusted X.509 certificates and an
 * optional HTTP proxy. With both empty, a value is still complete. It builds through
 * ImmutableNetwork.NetworkBuilder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ApiDto
public interface Network extends Buildable<Network, ImmutableNetwork, ImmutableNetwork.NetworkBuilder> {
    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    @Description("Http proxy config")
    Optional<HttpProxyConfig> getProxy();

    interface NetworkBuilder extends ConfigBuilder<Network, ImmutableNetwork.NetworkBuilder> {}
}
