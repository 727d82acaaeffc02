/*
 * Adds a fixed client-descriptor header to every outgoing HTTP request. The header value is built
 * once in the constructor from the running agent version, so all requests through one interceptor
 * get the same header instance.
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

    private final Header descriptorHeader;

    public ClientDescriptorInterceptor() {
        // Keeps only the part before the first hyphen, so a hyphen-suffixed version contributes
        // just its leading part; a version without a hyphen is used whole.
        String version = StringUtils.substringBefore(CurrentBuildAgentVersion.get().asString(), "-");
        descriptorHeader = new BasicHeader("X-Gradle-Client-Descriptor", "Gradle Enterprise Maven Extension/" + version);
    }

    @Override
    public void process(HttpRequest request, HttpContext context) {
        // addHeader appends rather than replaces, so a same-named header set elsewhere stays on
        // the request as well.
        request.addHeader(descriptorHeader);
    }

}
