/*
 * Asks the server over HTTP whether this agent version is accepted and turns the JSON reply into a
 * CompatibilityResult. The endpoint path is built once from the version and resolved against the
 * server URI on each check. It is fetched with a GET limited by Registrar.REQUEST_TIMEOUT. A 200
 * reply is read as a Rejection whose reason, if present, means rejected; any other status throws.
 */
package com.torronix.enterprise.testdistribution.agent.registration;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.module.paramnames.ParameterNamesModule;

import com.torronix.enterprise.app.rpc.client.RpcTransportException;
import com.torronix.enterprise.testdistribution.agent.obfuscated.versions.Version;
import com.torronix.enterprise.testdistribution.agent.obfuscated.concurrency.ExecutionErrors;
import com.torronix.enterprise.testdistribution.agent.obfuscated.registration.Rejection;

import java.net.URI;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.client.HttpClient;
import org.eclipse.jetty.client.api.ContentResponse;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpStatus;

public class HttpCompatibilityChecker implements CompatibilityChecker {
    /**
     * Shared by all instances: an ObjectReader is immutable and thread-safe, and
     * ParameterNamesModule lets Jackson build Rejection through constructor parameter names.
     */
    private static final ObjectReader RESPONSE_READER = new ObjectMapper()
        .registerModule(new ParameterNamesModule())
        .readerFor(Rejection.class);

    private final HttpClient httpClient;
    private final URI compatibilityUri;

    public HttpCompatibilityChecker(HttpClient httpClient, Version agentVersion) {
        this.httpClient = httpClient;
        // The leading slash makes resolve replace the server URI's whole path. A base with path
        // /prefix/ still yields /distribution/agent/version-compatibility/<version> on the same
        // scheme, host and port.
        this.compatibilityUri = URI.create("/distribution/agent/version-compatibility/" + agentVersion);
    }

    @Override
    public CompatibilityResult check(URI gradleEnterpriseUri) throws Exception {
        Optional<String> rejectionReason = fetchRejectionReason(gradleEnterpriseUri.resolve(compatibilityUri));
        return new CompatibilityResult(rejectionReason);
    }

    private Optional<String> fetchRejectionReason(URI uri) throws Exception {
        try {
            ContentResponse response = httpClient
                .newRequest(uri)
                .method(HttpMethod.GET)
                .accept("application/json")
                .timeout(Registrar.REQUEST_TIMEOUT.toMillis(), TimeUnit.MILLISECONDS)
                .send();

            if (response.getStatus() == HttpStatus.OK_200) {
                Rejection responseEntity = RESPONSE_READER.readValue(response.getContent());
                // A null reason in the body counts as compatible.
                return Optional.ofNullable(responseEntity.rejectionReason);
            } else {
                throw new RpcTransportException("Failed to perform version compatibility check. Received response with status: " + response.getStatus(), null);
            }
        } catch (ExecutionException e) {
            throw ExecutionErrors.unwrapException(e);
        }
    }
}
