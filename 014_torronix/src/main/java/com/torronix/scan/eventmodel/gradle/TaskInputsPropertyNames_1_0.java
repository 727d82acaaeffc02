/*
 * Event data holding value-input, file-input and output property names under a long id, built by
 * Jackson through the annotated constructor. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

@GradleVersion
@PluginVersion
public class TaskInputsPropertyNames_1_0 implements EventData {

    public final long id;
    public final List<String> valueInputs;
    public final List<String> fileInputs;
    public final List<String> outputs;

    @JsonCreator
    public TaskInputsPropertyNames_1_0(
        @HashId long id,
        List<String> valueInputs,
        List<String> fileInputs,
        List<String> outputs
    ) {
        this.id = id;
        // All three lists pass through the same a_2.a call before storage, so they are handled
        // alike.
        this.valueInputs = a_2.a(valueInputs);
        this.fileInputs = a_2.a(fileInputs);
        this.outputs = a_2.a(outputs);
    }

    @Override
    public String toString() {
        return "TaskInputsPropertyNames_1_0{"
            + "id=" + id
            + ", valueInputs=" + valueInputs
            + ", fileInputs=" + fileInputs
            + ", outputs=" + outputs
            + '}';
    }
}
