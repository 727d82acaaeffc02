/*
 * Proxy settings returned by the HTTP client config, generated as an immutable value whose
 * interface defaults serve as builder defaults.
 */
package com.torronix.ratpack.http.client;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ImmutableHttpProxyConfig;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.StringListConverter;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@KeepName
@KeepNameAndProperties
@JsonImmutableStyle
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "ImmutableHttpProxyConfig", packageGenerated = "com.torronix.enterprise.edgenode", defaultAsDefault = true)
public interface HttpClientProxyConfig extends BuildableValue<HttpClientProxyConfig, ImmutableHttpProxyConfig, ImmutableHttpProxyConfig.Builder> {

    default String getScheme() {
        return "http";
    }

    // Has no default, so an unset host stays absent.
    Optional<String> getHost();

    // Port 80 is used when none is configured, the usual port for the default "http" scheme.
    default int getPort() {
        return 80;
    }

    // JSON input is passed through StringListConverter; an empty list is used when the setting is
    // missing.
    @JsonDeserialize(converter = StringListConverter.class)
    default List<String> getExcludedHosts() {
        return Collections.emptyList();
    }

    // Username and password are separate optional values, and either may be absent without the
    // other.
    Optional<String> getUsername();

    Optional<String> getPassword();

    interface Builder extends ValueBuilder<HttpClientProxyConfig, ImmutableHttpProxyConfig.Builder> {}

}
