package com.torronix.enterprise.edgenode;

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
}
