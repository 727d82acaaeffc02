/*
 * A boolean check whose default assertPasses throws CheckFailedException when failed, plus a
 * shared passing instance.
 */
package com.torronix.enterprise.check;

@FunctionalInterface
public interface Check {

    static Check passing() {
        return PassingCheck.INSTANCE;
    }

    boolean isFailed();

    default void assertPasses() {
        if (isFailed()) {
            throw new CheckFailedException();
        }
    }

}
