/*
 * Holds the same two optional members as Network, extra trusted certificates and an HTTP proxy,
 * but the certificate member carries no removal marking. It is built through
 * ImmutableNetwork2.Builder, the name that the nested builder view pairs with Network_1.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableNetwork2;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface Network_1 extends BuildableValue<Network_1, ImmutableNetwork2, ImmutableNetwork2.Builder> {

    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    @Description("Http proxy config")
    Optional<HttpProxyConfig> getProxy();

    interface Network1Builder extends
            ValueBuilder<Network_1, ImmutableNetwork2.Builder> {
    }

}
