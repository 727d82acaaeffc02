/*
 * Picks the Maven settings proxy to use for a URL. The request's proxies are decrypted first. Then
 * the first proxy is returned that is active, has a host, has a protocol equal to the URL's scheme
 * ignoring case, and does not list the URL's host among its non-proxy hosts. Null means no proxy
 * applies, which includes the case of a null URL.
 */
package com.torronix.maven.common.proxy;

import com.torronix.nullability.Nullable;
import com.torronix.scan.agent.http.request.Proxy2;

import java.net.URI;
import java.util.List;

import org.apache.maven.execution.MavenExecutionRequest;
import org.apache.maven.settings.Proxy;
import org.apache.maven.settings.crypto.DefaultSettingsDecryptionRequest;
import org.apache.maven.settings.crypto.SettingsDecrypter;
import org.apache.maven.settings.crypto.SettingsDecryptionResult;

public final class ProxyResolver {

    @Nullable
    public static Proxy findProxy(MavenExecutionRequest request, SettingsDecrypter settingsDecrypter, @Nullable URI url) {
        if (url == null) {
            return null;
        }
        // The stream keeps the settings order, so when two proxies qualify, the one declared first
        // wins.
        return decryptProxies(request, settingsDecrypter).stream()
            .filter(Proxy::isActive)
            .filter(proxy -> proxy.getHost() != null)
            .filter(proxy -> proxy.getProtocol().equalsIgnoreCase(url.getScheme()))
            .filter(proxy -> !matchesNonProxyHost(url, proxy))
            .findFirst()
            .orElse(null);
    }

    private static boolean matchesNonProxyHost(URI url, Proxy proxy) {
        return Proxy2.NonProxyHostsMatcher.parse(proxy.getNonProxyHosts()).matches(url.getHost());
    }

    private static List<Proxy> decryptProxies(MavenExecutionRequest request, SettingsDecrypter settingsDecrypter) {
        DefaultSettingsDecryptionRequest decrypt = new DefaultSettingsDecryptionRequest();
        decrypt.setProxies(request.getProxies());
        SettingsDecryptionResult decrypted = settingsDecrypter.decrypt(decrypt);
        return decrypted.getProxies();
    }
}
