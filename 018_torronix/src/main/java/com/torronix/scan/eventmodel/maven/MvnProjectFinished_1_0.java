/*
 * Reports that a project finished, with its hash id, a required outcome and an optional failure
 * id.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnProjectFinished_1_0 implements EventData {

    public final long id;
    public final MvnProjectOutcome_1 outcome;

    /**
     * failureId is a boxed Long rather than a long so that its absence can be held as null;
     * toString prints it as null, without quotes.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnProjectFinished_1_0(@HashId long id, MvnProjectOutcome_1 outcome,
            @Nullable @HashId Long failureId) {
        this.id = id;
        this.outcome = Preconditions.checkNotNull(outcome);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnProjectFinished_1_0{"
            + "id=" + id
            + ", outcome=" + outcome
            + ", failureId=" + failureId
            + '}';
    }
}
