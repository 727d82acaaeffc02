/*
 * Filters operation events so that work inside a nested build is hidden from the wrapped
 * dispatcher, except for its logging output. The outermost nested-build operation stores a marker
 * as an attachment, and its descendants find that marker through the parent chain. Descendant
 * operations are not forwarded, but their log, progress-start and styled-text events are passed on
 * as progress of the nested-build operation.
 */
package com.torronix.scan.plugin.internal.operations;

import com.torronix.scan.plugin.internal.operations.listener.BuildOperationContext;
import com.torronix.scan.plugin.internal.operations.listener.OperationFinishContext;
import com.torronix.scan.plugin.internal.operations.listener.OperationStartContext;
import com.torronix.scan.plugin.internal.timestamp.Timestamp;

import org.gradle.initialization.RunNestedBuildBuildOperationType;
import org.gradle.internal.logging.events.operations.LogEventBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.ProgressStartBuildOperationProgressDetails;
import org.gradle.internal.logging.events.operations.StyledTextBuildOperationProgressDetails;

final class NestedBuildOperationDispatcher implements OperationDispatcher {

    private final OperationDispatcher delegate;

    public NestedBuildOperationDispatcher(OperationDispatcher delegate) {
        this.delegate = delegate;
    }

    @Override
    public void started(OperationStartContext ctx, Object operationDetails) {
        // An operation below an already marked nested build is dropped, including any further
        // nested build. Only the outermost nested build is marked and forwarded.
        if (ctx.findAttachment(NestedBuild.class) == null) {
            if (operationDetails instanceof RunNestedBuildBuildOperationType.Details) {
                RunNestedBuildBuildOperationType.Details details = (RunNestedBuildBuildOperationType.Details) operationDetails;
                ctx.attach(new NestedBuild(ctx, details));
            }

            delegate.started(ctx, operationDetails);
        }
    }

    @Override
    public void progress(BuildOperationContext ctx, Object operationDetails, Timestamp timestamp, Object progressDetails) {
        NestedBuild nested = ctx.findAttachment(NestedBuild.class);

        if (nested == null) {
            delegate.progress(ctx, operationDetails, timestamp, progressDetails);
        } else {
            // Inside a nested build, including the nested-build operation itself, only these three
            // logging types pass. They are redirected to the nested-build context and details, so
            // the output belongs to that operation.
            if (progressDetails instanceof LogEventBuildOperationProgressDetails
                || progressDetails instanceof ProgressStartBuildOperationProgressDetails
                || progressDetails instanceof StyledTextBuildOperationProgressDetails
            ) {
                delegate.progress(nested.context, nested.details, timestamp, progressDetails);
            }
        }
    }

    @Override
    public void finished(OperationFinishContext ctx, Object operationDetails, Object operationResult, Throwable operationFailure) {
        NestedBuild nested = ctx.findAttachment(NestedBuild.class);

        // Compares details by reference, so only the nested-build operation's own finish passes.
        // Descendant finishes are dropped, which matches their starts that were never forwarded.
        if (nested == null || operationDetails == nested.details) {
            delegate.finished(ctx, operationDetails, operationResult, operationFailure);
        }
    }

    private static class NestedBuild {
        private final BuildOperationContext context;
        private final RunNestedBuildBuildOperationType.Details details;

        private NestedBuild(BuildOperationContext ctx, RunNestedBuildBuildOperationType.Details details) {
            this.context = ctx;
            this.details = details;
        }
    }

}
