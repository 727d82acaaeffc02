/*
 * Talks to the server's usage endpoints through HttpTransport. queryDaysToCapture asks
 * /usage/users/check how many days of history to collect. upload posts the JSON written by
 * serializeRequest to /usage/users. Both build their request settings with createRequestBuilder,
 * which adds the client descriptor header and, when an access key is found for the server host, a
 * bearer token. Request failures are logged rather than thrown, and a failed day query reads as 0.
 * UploadPayload, ActivityEntry and Metadata are the value types that serializeRequest writes.
 */
package com.torronix.scan.plugin.internal.usage2;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.HttpTransport;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.http.client.HttpClientConfig;
import com.torronix.scan.agent.http.client.HttpRequest;
import com.torronix.scan.agent.http.client.Payload;
import com.torronix.scan.agent.http.client.RequestBody;
import com.torronix.scan.agent.http.client2.HttpResponse2;
import com.torronix.scan.agent.http.client2.RequestResult;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonFactory;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.core.JsonGenerator;
import com.torronix.scan.plugin.internal.logging.LoggingController;
import com.torronix.scan.plugin.internal.usage.products.CiFeatureResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public class UsageDataClient {
    /**
     * Set to HttpTransport::new in the constructor, so each request gets a fresh transport.
     */
    private final Supplier<HttpTransport> clientFactory;
    /**
     * Invoked on each request rather than once at construction, so the address and settings come
     * from what the supplier returns at call time.
     */
    private final Supplier<ConnectionConfig2> connectionSpecSupplier;
    private final LoggingController logger;
    private final String clientDescriptor;
    /**
     * Also invoked per request, to look up the access key for the server host.
     */
    private final Supplier<AccessKeyRegistry> accessKeyRegistrySupplier;

    public UsageDataClient(
        Supplier<ConnectionConfig2> connectionSpecSupplier,
        String clientDescriptor,
        Supplier<AccessKeyRegistry> accessKeyRegistrySupplier,
        LoggingController logger
    ) {
        this.clientDescriptor = clientDescriptor;
        this.accessKeyRegistrySupplier = accessKeyRegistrySupplier;
        this.connectionSpecSupplier = connectionSpecSupplier;
        this.logger = logger;
        this.clientFactory = HttpTransport::new;
    }

    /**
     * Returns 0 for a public server and for any request or parsing failure, so callers cannot tell
     * "capture nothing" from an error.
     */
    public int queryDaysToCapture() {
        ServerAddress serverAddress = connectionSpecSupplier.get().address;
        // Public servers are never queried; 0 is returned without a network call.
        if (serverAddress.isPublicServer()) {
            logger.debug("Do not query usage data check endpoint, as it's a public server");
            return 0;
        }

        logger.debug("Check number of days to capture on server: " + serverAddress.getUrlString());
        // Sends a GET with no body. parseDaysToCapture turns the response into the int result.
        RequestResult<Integer> result = clientFactory.get().execute(
            new HttpRequest<>(
                createRequestBuilder(connectionSpecSupplier.get(), clientDescriptor, accessKeyRegistrySupplier.get()),
                serverAddress.resolve("/usage/users/check"),
                HttpRequest.HttpMethod.GET,
                Optional.empty(),
                this::parseDaysToCapture
            )
        );

        if (result.isFailure()) {
            logger.warn("Failed querying usage data check endpoint on server: " + serverAddress.getUrlString(), result.getFailure().getException());
            return 0;
        }

        // The value is auto-unboxed. parseDaysToCapture returns 0 rather than failing on a bad
        // body.
        return result.getValue();
    }

    private int parseDaysToCapture(HttpResponse2 response) {
        try {
            Map<String, Object> deserialized = response
                .requireContentType("application/vnd.gradle.user-count-check-response+json")
                .readObjectMap();
            // The cast assumes numberOfDays was read as a BigInteger. A missing field, another
            // number type or a wrong content type throws and falls back to 0. Values beyond int
            // range keep only their low 32 bits.
            return ((BigInteger) deserialized.get("numberOfDays")).intValue();
        } catch (Exception e) {
            logger.warn("Failed parsing result of usage data check from server: " + response.context.address.getHost(), e);
            return 0;
        }
    }

    /**
     * Writes a single JSON object with activity (day plus emails), products (name plus features),
     * repository and meta. For example, one day with one email gives an activity array holding one
     * object with a yyyy-MM-dd day string and a one-element emails array.
     */
    private static byte[] serializeRequest(UploadPayload uploadPayload) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the generator at the end of this block flushes its buffer into out, which is why
        // toByteArray is called only after the block.
        try (JsonGenerator g =
                 new JsonFactory()
                     .createGenerator(out)
        ) {
            g.writeStartObject();
            {
                g.writeFieldName("activity");
                g.writeStartArray();

                for (ActivityEntry activityEntry : uploadPayload.activity) {
                    g.writeStartObject();
                    {
                        // LocalDate.toString yields the ISO form yyyy-MM-dd.
                        g.writeStringField("day", activityEntry.day.toString());
                        g.writeFieldName("emails");
                        g.writeStartArray();
                        for (String email : activityEntry.emails) {
                            g.writeString(email);
                        }
                        g.writeEndArray();

                    }
                    g.writeEndObject();
                }
                g.writeEndArray();
            }
            {
                g.writeFieldName("products");
                g.writeStartArray();

                for (CiFeatureResult ciFeatureResult : uploadPayload.products) {
                    g.writeStartObject();
                    {
                        // The product name is the enum constant name of the result's feature.
                        g.writeStringField("name", ciFeatureResult.getFeature().name());
                        {
                            g.writeFieldName("features");
                            g.writeStartArray();
                            // Lists the ExecutionEnvironment constant names carried by this
                            // result, CI and/or LOCAL.
                            for (ExecutionEnvironment executionEnvironment : ciFeatureResult.getExecutionEnvironments()) {
                                g.writeString(executionEnvironment.name());
                            }
                            g.writeEndArray();
                        }
                    }
                    g.writeEndObject();
                }
                g.writeEndArray();
            }
            g.writeStringField("repository", uploadPayload.repository);
            g.writeFieldName("meta");
            {
                g.writeStartObject();
                // meta carries the snapshot's execution time and the parsed commit count as JSON
                // numbers.
                g.writeNumberField("executionTime", uploadPayload.metadata.executionTime);
                g.writeNumberField("numberOfCommits", uploadPayload.metadata.numberOfCommits);
                g.writeEndObject();
            }
            g.writeEndObject();
        }
        return out.toByteArray();
    }

    /**
     * Only serialization throws IOException here. Transport failures come back in the result and
     * are logged, not thrown.
     */
    void upload(UploadPayload uploadPayload) throws IOException {
        // Serialization runs before any request setup, so a write error aborts before the server
        // is contacted.
        Payload payload = Payload.of(serializeRequest(uploadPayload));

        HttpClientConfig requestBuilder = createRequestBuilder(connectionSpecSupplier.get(), clientDescriptor, accessKeyRegistrySupplier.get());
        ServerAddress serverAddress = connectionSpecSupplier.get().address;

        logger.debug("Upload user count data to server: " + serverAddress.getUrlString());

        // The response handler requires the acknowledgment content type and reads nothing else
        // from the response.
        RequestResult<?> result = clientFactory.get().execute(
            new HttpRequest<>(
                requestBuilder,
                serverAddress.resolve("/usage/users"),
                HttpRequest.HttpMethod.POST,
                Optional.of(new RequestBody("application/vnd.gradle.user-count-upload+json", payload)),
                response -> response
                    .requireContentType("application/vnd.gradle.user-count-upload-ack+json")
            )
        );

        if (result.isFailure()) {
            logger.warn("Failed uploading usage data to server: " + serverAddress.getUrlString(), result.getFailure().getException());
        }
    }

    private static HttpClientConfig createRequestBuilder(
        ConnectionConfig2 connection,
        String clientDescriptor,
        AccessKeyRegistry accessKeyRegistry
    ) {

        // Resolves the key for the server host from the registry and the connection's configured
        // key. When no key is found, no Authorization header is sent.
        Optional<String> accessKey = accessKeyRegistry.resolveAccessKey(connection.address.getHost(), connection.accessKey);

        return HttpClientConfig.create(
            connection.settings,
            builder -> {
                // Every request carries the client descriptor, whether or not a key was found.
                builder.header("X-Gradle-Client-Descriptor", clientDescriptor);
                accessKey.ifPresent(it -> builder.header("Authorization", "Bearer " + it));
            }
        );
    }

    /**
     * Data structure carrying the usage information uploaded to the usage endpoint.
     */
    static class UploadPayload {
        /**
         * Written as the activity array, in list order.
         */
        final List<ActivityEntry> activity;
        /**
         * Written as the products array, in list order.
         */
        final List<CiFeatureResult> products;
        final String repository;
        /**
         * Private, but serializeRequest can still read it because it belongs to the enclosing
         * class.
         */
        private final Metadata metadata;

        UploadPayload(List<ActivityEntry> activity, List<CiFeatureResult> products, String repository, Metadata metadata) {
            this.activity = activity;
            this.repository = repository;
            this.metadata = metadata;
            this.products = products;
        }

        /**
         * Value equality over all four fields, delegating to list equality and Metadata equality.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            UploadPayload that = (UploadPayload) o;
            return Objects.equals(activity, that.activity) &&
                Objects.equals(products, that.products) &&
                Objects.equals(repository, that.repository) &&
                Objects.equals(metadata, that.metadata);
        }

        @Override
        public int hashCode() {
            return Objects.hash(activity, products, repository, metadata);
        }
    }

    /**
     * One day and its emails. The list order is the order in which the emails are written to JSON.
     */
    static class ActivityEntry {
        final LocalDate day;
        final List<String> emails;

        ActivityEntry(LocalDate day, List<String> emails) {
            this.day = day;
            this.emails = emails;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            ActivityEntry that = (ActivityEntry) o;
            return Objects.equals(day, that.day) &&
                Objects.equals(emails, that.emails);
        }

        @Override
        public int hashCode() {
            return Objects.hash(day, emails);
        }
    }

    public static class Metadata {
        /**
         * Copied from UsageSnapshot.getExecutionTime; this code does not define its unit.
         */
        final long executionTime;
        final int numberOfCommits;

        public Metadata(long executionTime, int numberOfCommits) {
            this.executionTime = executionTime;
            this.numberOfCommits = numberOfCommits;
        }

        @Override
        public boolean equals(Object o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Metadata metadata = (Metadata) o;
            return executionTime == metadata.executionTime &&
                numberOfCommits == metadata.numberOfCommits;
        }

        @Override
        public int hashCode() {
            return Objects.hash(executionTime, numberOfCommits);
        }
    }

}
