/*
 * Filters the operation event stream so that a nested build shows up as a single operation. The
 * operation whose details are RunNestedBuildBuildOperationType.Details is forwarded, the start and
 * finish events of its descendants are dropped, and their log-related progress is re-reported
 * against it. A NestedBuildRef registered on the nested build operation's context marks the
 * subtree, and findService finds it from that operation and from every descendant.
 */
package com.torronix.scan.plugin.internal.operations;

import org.gradle.initialization.RunNestedBuildBuildOperationType;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

import com.torronix.scan.plugin.internal.timestamp.Timestamp;
import com.torronix.scan.plugin.internal.listeners.operation.OperationContext;
import com.torronix.scan.plugin.internal.listeners.operation.ProgressContext;
import com.torronix.scan.plugin.internal.listeners.operation.ServiceProgressContext;

final class NestedBuildDispatcher implements OperationEventSink {

    private final OperationEventSink delegate;

    public NestedBuildDispatcher(OperationEventSink delegate) {
        this.delegate = delegate;
    }

    @Override
    public void started(ServiceProgressContext ctx, Object operationDetails) {
        // Example: nested build A has a child B. When A starts, no ref exists yet, so A registers
        // one and is forwarded; when B starts, findService climbs to A's ref and B is dropped. A
        // nested build inside A is also just a descendant, so it registers no ref of its own.
        if (ctx.findService(NestedBuildRef.class) == null) {
            // the nested build operation itself is dispatched, its descendants are not
            if (operationDetails instanceof RunNestedBuildBuildOperationType.Details) {
                RunNestedBuildBuildOperationType.Details nestedDetails = ((RunNestedBuildBuildOperationType.Details) operationDetails);
                // Registering the ref on the nested build's own context makes findService
                // return it for every descendant.
                ctx.registerService(new NestedBuildRef(ctx, nestedDetails));
            }

            delegate.started(ctx, operationDetails);
        }
    }

    @Override
    public void progress(ProgressContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        // progress within a nested build is reported against the nested build operation
        NestedBuildRef gradleBuildRef = ctx.findService(NestedBuildRef.class);
        if(gradleBuildRef == null) {
            delegate.progress(ctx, operationDetails, timestamp, progressDetails);
        } else {
            // only log related progress is forwarded
            if (progressDetails instanceof LogEventBuildOperationProgressDetails
                || progressDetails instanceof ProgressStartBuildOperationProgressDetails
                || progressDetails instanceof StyledTextBuildOperationProgressDetails) {
                // Both the context and the details are A's, so delegates see the progress as A's
                // own, whichever descendant emitted it.
                delegate.progress(gradleBuildRef.context, gradleBuildRef.details, timestamp, progressDetails);
            }
        }
    }

    @Override
    public void finished(OperationContext ctx, Object operationDetails, Object operationResult, Throwable operationFailure) {
        // within a nested build, only the nested build operation itself is reported as finished
        NestedBuildRef gradleBuildRef = ctx.findService(NestedBuildRef.class);
        // Details are compared by reference, so only the exact details object captured when A
        // started lets A's own finish through; B's finish is dropped.
        if(gradleBuildRef == null || operationDetails == gradleBuildRef.details) {
            delegate.finished(ctx, operationDetails, operationResult, operationFailure);
        }
    }


    /**
     * Holds the nested build operation's context and details so that its descendants can report
     * through them.
     */
    private static class NestedBuildRef {
        private final ProgressContext context;
        private final RunNestedBuildBuildOperationType.Details details;

        private NestedBuildRef(ProgressContext ctx, RunNestedBuildBuildOperationType.Details details) {
            this.context = ctx;
            this.details = details;
        }
    }

}
