/*
 * End event for a script compilation, holding only a @HashId long id; there are no other fields
 * and no validation.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "4.10")
@PluginVersion(since = "1.16")
public class ScriptCompilationFinished_1_0 implements EventData {
    public final long id;


    @JsonCreator
    public ScriptCompilationFinished_1_0(@HashId long id) {
        this.id = id;
    }


    @Override
    public String toString() {
        return "ScriptCompilationFinished_1_0{" +
                "id=" + id +
                '}';
    }
}
