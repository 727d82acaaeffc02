package com.torronix.ratpack.http.client;

import ratpack.func.Action;
import ratpack.http.client.RequestSpec;

/**
 * {@link Action} that configures an outgoing HTTP client request.
 */
@FunctionalInterface
public interface RequestSpecAction extends Action<RequestSpec> {

}
