/*
 * Classifies failures from gRPC and Armeria calls as unavailable or timed out.
 */
package com.torronix.enterprise.edgenode;

import com.linecorp.armeria.client.ResponseTimeoutException;
import com.linecorp.armeria.server.RequestTimeoutException;

import io.grpc.Status;
import io.grpc.StatusRuntimeException;
import io.netty.handler.timeout.TimeoutException;

import org.apache.commons.lang3.exception.ExceptionUtils;

public final class GrpcErrors {
    private GrpcErrors() {
        // prevent instantiation
    }

    public static boolean isUnavailable(Throwable t) {
        // Checks only the throwable itself, so an UNAVAILABLE status wrapped inside another
        // exception yields false; null yields false too.
        return t instanceof StatusRuntimeException e && e.getStatus().getCode() == Status.Code.UNAVAILABLE;
    }

    public static boolean isTimeout(final Throwable t) {
        // Unwraps to the root cause first, so a timeout nested in wrapping exceptions still
        // counts, whether it surfaced as a DEADLINE_EXCEEDED status or as an Armeria or Netty
        // timeout exception.
        final Throwable rootCause = ExceptionUtils.getRootCause(t);
        return (rootCause instanceof StatusRuntimeException e &&
            e.getStatus().getCode() == Status.Code.DEADLINE_EXCEEDED) ||
            (rootCause instanceof RequestTimeoutException) ||
            (rootCause instanceof ResponseTimeoutException) ||
            (rootCause instanceof TimeoutException);
    }
}
