/*
 * Marks the start of compiling a script. It is identified by its own id plus an applicationId, and
 * holds the language and stage as strings. Both ids are kept as primitive longs marked @HashId,
 * and the strings are stored through a_2.b. equals, hashCode and toString each cover all four
 * fields in the order they are declared.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class ScriptCompilationStarted_1_0 implements EventData {

    public final long id;
    public final long applicationId;
    public final String language;
    public final String stage;

    @JsonCreator
    public ScriptCompilationStarted_1_0(
            @HashId long id,
            @HashId long applicationId,
            String language,
            String stage
    ) {
        this.id = id;
        this.applicationId = applicationId;
        this.language = a_2.b(language);
        this.stage = a_2.b(stage);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ScriptCompilationStarted_1_0 that = (ScriptCompilationStarted_1_0) o;
        // Both long ids are compared with ==, so two events with the same language and stage but
        // different applicationId values are unequal.
        return id == that.id &&
                applicationId == that.applicationId &&
                Objects.equals(language, that.language) &&
                Objects.equals(stage, that.stage);
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes both longs, so the hash depends on both ids as well as the two
        // strings; events that equals treats as equal therefore hash alike.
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
