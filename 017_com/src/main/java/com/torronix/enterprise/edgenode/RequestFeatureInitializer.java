/*
 * Adds a RequestFeatureControl to each execution that carries a Request. Executions without one
 * get none, so ExecutionFeatureControl answers DEFAULTED there.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.http.Request;

@Singleton
final class RequestFeatureInitializer implements ExecInitializer {

    @Override
    public void init(Execution execution) {
        execution.maybeGet(Request.class)
            .ifPresent(request -> execution.add(ConfigSource.class, new RequestFeatureControl(request)));
    }
}
