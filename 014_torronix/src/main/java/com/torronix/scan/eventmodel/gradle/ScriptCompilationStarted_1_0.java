/*
 * Records the start of a script compilation step, tying its own id to an applicationId and naming
 * the language and stage, both of which the constructor passes through checkNotNull. The class is
 * a plain immutable value whose equals, hashCode and toString cover the same four fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class ScriptCompilationStarted_1_0 implements EventData {

    public final long id;
    /**
     * Stored unchecked like id; any long is accepted, including 0.
     */
    public final long applicationId;

    public final String language;
    public final String stage;

    @JsonCreator
    public ScriptCompilationStarted_1_0(@HashId long id, @HashId long applicationId, String language, String stage) {
        this.id = id;
        this.applicationId = applicationId;
        this.language = Preconditions.checkNotNull(language);
        this.stage = Preconditions.checkNotNull(stage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScriptCompilationStarted_1_0 that = (ScriptCompilationStarted_1_0) o;
        return id == that.id && applicationId == that.applicationId && Objects.equals(language, that.language) && Objects.equals(stage, that.stage);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the two longs and combines them with the strings in declaration
        // order, so swapping the values of id and applicationId gives a different hash.
        return Objects.hash(id, applicationId, language, stage);
    }

    @Override
    public String toString() {
        return "ScriptCompilationStarted_1_0{" +
               "id=" + id +
               ", applicationId=" + applicationId +
               ", language='" + language + '\'' +
               ", stage='" + stage + '\'' +
               '}';
    }
}
