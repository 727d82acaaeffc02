/*
 * Exposes an unauthenticated POST route, record-js-error, that accepts a JSON error report from
 * the UI, counts it on a metrics meter and logs it at error level. execute casts its argument to a
 * Ratpack Chain and hands it to addRoutes, which adds the route. Each request first puts the
 * Referer and User-Agent headers into MdcContext, so both log lines for that request carry them.
 */
package com.torronix.enterprise.app.ui.errorreporting;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.app.handlers.PreRootPathHandler;
import com.torronix.enterprise.buildcachenode.MalformedErrorException;
import com.torronix.enterprise.buildcachenode.MdcContext;
import com.torronix.enterprise.buildcachenode.RequestBinder;
import com.torronix.endpoint.auth.AuthDeclaration;
import com.torronix.obfuscation.KeepName;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.handling.Chain;
import ratpack.http.Status;

@Singleton
@KeepName
public final class UiErrorReportingHandlers implements PreRootPathHandler {

    private static final Logger logger = LoggerFactory.getLogger(UiErrorReportingHandlers.class);

    /**
     * Marked once per successfully parsed report; malformed bodies are logged but not counted.
     */
    final Meter errorMeter;
    private final RequestBinder requestBinder;

    @Inject
    public UiErrorReportingHandlers(MetricRegistry metricRegistry, RequestBinder requestBinder) {
        // MetricRegistry.meter returns the existing meter when one is already registered under
        // this name, so every instance shares one count.
        this.errorMeter = metricRegistry.meter("error.js.client");
        this.requestBinder = requestBinder;
    }

    public void addRoutes(Chain chain) throws Exception {
        chain.post(
                "record-js-error",
                AuthDeclaration.UNAUTHENTICATED.wrap(context ->
                        context.byContent(spec ->
                                spec.json(() -> {
                                    // A missing header is recorded as "[none]" rather than left
                                    // out, so both keys are present.
                                    MdcContext.put("referer", context.header("Referer").orElse("[none]"));
                                    MdcContext.put("userAgent", context.header("User-Agent").orElse("[none]"));
                                    requestBinder.parseBody(context, JsErrorReport.class)
                                            .onError(MalformedErrorException.class, error -> {
                                                logger.error("Malformed JS error", error);
                                                context.getResponse().status(Status.UNPROCESSABLE_ENTITY).send();
                                            })
                                            .then(report -> {
                                                errorMeter.mark();
                                                logger.error("JS Error: {}", report);
                                                // Replies with an empty body and the default status.
                                                context.getResponse().send();
                                            });
                                })
                        )
                )
        );
    }

    @Override
    public void execute(Object chain) throws Exception {
        // The cast throws ClassCastException if anything other than a Chain is passed in.
        addRoutes((Chain) chain);
    }
}
