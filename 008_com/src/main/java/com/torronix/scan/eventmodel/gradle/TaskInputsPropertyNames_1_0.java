/*
 * Event listing the names of a task's value input, file input and output properties, keyed by id.
 * Each list passes through ObjectSerializer.copyList with no validated step.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1")
public class TaskInputsPropertyNames_1_0 implements EventData {

    public final long id;

    @Nullable(description = "if the task has no value input properties")
    public final List<String> valueInputs;

    @Nullable(description = "if the task has no file input properties")
    public final List<String> fileInputs;

    /**
     * Unlike the two input lists, outputs carries no Nullable annotation.
     */
    public final List<String> outputs;

    @JsonCreator
    public TaskInputsPropertyNames_1_0(@HashId long id, @Nullable List<String> valueInputs, @Nullable List<String> fileInputs, List<String> outputs) {
        this.id = id;
        // The nullable lists go straight to copyList, so any handling of a null list rests on that
        // helper.
        this.valueInputs = ObjectSerializer.copyList(valueInputs);
        this.fileInputs = ObjectSerializer.copyList(fileInputs);
        this.outputs = ObjectSerializer.copyList(outputs);
    }

    @Override
    public String toString() {
        return "TaskInputsPropertyNames_1_0{" +
            "id=" + id +
            ", valueInputs=" + valueInputs +
            ", fileInputs=" + fileInputs +
            ", outputs=" + outputs +
            '}';
    }
}
