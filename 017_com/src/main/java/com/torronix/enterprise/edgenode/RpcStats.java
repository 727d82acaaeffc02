/*
 * Per-call measurements handed to RpcMetricsSink; RpcMetricsRecorder skips negative body sizes and
 * negative durations, so a negative value leaves that meter untouched.
 */
package com.torronix.enterprise.edgenode;

import java.time.Duration;

/**
 * RPC statistics.
 */
public final class RpcStats {
    public final long sentBodySize;
    public final long receivedBodySize;
    public final Duration duration;
    public final boolean failed;

    public RpcStats(
        long sentBodySize,
        long receivedBodySize,
        Duration duration,
        boolean failed
     ) {
        this.sentBodySize = sentBodySize;
        this.receivedBodySize = receivedBodySize;
        this.duration = duration;
        this.failed = failed;
    }
}
