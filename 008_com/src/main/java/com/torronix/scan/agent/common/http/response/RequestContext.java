/*
 * Records the URL a request went to, its request id and the route of URLs taken; Result carries it
 * on success and on failure.
 */
package com.torronix.scan.agent.common.http.response;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public final class RequestContext {

    public final URL url;
    public final String requestId;
    public final List<URL> route;

    public RequestContext(URL requestUrl, String requestId, List<URL> route) {
        this.url = requestUrl;
        this.requestId = requestId;
        // An unmodifiable view: callers cannot change it, but later changes to the list passed in
        // still show through.
        this.route = Collections.unmodifiableList(route);
    }

    @Override
    public String toString() {
        return "GradleEnterpriseHttpRequestResultContext{" +
            "requestUrl=" + url +
            ", requestId='" + requestId + '\'' +
            ", route=" + route +
            '}';
    }

}
