/*
 * Extends the Network_1 layout with a second, separate optional certificate set used only for
 * agent requests. General trust and agent trust can therefore differ, and each may be empty.
 * Values of this type are built through ImmutableNetwork3.Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableNetwork3;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.enterprise.edgenode.ValueStyle;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ValueStyle
public interface Network_2 extends BuildableValue<Network_2, ImmutableNetwork3, ImmutableNetwork3.Builder> {

    @Description("Required if Develocity must communicate with servers using certificates not trusted by default")
    Optional<X509CertificateSet> getAdditionalTrust();

    @Description("Required if Develocity must trust servers using certificates not trusted by default for agent requests")
    Optional<X509CertificateSet> getAdditionalAgentTrust();

    @Description("Http proxy config")
    Optional<HttpProxyConfig> getProxy();

    interface Network2Builder extends
            ValueBuilder<Network_2, ImmutableNetwork3.Builder> {
    }

}
