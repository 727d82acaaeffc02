/*
 * Gives OperationListener empty default callbacks, so an implementer overrides only what it needs.
 * The start, progress and finish callbacks do nothing unless overridden. None of the loggers in
 * this package override the progress callback.
 */
package com.torronix.maven.cache.logging;

import org.shared.base.operations.BuildOperation;
import org.shared.base.operations.OperationFinishEvent;
import org.shared.base.operations.OperationIdentifier;
import org.shared.base.operations.OperationListener;
import org.shared.base.operations.OperationProgressEvent;
import org.shared.base.operations.OperationStartEvent;

interface BuildOperationListener extends OperationListener {

    @Override
    default void onBuildOperationStart(BuildOperation buildOperation, OperationStartEvent startEvent) {
    }

    default void onOperationProgress(OperationIdentifier operationIdentifier, OperationProgressEvent progressEvent) {
    }

    @Override
    default void onBuildOperationFinish(BuildOperation buildOperation, OperationFinishEvent finishEvent) {
    }

}
