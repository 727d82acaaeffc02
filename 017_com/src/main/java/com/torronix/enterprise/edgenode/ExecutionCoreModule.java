package com.torronix.enterprise.edgenode;

import com.google.inject.Provides;

public final class ExecutionCoreModule
    extends BaseModule
{
    @Override
    protected void configure() {
        install(new ExecutionCompletionModule());
        bind(StopFlag.class);
        // CancellationSignal and StopFlag resolve to the same binding, so stopping is seen by
        // every holder of either type.
        bind(CancellationSignal.class).to(StopFlag.class);
    }

    // The shutdown token of the holders that take a CancellationToken: the flag's own.
    @Provides
    static CancellationToken shutdownToken(StopFlag flag) {
        return flag.token();
    }
}
