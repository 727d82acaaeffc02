/*
 * Performs a check-in as one HTTP GET against a non-public server and turns the outcome into a
 * CheckinResult. checkIn resolves the check-in path against the configured address and builds
 * request settings: an Accept header, three retries and an optional bearer token from the access
 * key registry. It hands parseResponse to the transport as the body reader. parseResponse chooses
 * its handling by content type. toCheckInResult then maps the transport's success or failure onto
 * a result tagged with the server address.
 */
package com.torronix.enterprise.agent.checkin;

import com.torronix.enterprise.agent.accesskey.AccessKeyRegistry;
import com.torronix.enterprise.agent.json.ObjectMappers;
import com.torronix.enterprise.agent.checkin.edge.CheckinResult;
import com.torronix.enterprise.agent.checkin.response.CheckinResponse;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.enterprise.java.function.Functions;
import com.torronix.problem.ApiProblemModel;
import com.torronix.scan.agent.transport.ConnectionConfig2;
import com.torronix.scan.agent.transport.HttpTransport;
import com.torronix.scan.agent.transport.ServerAddress;
import com.torronix.scan.agent.transport.ServerUrl;
import com.torronix.scan.agent.http.client.HttpClientConfig;
import com.torronix.scan.agent.http.client.HttpRequest;
import com.torronix.scan.agent.http.client2.HttpResponse2;
import com.torronix.scan.agent.http.client2.RequestResult;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Consumer;

public class DefaultCheckInClient implements CheckInClient {

    private static final String CHECK_IN_PATH = "/build-agent/checkin/v1";

    private final HttpTransport transport;
    private final ConnectionConfig2 connectionSpec;

    public DefaultCheckInClient(ConnectionConfig2 connectionSpec) {
        // Checking in with a public Develocity server is not supported.
        Preconditions.checkArgument(!connectionSpec.address.isPublicServer(), () ->
            "Checking in with a public Develocity server is unsupported"
        );

        this.transport = new HttpTransport();
        this.connectionSpec = connectionSpec;
    }

    @Override
    public CheckinResult checkIn(AccessKeyRegistry accessKeyRegistry) {
        // Splitting on / gives "", build-agent, checkin and v1. The empty first segment comes from
        // the leading slash and is passed to resolve unchanged.
        ServerUrl url = connectionSpec.address.resolve(CHECK_IN_PATH.split("/"));
        HttpRequest request = new HttpRequest<>(buildRequest(connectionSpec, accessKeyRegistry), url, HttpRequest.HttpMethod.GET, Optional.empty(), DefaultCheckInClient::parseResponse);
        // A failed RequestResult is not thrown here; toCheckInResult turns it into a failure
        // result instead.
        return Functions.apply(transport.execute(request), result -> toCheckInResult(connectionSpec.address, result));
    }

    @Override
    public ServerAddress serverAddress() {
        return connectionSpec.address;
    }

    private static CheckinResult toCheckInResult(ServerAddress develocityServerAddress, RequestResult<CheckInResponse> requestResult) {
        if (requestResult.isFailure()) {
            return CheckinResult.fromFailure(develocityServerAddress, requestResult.getFailure());
        } else {
            CheckInResponse checkInResponse = requestResult.getValue();
            return CheckinResult.fromResponse(develocityServerAddress, checkInResponse.response, checkInResponse.viaEdge);
        }
    }

    private static CheckInResponse parseResponse(HttpResponse2 response) throws IOException {
        // A missing content type becomes the string null, so the switch never receives a null
        // selector, which would throw NullPointerException. That case falls through to the default
        // branch.
        return (switch (Optional.ofNullable(response.getContentType()).orElse("null")) {
            case "application/json" -> {
                CheckinResponse responseObj = readCheckInResponse(response);
                // viaEdge is true whenever the X-Edge header is present, whatever its value.
                boolean viaEdge = response.getHeader("X-Edge") != null;
                yield new CheckInResponse(responseObj, viaEdge);
            }
            // A problem document is parsed as ApiProblemModel and thrown as that model's
            // exception, so the transport sees a failure instead of a value.
            case "application/problem+json" -> throw readProblemResponse(response).toException();
            // Any other content type, including a missing one, is thrown as the response's
            // unexpected-response exception.
            default -> throw response.toUnexpectedResponseException();
        });
    }

    private static HttpClientConfig buildRequest(ConnectionConfig2 connectionSpec, AccessKeyRegistry accessKeyRegistry) {
        // The key is looked up by server host and the configured access key. When none is found,
        // no Authorization header is sent.
        Optional<String> token = accessKeyRegistry.findAccessKey(connectionSpec.address.getHost(), connectionSpec.accessKey);
        return HttpClientConfig.create(connectionSpec.settings, builder -> {
            // Accept lists exactly the two content types that parseResponse reads as bodies.
            builder.header("Accept", String.join(", ", "application/json", "application/problem+json"))
                .retries(3);
            token.ifPresent((Consumer<String>) s -> builder.header("Authorization", "Bearer " + s));
        });
    }

    private static CheckinResponse readCheckInResponse(HttpResponse2 response) throws IOException {
        return ObjectMappers.getMapper().readValue(response.getBody(), CheckinResponse.class);
    }

    private static ApiProblemModel readProblemResponse(HttpResponse2 response) throws IOException {
        return ObjectMappers.getMapper().readValue(response.getBody(), ApiProblemModel.class);
    }

    /**
     * Pairs the parsed body with the edge flag so both pass through the transport as one value.
     */
    private static final class CheckInResponse {

        final CheckinResponse response;
        final boolean viaEdge;

        CheckInResponse(CheckinResponse response, boolean viaEdge) {
            this.response = response;
            this.viaEdge = viaEdge;
        }

    }

}
