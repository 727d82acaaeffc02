/*
 * Event record for the end of a Maven project's build, with the project identifier, a required
 * outcome and an optional failure identifier. Only outcome passes Defensive.notNull, and failureId
 * is a boxed Long so that it can be null.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.project.MvnProjectOutcome_1;

@MavenVersion
@MavenExtensionVersion
public class MvnProjectFinished_1_0 implements EventData {

    public final long id;
    public final MvnProjectOutcome_1 outcome;
    /**
     * Null when no failure identifier accompanies the outcome.
     */
    @Nullable
    public final Long failureId;

    @JsonCreator
    public MvnProjectFinished_1_0(@HashId long id, MvnProjectOutcome_1 outcome, @Nullable @HashId Long failureId) {
        this.id = id;
        this.outcome = Defensive.notNull(outcome);
        this.failureId = failureId;
    }

    @Override
    public String toString() {
        return "MvnProjectFinished_1_0{" +
            "id=" + id +
            ", outcome=" + outcome +
            ", failureId=" + failureId +
            '}';
    }
}
