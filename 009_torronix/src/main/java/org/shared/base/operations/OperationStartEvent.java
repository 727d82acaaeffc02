package org.shared.base.operations;

/**
 * The start of a build operation.
 */
public final class OperationStartEvent {
}
