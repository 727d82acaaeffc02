/*
 * Groups ExecMdcModule and ExecTraceModule so both install as one module.
 */
package com.torronix.enterprise.edgenode;

public final class LongComputeBundle extends BaseModule {
    @Override
    protected void configure() {
        install(new ExecMdcModule());
        install(new ExecTraceModule());
    }
}
