/*
 * Wraps each segment of each execution so it runs with that execution's stored MDC values on the
 * thread, leaving the work to ExecutionMdc.runInMdc.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Singleton;

import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.func.Block;

@Singleton
final class ExecMdcInterceptor implements ExecInterceptor {

    @Override
    public void intercept(Execution execution, ExecType execType, Block executionSegment) throws Exception {
        ExecutionMdc.runInMdc(execution, execType, executionSegment);
    }

}
