/*
 * Registers an unauthenticated POST route at the configured CSP handler path to receive browser
 * violation reports. If the CSP feature is enabled and the content type is JSON or
 * application/csp-report, the route logs the body text as a warning and replies 204 No Content. In
 * every other case it replies 404. execute only delegates to registerRoutes, so the class can be
 * passed wherever a chain action is expected.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyConfig;
import com.torronix.ratpack.browsersecurity.csp.ContentSecurityPolicyFeature;

import io.netty.handler.codec.http.HttpHeaderValues;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.http.Request;
import ratpack.http.Status;

public final class CspReportHandler implements Action<Chain> {
    private static final Logger LOG = LoggerFactory.getLogger(CspReportHandler.class);
    private static final String JSON_CONTENT_TYPE = HttpHeaderValues.APPLICATION_JSON.toString();
    private static final String CSP_REPORT_CONTENT_TYPE = "application/csp-report";
    private final ContentSecurityPolicyFeature cspFeature;

    @Inject
    CspReportHandler(ContentSecurityPolicyFeature contentSecurityPolicyFeature) {
        this.cspFeature = contentSecurityPolicyFeature;
    }

    public void registerRoutes(Chain chain) throws Exception {
        // The path is read once from the feature's config, cast to ContentSecurityPolicyConfig, at
        // the moment the route is registered.
        chain.post(((ContentSecurityPolicyConfig) cspFeature.conf()).handlerPath, AuthDeclaration.UNAUTHENTICATED.chain(ctx -> {
            Request request = ctx.getRequest();
            // isEnabled is evaluated on each request rather than at registration, so the route
            // stays in place and answers 404 while the feature is off.
            if (cspFeature.isEnabled() &&  isCspReport(request)) {
                // Logging is chained as an Operation before the reply, so the 204 is sent only
                // after the report has been logged.
                request.getBody()
                    .nextOp(data -> Operation.of(() -> LOG.warn("CSP Violation detected {}", data.getText())))
                    .then(data -> ctx.getResponse().status(Status.NO_CONTENT).send());
            } else {
                ctx.getResponse()
                    .status(Status.NOT_FOUND)
                    .send();
            }
        }));
    }

    /**
     * The whole content type string is compared by exact equality with the two accepted values.
     */
    private static boolean isCspReport(Request request) {
        return JSON_CONTENT_TYPE.equals(request.getContentType().toString()) ||
            CSP_REPORT_CONTENT_TYPE.equals(request.getContentType().toString());
    }

    @Override
    public void execute(Chain chain) throws Exception {
        registerRoutes(chain);
    }
}
