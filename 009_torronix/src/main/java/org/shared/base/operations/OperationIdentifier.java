package org.shared.base.operations;

/**
 * The id of a build operation.
 */
public final class OperationIdentifier {
}
