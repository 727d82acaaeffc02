package com.torronix.enterprise.testdistribution.launcher;

import com.torronix.enterprise.testdistribution.launcher.protocol.message.AllTestsCompleted;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestExecutionResult.CompletedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
final class CompletedTestExecutionResult implements TestExecutionResult.Completed {
    private final AllTestsCompleted allTestsCompleted;

    private CompletedTestExecutionResult() {
        allTestsCompleted = null;
    }

    private CompletedTestExecutionResult(AllTestsCompleted allTestsCompleted) {
        this.allTestsCompleted = Objects.requireNonNull(allTestsCompleted, "allTestsCompleted");
    }

    @Override
    public AllTestsCompleted getAllTestsCompleted() {
        return allTestsCompleted;
    }

    @Override
    public boolean equals(Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof CompletedTestExecutionResult && equalTo(0, (CompletedTestExecutionResult) another);
    }

    private boolean equalTo(int synthetic, CompletedTestExecutionResult another) {
        return allTestsCompleted.equals(another.allTestsCompleted);
    }

    @Override
    public int hashCode() {
        int seed = 5381;
        return seed + ((seed << 5) + allTestsCompleted.hashCode());
    }

    @Override
    public String toString() {
        return "CompletedTestExecutionResult{allTestsCompleted=" + allTestsCompleted + "}";
    }

    public static TestExecutionResult.Completed of(AllTestsCompleted allTestsCompleted) {
        return new CompletedTestExecutionResult(allTestsCompleted);
    }
}
