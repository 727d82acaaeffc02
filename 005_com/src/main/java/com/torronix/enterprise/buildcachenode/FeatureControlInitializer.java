/*
 * Adds a RequestFeatureControl to each execution that has a Request, so ExecutionFeatureControl
 * can find it; other executions are left unchanged.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import com.torronix.ratpack.feature.ContextualFeatureController;

import ratpack.exec.ExecInitializer;
import ratpack.exec.Execution;
import ratpack.http.Request;

@Singleton
final class FeatureControlInitializer implements ExecInitializer {

    @Override
    public void init(Execution execution) {
        execution.maybeGet(Request.class)
            .ifPresent(request -> execution.add(ContextualFeatureController.class, new RequestFeatureControl(request)));
    }


}
