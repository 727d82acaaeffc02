package org.shared.base.operations;

/**
 * A running build operation as its listeners see it.
 */
public interface BuildOperation {

    Object getDetails();
}
