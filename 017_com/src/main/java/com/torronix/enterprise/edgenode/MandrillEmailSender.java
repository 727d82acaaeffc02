/*
 * Sends email through the Mandrill HTTP API. Each send builds a JSON payload from the descriptor
 * and posts it through a throttle to the configured send-message URL. The reply is then parsed,
 * failing on a non-200 status or on any rejected or invalid recipient. The throttle is created
 * once per instance, and its active and waiting counts are exported as Prometheus gauges. On
 * success the promise yields the id of the first result entry.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.torronix.ratpack.email.MandrillConfig;

import io.micrometer.core.instrument.Gauge;
import io.micrometer.prometheusmetrics.PrometheusMeterRegistry;
import io.netty.handler.codec.http.HttpResponseStatus;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import ratpack.exec.Operation;
import ratpack.exec.Promise;
import ratpack.exec.Throttle;
import ratpack.func.Action;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;
import ratpack.http.client.ReceivedResponse;
import ratpack.http.client.RequestSpec;

public final class MandrillEmailSender implements EmailSender {

    private final MandrillConfig config;
    private final HttpClient http;
    private final ObjectMapper mapper;
    /**
     * Shared by every send through this instance, so the limit applies per sender object rather
     * than per request.
     */
    private final Throttle throttle;

    @Inject
    public MandrillEmailSender(MandrillConfig config, HttpClient http, ObjectMapper mapper, PrometheusMeterRegistry prometheusMeterRegistry) {
        this.config = config;
        this.http = http;
        this.mapper = mapper;
        // The gauges read the throttle's live counts through method references each time they are
        // sampled.
        Throttle throttle = ThrottleFactory.createThrottle(config.getThrottle());
        Gauge.builder("MandrillEmailSender.throttle.active", throttle::getActive).register(prometheusMeterRegistry);
        Gauge.builder("MandrillEmailSender.throttle.waiting", throttle::getWaiting).register(prometheusMeterRegistry);
        this.throttle = throttle;
    }

    @Override
    public Operation sendOperation(EmailDescriptor descriptor) {
        // Discards the id from sendPromise; a failure in parseResponse still fails the operation.
        return sendPromise(descriptor).operation();
    }

    private Promise<String> sendPromise(EmailDescriptor descriptor) {
        // throttled makes the request wait when the throttle is full. parseResponse runs on every
        // reply whatever its status, because the HTTP client does not fail on non-200 codes by
        // itself.
        return http
            .post(toUri(config.getSendMessageUrl()), requestBody(buildPayload(descriptor)))
            .throttled(throttle)
            .map(response -> parseResponse(response, descriptor));
    }

    @Override
    public Map<String, String> describeSettings() {
        return MapBuilders.buildImmutableMap(builder -> builder
            .put("Type", "Mandrill")
            .put("Server address", config.getSendMessageUrl())
        );
    }

    private ImmutableMap<String, Object> buildPayload(EmailDescriptor descriptor) {
        // ImmutableMap rejects null values, so html, text, subject and the address fields must be
        // non-null; only bccEmail is mapped to an empty string when null.
        return ImmutableMap.<String, Object>builder()
            .put("key", config.getApiKey())
            .put("async", false)
            .put("message", ImmutableMap.builder()
                .put("html", descriptor.body.html)
                .put("text", descriptor.body.text)
                .put("subject", descriptor.subject)
                .put("from_name", descriptor.fromName)
                .put("from_email", descriptor.fromEmail)
                .put("to", toRecipients(descriptor.toEmails))
                .put("headers", ImmutableMap.<String, Object>of("Reply-To", descriptor.replyToEmail))
                .put("track_clicks", false)
                .put("important", true)
                .put("bcc_address", descriptor.bccEmail == null ? "" : descriptor.bccEmail)
                .build()
            )
            .build();
    }

    private static ImmutableList<ImmutableMap<String, String>> toRecipients(List<String> toEmails) {
        // Each address becomes a map with "email" set to the address and "type" set to "to"; two
        // addresses give two such maps in the same order.
        return FluentIterable.from(toEmails)
            .transform(email -> ImmutableMap.of("email", email, "type", "to"))
            .toList();
    }

    private Action<? super RequestSpec> requestBody(Map<String, Object> payload) {
        // Timeouts come from config in milliseconds, e.g. 5000 becomes a 5-second Duration. The
        // payload is serialized when the spec action runs.
        return spec -> spec
            .readTimeout(Duration.ofMillis(config.getReadTimeoutMillis()))
            .connectTimeout(Duration.ofMillis(config.getConnectionTimeoutMillis()))
            .getBody()
            .type("application/json")
            .bytes(mapper.writeValueAsBytes(payload));
    }

    private String parseResponse(ReceivedResponse r, EmailDescriptor emailDescriptor) throws IOException {
        // The body is parsed as JSON before the status check, so a body that is not JSON fails
        // with Jackson's exception in either branch.
        JsonNode root = mapper.readTree(r.getBody().getText());
        if (r.getStatusCode() != HttpResponseStatus.OK.code()) {
            // An error reply must carry code, status, name and message fields. For example, name
            // ValidationError, status error, code -2 and message Bad give "Sending <descriptor>
            // failed: ValidationError (error code -2): Bad.".
            int code = root.get("code").intValue();
            String status = root.get("status").textValue();
            String name = root.get("name").textValue();
            String message = root.get("message").textValue();
            throw new MandrillApiException(String.format("Sending %s failed: %s (%s code %d): %s.", emailDescriptor, name, status, code, message));
        }
        // A 200 reply is read as an array with one entry per recipient. The first rejected or
        // invalid entry aborts the send with its reject_reason, even if other recipients were
        // accepted.
        root.forEach(item -> {
            // either "rejected" or "invalid" is treated as a failed send
            String status = item.get("status").textValue();
            if (status.equals("rejected") || status.equals("invalid")) {
                String reason = item.get("reject_reason").textValue();
                throw new MandrillApiException(String.format("Sending %s failed: %s: %s.", emailDescriptor, status, reason));
            }
        });
        // Only the first entry's _id is returned; with two recipients, the second id is dropped.
        return root.get(0).get("_id").asText();
    }

    private URI toUri(String sendMessageUrl) {
        // Rebuilds the configured URL on every send; a malformed URL makes URI.create throw
        // IllegalArgumentException.
        return HttpUrlBuilder.base(URI.create(sendMessageUrl)).build();
    }

    /**
     * Unchecked so it can be thrown inside the map and forEach lambdas, which fails the send
     * promise.
     */
    static final class MandrillApiException extends RuntimeException {
        MandrillApiException(String msg) {
            super(msg);
        }
    }
}
