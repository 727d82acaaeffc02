package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.edgenode.ol;
import com.torronix.enterprise.edgenode.om;
import com.torronix.enterprise.edgenode.op;
import com.torronix.enterprise.edgenode.PropertyDescription;
import com.torronix.obfuscation.Keep;

import jakarta.validation.constraints.Max;
import jakarta.validation.constraints.Min;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * An HTTP proxy server used to provide access to external resources.
 */
@Keep
@op
public abstract interface HttpProxyConfig extends ol<HttpProxyConfig, HttpProxyConfigImpl, HttpProxyConfigImpl.Builder> {

    /**
     * The protocol default of HTTP and the port default of 80 pair up. Changing one without the
     * other can leave a default config pointing at a mismatched port.
     */
    HttpProxyProtocol DEFAULT_PROXY_PROTOCOL = HttpProxyProtocol.HTTP;
    int DEFAULT_HTTP_PROXY_PORT = 80;

    /**
     * The protocol to use when communicating with the proxy.
     *
     * @defaultValue {@value DEFAULT_PROXY_PROTOCOL}
     */
    @PropertyDescription(value = "Proxy protocol") // defaultValue: HttpProxyConfig.DEFAULT_PROXY_PROTOCOL
    default HttpProxyProtocol getProtocol() {
        // This is used whenever the protocol is left unset. The Javadoc and the PropertyDescription default note
        // both cite this constant, so they follow any change to it.
        return DEFAULT_PROXY_PROTOCOL;
    }

    /**
     * The host name or IP address of the proxy.
     */
    @PropertyDescription(value = "Proxy host")
    Host getHost();

    /**
     * The port number of the proxy.
     *
     * @defaultValue {@value DEFAULT_HTTP_PROXY_PORT}
     */
    @Min(1)
    @Max(65535)
    @PropertyDescription(value = "Proxy port") // defaultValue: HttpProxyConfig.DEFAULT_HTTP_PROXY_PORT
    default int getPort() {
        // The @Min and @Max bounds of 1 to 65535 apply to the value returned here, so a changed
        // default must stay within that range.
        return DEFAULT_HTTP_PROXY_PORT;
    }

    /**
     * A list of hosts that should not be accessed through the proxy.
     */
    @PropertyDescription(value = "A list of hosts that should not be proxied") // defaultValue: emptyList()
    default List<HostOrDomain> getExcludedHosts() {
        // When no hosts are listed, every host goes through the proxy. The list returned here is
        // immutable, so callers must not add to it.
        return Collections.emptyList();
    }

    /**
     * The authentication credentials for the proxy, if any.
     */
    @PropertyDescription(value = "Proxy authentication credentials")
    Optional<HttpProxyAuth> getAuth();

    /**
     * The builder type is tied to HttpProxyConfigImpl.Builder through the om generic parameters.
     */
    interface Builder extends om<HttpProxyConfig, HttpProxyConfigImpl.Builder> { }
}
