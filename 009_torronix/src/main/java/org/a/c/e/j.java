package org.a.c.e;

/**
 * Runs build operations.
 */
public interface j {

    void a(RunnableBuildOperation operation);
}
