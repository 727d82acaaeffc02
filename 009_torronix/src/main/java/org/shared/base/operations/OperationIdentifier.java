package org.shared.base.operations;

/**
 * The id of a build operation.
 */
public final class OperationIdentifier {

    private final long id;

    public OperationIdentifier(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
