/*
 * Carries why test selection failed for a task: a failure type and an optional throwable, which
 * the event emitter reads when it sends the finished event.
 */
package com.torronix.scan.plugin.internal.testselection;

import com.torronix.enterprise.testdistribution.obfuscated.selection.SelectionFailureType;
import com.torronix.nullability.Nullable;

final class TestSelectionFailure {

    final SelectionFailureType failureType;

    @Nullable
    final Throwable throwable;

    TestSelectionFailure(SelectionFailureType failureType, @Nullable Throwable throwable) {
        this.failureType = failureType;
        this.throwable = throwable;
    }
}
