/*
 * Records a request's address and id, plus the ordered list of URLs it passed through. The last
 * entry of that list is the final URL.
 */
package com.torronix.scan.agent.http.client2;

import com.torronix.scan.agent.transport.ServerUrl;

import java.net.URL;
import java.util.Collections;
import java.util.List;

public final class ResultContext {

    public final ServerUrl requestAddress;
    public final String requestId;
    public final List<URL> route;

    public ResultContext(ServerUrl requestAddress, String requestId, List<URL> routeList) {
        this.requestAddress = requestAddress;
        this.requestId = requestId;
        // Wraps the list read-only without copying it, so later changes to the caller's list still
        // show through.
        this.route = Collections.unmodifiableList(routeList);
    }

    public URL getFinalUrl() {
        // Throws IndexOutOfBoundsException when the route is empty.
        return route.get(route.size() - 1);
    }

    @Override
    public String toString() {
        return "DevelocityHttpRequestResultContext{" +
            "requestUrl=" + requestAddress +
            ", requestId='" + requestId + '\'' +
            ", route=" + route +
            '}';
    }

}
