/*
 * Adds one fixed client-descriptor header to each outgoing HTTP request. The header is built once
 * from the agent version and shared across requests.
 */
package com.torronix.maven.common.entitlement;

import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.maven.extension.internal.dep.org.apache.http.Header;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpRequest;
import com.torronix.maven.extension.internal.dep.org.apache.http.HttpRequestInterceptor;
import com.torronix.maven.extension.internal.dep.org.apache.http.message.BasicHeader;
import com.torronix.maven.extension.internal.dep.org.apache.http.protocol.HttpContext;
import com.torronix.scan.plugin.internal.meta.CurrentBuildAgentVersion;

public class ClientDescriptorInterceptor implements HttpRequestInterceptor {

    private final Header clientDescriptorHeader;

    public ClientDescriptorInterceptor() {
        // substringBefore cuts at the first hyphen, so "1.2.3-rc-1" becomes "1.2.3". A version
        // without a hyphen is kept whole.
        String version = StringUtils.substringBefore(CurrentBuildAgentVersion.get(), "-");
        this.clientDescriptorHeader = new BasicHeader("X-Gradle-Client-Descriptor", "Gradle Enterprise Maven Extension/" + version);
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // addHeader appends rather than replaces, so any existing header of the same name stays.
        request.addHeader(clientDescriptorHeader);
    }
}
