/*
 * Submits validated form data to the configured form handler as a URL-encoded POST. submit
 * validates the data with BeanValidator, builds the target URL from the form type's path and
 * converts the data to a query string with the shared ObjectMapper. It returns an Operation that
 * fails on a non-2xx response.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.usertracking.pardot.PardotConfig;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;

@Singleton
final class PardotFormSubmitter implements FormSubmitter {
    private static final Logger LOG = LoggerFactory.getLogger(PardotFormSubmitter.class);
    private final PardotConfig config;
    private final BeanValidator validator;
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    private final URI formHandlerUri;

    @Inject
    PardotFormSubmitter(PardotConfig config, BeanValidator validator, HttpClient httpClient, ObjectMapper objectMapper) {
        this.config = config;
        this.validator = validator;
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
        this.formHandlerUri = URI.create(config.formHandlerBaseUrl);
    }

    @Override
    public Operation submit(FormType type, Object data) {
        // Runs at once, so a ConstraintViolationException is thrown from submit itself before any
        // Operation exists; the return value is not needed because validate returns its input.
        validator.validate(data);
        return postForm(HttpUrlBuilder.base(formHandlerUri).path(type.getPath()).build(), QueryStrings.toQueryString(objectMapper, data));
    }

    private Operation postForm(URI uri, String data) {
        // The query string is sent as the body of a form post, with the configured read and
        // connect timeouts.
        return httpClient.post(uri, spec -> spec.readTimeout(config.readTimeout)
                .connectTimeout(config.connectionTimeout)
                .getBody()
                .type("application/x-www-form-urlencoded")
                .text(data))
                .mapIf(
                        response -> !response.getStatus().is2xx(),
                        response -> {
                            // The error message carries the status, the URL and the data that was
                            // sent.
                            throw new IllegalStateException("Unexpected response status (" + response.getStatus().getCode() + ") from Pardot (" + uri + ") whilst sending: " + data);
                        })
                .onYield(() -> LOG.info("Submitting form to Pardot, path: {}, data: {}", uri.toASCIIString(), data))
                .operation();
    }
}
