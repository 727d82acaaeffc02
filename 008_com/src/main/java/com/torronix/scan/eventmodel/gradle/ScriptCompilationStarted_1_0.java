/*
 * Start event for compiling a script: its own @HashId id, a second @HashId applicationId, and the
 * language and stage as plain strings. Both strings go through ObjectSerializer.checkNotNull, and
 * the two ids are stored as given.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class ScriptCompilationStarted_1_0 implements EventData {
    public final long id;

    public final long applicationId;

    public final String language;

    /**
     * A free-form string: no allowed set of values is enforced here, only the null check.
     */
    public final String stage;


    @JsonCreator
    public ScriptCompilationStarted_1_0(@HashId long id,
                                        @HashId long applicationId,
                                        String language,
                                        String stage) {
        this.id = id;
        this.applicationId = applicationId;
        this.language = ObjectSerializer.checkNotNull(language);
        this.stage = ObjectSerializer.checkNotNull(stage);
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
