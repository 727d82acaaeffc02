/*
 * Posts validated form data to Pardot form handlers. submit validates the object, appends the form
 * type's path to the configured base URL and encodes the object with FormEncoder. postForm then
 * sends it as form-urlencoded text with the configured timeouts. The module creates this class
 * only while the form handler feature is enabled.
 */
package com.torronix.ratpack.usertracking.pardot;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.enterprise.buildcachenode.FormEncoder;
import com.torronix.enterprise.buildcachenode.FormValidator;

import java.net.URI;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ratpack.exec.Operation;
import ratpack.http.HttpUrlBuilder;
import ratpack.http.client.HttpClient;

@Singleton
final class FormHandlerClient implements FormHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(FormHandlerClient.class);

    private final PardotConfig config;
    private final FormValidator validator;
    private final HttpClient httpClient;
    private final ObjectMapper objectMapper;
    private final URI baseUri;

    @Inject
    FormHandlerClient(PardotConfig pardotConfig, FormValidator validator,
                      HttpClient httpClient, ObjectMapper objectMapper) {
        this.config = pardotConfig;
        this.validator = validator;
        this.httpClient = httpClient;
        this.objectMapper = objectMapper;
        this.baseUri = URI.create(pardotConfig.formHandlerBaseUrl);
    }

    @Override
    public Operation submit(FormType type, Object data) {
        // Validation runs synchronously before any Operation is built, so if it throws, the
        // exception reaches the caller directly rather than as a failed Operation.
        validator.validate(data);

        return postForm(HttpUrlBuilder.base(baseUri)
            .path(type.getPath())
            .build(), FormEncoder.encode(objectMapper, data));
    }

    private Operation postForm(URI uri, String data) {
        return httpClient.post(uri, spec -> spec
                .readTimeout(config.readTimeout)
                .connectTimeout(config.connectionTimeout)
                .getBody()
                .type("application/x-www-form-urlencoded")
                .text(data))
            .mapIf(response -> !response.getStatus().is2xx(), response -> {
                throw new IllegalStateException("Unexpected response status (" +
                    response.getStatus().getCode() + ") from Pardot (" +
                    uri + ") whilst sending: " + data);
            })
            .onYield(() -> LOGGER.info("Submitting form to Pardot, path: {}, data: {}", uri.toASCIIString(), data))
            .operation();
    }
}
