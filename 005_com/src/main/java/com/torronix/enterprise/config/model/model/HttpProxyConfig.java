/*
 * Describes an outbound HTTP proxy: the protocol, the host, the port, the hosts that bypass the
 * proxy, and optional credentials. Only the host and the auth are abstract. The protocol, port and
 * exclusion list have default methods that return fixed values.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

@Keep
@ApiDto
public interface HttpProxyConfig extends Buildable<HttpProxyConfig, ImmutableHttpProxyConfig, ImmutableHttpProxyConfig.Builder> {

    interface Builder extends ConfigBuilder<HttpProxyConfig, ImmutableHttpProxyConfig.Builder> {

    }

    HttpProxyProtocol DEFAULT_PROXY_PROTOCOL = HttpProxyProtocol.HTTP;

    int DEFAULT_HTTP_PROXY_PORT = 80;

    @Description("Proxy protocol")
    default HttpProxyProtocol getProtocol() {
        return DEFAULT_PROXY_PROTOCOL;
    }

    @Description("Proxy host")
    Host getHost();

    @Description("Proxy port")
    @Min(1)
    @Max(65535)
    default int getPort() {
        return DEFAULT_HTTP_PROXY_PORT;
    }

    @Description("A list of hosts that should not be proxied")
    default List<HostOrDomain> getExcludedHosts() {
        return Collections.emptyList();
    }

    @Description("Proxy authentication credentials")
    Optional<HttpProxyAuth> getAuth();

}
