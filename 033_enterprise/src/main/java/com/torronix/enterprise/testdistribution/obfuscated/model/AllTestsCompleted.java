/*
 * Immutable message holding a pass flag and a retry count; create builds it through the generated
 * AllTestsCompletedImpl.
 */
package com.torronix.enterprise.testdistribution.obfuscated.model;

import org.immutables.value.Value;

@Value.Immutable
public interface AllTestsCompleted extends Message {

    Class<? extends AllTestsCompleted> TYPE = AllTestsCompletedImpl.class;

    static AllTestsCompleted create(boolean passed, int retries) {
        return AllTestsCompletedImpl.of(passed, retries);
    }

    boolean isPassed();
    int getRetries();

}
