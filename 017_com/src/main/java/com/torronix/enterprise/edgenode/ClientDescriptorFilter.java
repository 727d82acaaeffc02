/*
 * Gates incoming HTTP requests on a client-descriptor header before they reach the wrapped
 * service. serve checks for the header, and serveDescriptor parses it and asks AccessControl
 * whether to accept it. A parse failure yields a 400 and a rejection yields a 403. An accepted
 * request goes to serveChallenge, which may resolve a challenge through ChallengeResponder before
 * calling the delegate. The Ratpack Promise built along this path is turned into a
 * CompletableFuture so Armeria can complete the response asynchronously. Parse failures and
 * rejections are logged through one LogThrottle shared by every request this singleton handles.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.linecorp.armeria.common.HttpRequest;
import com.linecorp.armeria.common.HttpResponse;
import com.linecorp.armeria.common.HttpStatus;
import com.linecorp.armeria.common.MediaType;
import com.linecorp.armeria.server.DecoratingHttpServiceFunction;
import com.linecorp.armeria.server.HttpService;
import com.linecorp.armeria.server.ServiceRequestContext;

import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Promise;

/**
 * Decorates {@link HttpService} to filter requests based on the {@code X-Gradle-Client-Descriptor} header.
 *
 * <p>Requests without the header pass through unchanged. Unparseable descriptors are rejected with 400 and
 * descriptors not accepted by {@link AccessControl} with 403. If an accepted request carries an
 * {@code X-Gradle-Client-Challenge} header, the challenge result is returned in the
 * {@code X-Gradle-Client-Challenge-Result} response header.
 */
@Singleton
public class ClientDescriptorFilter implements DecoratingHttpServiceFunction {

    private static final Logger log = LoggerFactory.getLogger(ClientDescriptorFilter.class);

    /**
     * Throttle keys separate the cases: every parse failure shares "invalid-descriptor", while
     * rejections use "rejected|" plus the reason. A burst of rejections with two different reasons
     * is therefore summarised as two independent suppressed counts.
     */
    private final LogThrottle rateLimiter = LogThrottle.create();

    private final AccessControl accessControl;
    private final ChallengeResponder challengeResponder;

    @Inject
    public ClientDescriptorFilter(AccessControl accessControl, ChallengeResponder challengeResponder) {
        this.challengeResponder = challengeResponder;
        this.accessControl = accessControl;
    }

    @Override
    public HttpResponse serve(HttpService delegate, ServiceRequestContext ctx, HttpRequest req) throws Exception {
        String s = req.headers().get("X-Gradle-Client-Descriptor");
        // Only requests carrying the descriptor header go through parsing and access control; all
        // others are served as if this decorator were absent.
        if (s != null) {
            // HttpResponse.of(CompletionStage) returns a response right away that completes once
            // the Promise chain has produced the real response.
            return HttpResponse.of(serveDescriptor(ctx, s, delegate, req).toCompletableFuture());
        } else {
            return delegate.serve(ctx, req);
        }
    }

    private Promise<HttpResponse> serveDescriptor(ServiceRequestContext ctx, String headerValue, HttpService delegate, HttpRequest request) {
        // An empty Optional means the header could not be parsed and leads to the 400 branch at
        // the end of this method.
        Optional<ClientDescriptor> descriptor = ClientDescriptor.parse(headerValue);
        if (descriptor.isPresent()) {
            ClientDescriptor it = descriptor.get();
            AcceptResult result = acceptDescriptor(it);
            if (result.isAccepted()) {
                return serveChallenge(delegate, request, ctx, it);
            }
            // The reason is used three times: as part of the throttle key, in both log messages,
            // and as the plain body of the 403 response.
            String notAcceptedReason = result.reason();
            rateLimiter.log(
                "rejected|" + notAcceptedReason,
                () -> log.info("Rejecting cache client {} with reason {}", it, notAcceptedReason),
                suppressedLogs -> log.info("Rejected {} more cache clients with reason {} since the last report (latest: {})", suppressedLogs, notAcceptedReason, it)
            );
            return Promise.value(forbiddenResponse(ctx, notAcceptedReason));
        }
        return Promise.value(invalidDescriptorResponse(ctx, headerValue));
    }

    private Promise<HttpResponse> serveChallenge(HttpService delegate, HttpRequest request, ServiceRequestContext ctx, ClientDescriptor descriptor) {
        String s = request.headers().get("X-Gradle-Client-Challenge");
        if (s != null) {
            // The header is added inside the map callback, after the challenge has resolved and
            // before delegate.serve runs, so it is in place for the delegate's response. An empty
            // result adds no header, but the request is still served.
            return challengeResponder.respondTo(s, descriptor).map(result -> {
                if (result.isPresent()) {
                    ctx.addAdditionalResponseHeader("X-Gradle-Client-Challenge-Result", result.getValue());
                }
                return delegate.serve(ctx, request);
            });
        } else {
            // Promise.sync wraps the direct delegate call so both branches return a Promise for
            // serveDescriptor to pass back.
            return Promise.sync(() -> delegate.serve(ctx, request));
        }
    }

    private HttpResponse invalidDescriptorResponse(ServiceRequestContext ctx, String descriptor) {
        rateLimiter.log("invalid-descriptor",
            () -> log.warn("Received invalid cache client descriptor {}", descriptor),
            suppressedLogs -> log.warn("Received {} more invalid cache client descriptors since the last report", suppressedLogs)
        );
        // The raw header value reaches only the throttled warning log; the client receives a fixed
        // text body.
        return HttpResponse.of(HttpStatus.BAD_REQUEST, MediaType.PLAIN_TEXT, "Could not parse client descriptor.");
    }

    private HttpResponse forbiddenResponse(ServiceRequestContext ctx, String notAcceptedReason) {
        return HttpResponse.of(HttpStatus.FORBIDDEN, MediaType.parse("text/vnd.gradle.client-not-accepted-reason"), notAcceptedReason);
    }

    /**
     * Its AcceptResult decides the branch in serveDescriptor: isAccepted continues to
     * serveChallenge, otherwise reason() fills the 403.
     */
    AcceptResult acceptDescriptor(ClientDescriptor descriptor) {
        return accessControl.accept(descriptor);
    }

}
