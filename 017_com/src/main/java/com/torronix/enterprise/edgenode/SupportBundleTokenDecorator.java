/*
 * Guards the support-bundle actuator path on each virtual host. A request is passed on only when
 * its token header matches the configured management API token, and any other request is answered
 * with 401.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;
import com.linecorp.armeria.server.VirtualHostBuilder;

@Singleton
final class SupportBundleTokenDecorator implements VirtualHostCustomizer {

    private final ManagementApiToken token;

    @Inject
    SupportBundleTokenDecorator(ManagementApiToken token) {
        this.token = token;
    }

    @Override
    public void configureVirtualHost(VirtualHostBuilder builder) {
        // Covers requests to paths beneath the support-bundle prefix.
        builder.decoratorUnder("/actuator/support-bundle", (DecoratingHttpServiceFunction) this::decorate);

        // This is here just for the exact path match
        builder.decorator("/actuator/support-bundle", (DecoratingHttpServiceFunction) this::decorate);
    }

    private HttpResponse decorate(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        var presented = req.headers().get("X-Develocity-Support-Bundle-Token");
        // A missing header gives null, and an unset token never matches, so with no token
        // configured every request here gets 401.
        if (this.token.matches(presented)) {
            return delegate.serve(ctx, req);
        }
        return HttpResponse.of(HttpStatus.UNAUTHORIZED);
    }
}
