package org.shared.base.operations;

/**
 * Progress reported by a running build operation.
 */
public final class OperationProgressEvent {
}
