/*
 * Sends email through Mandrill's HTTP send-message API. send2 builds a nested map payload from the
 * descriptor and posts it as JSON with the configured read and connect timeouts. The post goes
 * through a throttle registered with the metric registry, and the reply is parsed into the first
 * message id. send discards that id and exposes only completion. A non-200 reply, or a 200 reply
 * with any rejected or invalid recipient entry, fails the promise with a private exception that
 * carries the descriptor and the server's reason.
 */
package com.torronix.ratpack.email;

import com.codahale.metrics.MetricRegistry;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.inject.Inject;
import com.torronix.enterprise.edgenode.CollectionUtils;
import com.torronix.enterprise.buildcachenode.MetricsHelper;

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
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    /**
     * One throttle per sender instance, shared by every send, so posts beyond its configured limit
     * wait for a slot instead of running at once.
     */
    private final Throttle throttle;

    @Inject
    public MandrillEmailSender(MandrillConfig config, HttpClient httpClient, ObjectMapper objectMapper, MetricRegistry metricRegistry) {
        this.config = config;
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
        this.throttle = MetricsHelper.registerThrottle(metricRegistry, config.getThrottle(), getClass().getSimpleName());
    }

    @Override
    public Operation send(EmailDescriptor emailDescriptor) {
        // The message id is dropped, but any failure in send2 still fails the returned operation.
        return send2(emailDescriptor).operation();
    }

    public Promise<String> send2(EmailDescriptor emailDescriptor) {
        ImmutableMap<String, Object> requestBody = buildPayload(emailDescriptor);
        // throttled makes the post wait for throttle capacity. map runs parseResponse on the
        // received response, so an exception thrown there fails the returned promise.
        return httpClient.post(toUri(config.getSendMessageUrl()), configureRequest(requestBody))
            .throttled(throttle)
            .map(response -> parseResponse(response, emailDescriptor));
    }

    @Override
    public Map<String, String> headers() {
        // Describes this sender for display; only the URL is exposed, never the API key.
        return CollectionUtils.buildImmutableMap(mapBuilder -> mapBuilder
            .put("Type", "Mandrill")
            .put("Server address", config.getSendMessageUrl())
        );
    }

    private ImmutableMap<String, Object> buildPayload(EmailDescriptor emailDescriptor) {
        return ImmutableMap.<String, Object>builder()
            .put("key", config.getApiKey())
            .put("async", false)
            .put("message", ImmutableMap.<String, Object>builder()
                .put("html", emailDescriptor.body.html)
                .put("text", emailDescriptor.body.text)
                .put("subject", emailDescriptor.subject)
                .put("from_name", emailDescriptor.fromName)
                .put("from_email", emailDescriptor.fromEmail)
                .put("to", toRecipients(emailDescriptor.toEmail))
                .put("headers", ImmutableMap.of("Reply-To", emailDescriptor.replyToEmail))
                .put("track_clicks", false)
                .put("important", true)
                .put("bcc_address", emailDescriptor.bccEmail == null ? "" : emailDescriptor.bccEmail)
                .build())
            .build();
    }

    /**
     * Each address becomes a recipient object, e.g. ["a@x"] gives [{email: a@x, type: to}]; an
     * empty list gives an empty array.
     */
    private static ImmutableList<ImmutableMap<String, String>> toRecipients(List<String> toEmails) {
        return FluentIterable.from(toEmails)
            .transform(item -> ImmutableMap.of("email", item, "type", "to"))
            .toList();
    }

    /**
     * The payload is serialized only when Ratpack applies this spec, so a Jackson failure surfaces
     * during the post rather than in buildPayload.
     */
    private Action<? super RequestSpec> configureRequest(Map<String, Object> requestBody) {
        return spec -> spec
            .readTimeout(Duration.ofMillis(config.getReadTimeoutMillis()))
            .connectTimeout(Duration.ofMillis(config.getConnectionTimeoutMillis()))
            .getBody()
            .type("application/json")
            .bytes(objectMapper.writeValueAsBytes(requestBody));
    }

    private String parseResponse(ReceivedResponse response, EmailDescriptor emailDescriptor) throws IOException {
        // The body is parsed before the status check because both the error path and the success
        // path read it; a body that is not JSON makes readTree throw.
        JsonNode responseBody = objectMapper.readTree(response.getBody().getText());

        // Any status other than 200, including other 2xx codes, is treated as a failure whose body
        // is read for code, status, name and message fields.
        if (response.getStatusCode() != HttpResponseStatus.OK.code()) {
            int code = responseBody.get("code").intValue();
            String status = responseBody.get("status").textValue();
            String name = responseBody.get("name").textValue();
            String errorMessage = responseBody.get("message").textValue();
            String failureMessage = String.format("Sending %s failed: %s (%s code %d): %s.", emailDescriptor, name, status, code, errorMessage);
            throw new MandrillException(failureMessage);
        }

        // A 200 reply is iterated as one entry per recipient; a single rejected or invalid entry
        // fails the whole send, even if the other entries were accepted.
        responseBody.forEach(sendResponse -> {
            String status = sendResponse.get("status").textValue();
            if (status.equals("rejected") || status.equals("invalid")) {
                String rejectReason = sendResponse.get("reject_reason").textValue();
                throw new MandrillException(String.format("Sending %s failed: %s: %s.", emailDescriptor, status, rejectReason));
            }
        });

        // Only the first entry's id is returned, e.g. with two recipients the second id is
        // dropped.
        return responseBody.get(0).get("_id").asText();
    }

    /**
     * Unchecked so it can be thrown from inside the forEach lambda, which cannot throw checked
     * exceptions.
     */
    private static final class MandrillException extends RuntimeException {

        private MandrillException(String message) {
            super(message);
        }
    }

    private URI toUri(String mandrillUrl) {
        // An unparseable URL string makes URI.create throw IllegalArgumentException before any
        // request is sent.
        return HttpUrlBuilder.base(URI.create(mandrillUrl)).build();
    }
}
