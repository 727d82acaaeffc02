/*
 * Adds a POST route, open without authentication, at the configured report path that receives
 * policy violation reports from browsers and logs each body as a warning.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.google.inject.Inject;

import io.netty.handler.codec.http.HttpHeaderValues;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.http.Request;
import ratpack.http.Status;

import com.torronix.endpoint.auth.AuthDeclaration;

public final class CspReportHandler implements Action<Chain> {

    private static final Logger LOG = LoggerFactory.getLogger(CspReportHandler.class);

    private static final String JSON_CONTENT_TYPE = HttpHeaderValues.APPLICATION_JSON.toString();
    private static final String CSP_REPORT_CONTENT_TYPE = "application/csp-report";

    private final ContentSecurityPolicyFeature feature;

    @Inject
    CspReportHandler(ContentSecurityPolicyFeature feature) {
        this.feature = feature;
    }

    @Override
    public void execute(Chain chain) throws Exception {
        // The route path is read from config once, when the chain is built.
        chain.post(feature.conf().handlerPath, AuthDeclaration.UNAUTHENTICATED.chainWith(ctx -> {
            Request request = ctx.getRequest();
            // A disabled feature or a body that is neither JSON nor a policy report type gets 404.
            if (feature.isEnabled() && isCspReport(request)) {
                request.getBody()
                    .nextOp(body -> Operation.of(() -> {
                        LOG.warn("CSP Violation detected {}", body.getText());
                    }))
                    .then(body -> ctx.getResponse().status(Status.NO_CONTENT).send());
            } else {
                ctx.getResponse().status(Status.NOT_FOUND).send();
            }
        }));
    }

    private static boolean isCspReport(Request request) {
        // Compares the whole content type string against each of the two accepted types.
        return JSON_CONTENT_TYPE.equals(request.getContentType().toString())
            || CSP_REPORT_CONTENT_TYPE.equals(request.getContentType().toString());
    }
}
