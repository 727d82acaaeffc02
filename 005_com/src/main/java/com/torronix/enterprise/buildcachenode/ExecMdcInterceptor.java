/*
 * Wraps every segment of every execution so MdcContext installs that execution's MDC values on the
 * thread first and saves them back afterwards.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.Singleton;

import ratpack.exec.ExecInterceptor;
import ratpack.exec.Execution;
import ratpack.func.Block;

@Singleton
final class ExecMdcInterceptor implements ExecInterceptor {

    @Override
    public void intercept(Execution execution, ExecType execType, Block executionSegment) throws Exception {
        MdcContext.intercept(execution, execType, executionSegment);
    }

}
