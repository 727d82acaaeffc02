/*
 * Named action type for configuring a single outgoing HTTP request.
 */
package com.torronix.enterprise.edgenode;

import ratpack.func.Action;
import ratpack.http.client.RequestSpec;

@FunctionalInterface
public interface RequestSpecAction extends Action<RequestSpec> {
}
