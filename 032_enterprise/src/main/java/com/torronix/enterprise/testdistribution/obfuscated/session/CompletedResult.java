package com.torronix.enterprise.testdistribution.obfuscated.session;

import com.torronix.enterprise.testdistribution.obfuscated.model.AllTestsCompleted;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "TestExecutionResult.CompletedTestExecutionResult", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class CompletedResult implements SessionResult.Completed {

    private final AllTestsCompleted allTestsCompleted;

    private CompletedResult() {
        allTestsCompleted = null;
    }

    private CompletedResult(AllTestsCompleted allTestsCompleted) {
        this.allTestsCompleted = Objects.requireNonNull(allTestsCompleted, "allTestsCompleted");
    }

    @Override
    public AllTestsCompleted getCompleted() {
        return allTestsCompleted;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) {
            return true;
        }
        return another instanceof CompletedResult && equalTo((CompletedResult) another);
    }

    private boolean equalTo(CompletedResult another) {
        return allTestsCompleted.equals(another.allTestsCompleted);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + allTestsCompleted.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "CompletedTestExecutionResult{allTestsCompleted=" + allTestsCompleted + "}";
    }

    public static SessionResult.Completed of(AllTestsCompleted allTestsCompleted) {
        return new CompletedResult(allTestsCompleted);
    }

}
