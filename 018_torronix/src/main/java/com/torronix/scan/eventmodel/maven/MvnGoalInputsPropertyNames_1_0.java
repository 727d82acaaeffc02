/*
 * Lists property names for a goal under one id. The value input and file input name lists are
 * optional, the output name list is required, and the Jackson creator constructor hands each list
 * to copyOf.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;

import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsPropertyNames_1_0 implements EventData {

    public final long id;

    @Nullable
    public final List<String> valueInputs;

    @Nullable
    public final List<String> fileInputs;

    public final List<String> outputs;

    @JsonCreator
    public MvnGoalInputsPropertyNames_1_0(@HashId long id, @Nullable List<String> valueInputs,
            @Nullable List<String> fileInputs, List<String> outputs) {
        this.id = id;
        this.valueInputs = Preconditions.copyOf(valueInputs);
        this.fileInputs = Preconditions.copyOf(fileInputs);
        // Only outputs is wrapped in checkNotNull; the two input lists may be null, and toString
        // then prints null for them.
        this.outputs = Preconditions.copyOf(Preconditions.checkNotNull(outputs));
    }

    @Override
    public String toString() {
        return "MvnGoalInputsPropertyNames_1_0{"
            + "id=" + id
            + ", valueInputs=" + valueInputs
            + ", fileInputs=" + fileInputs
            + ", outputs=" + outputs
            + '}';
    }
}
