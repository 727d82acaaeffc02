/*
 * Event record naming a goal's properties, keyed by an identifier. It holds two optional lists,
 * one of value input names and one of file input names, and a required list of output names.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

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
    public MvnGoalInputsPropertyNames_1_0(@HashId long id, @Nullable List<String> valueInputs, @Nullable List<String> fileInputs, List<String> outputs) {
        this.id = id;
        this.valueInputs = Defensive.copyOf(valueInputs);
        this.fileInputs = Defensive.copyOf(fileInputs);
        // Only outputs is required: it passes Defensive.notNull before Defensive.copyOf, whereas
        // the two input lists go straight to copyOf and may stay null.
        this.outputs = Defensive.copyOf(Defensive.notNull(outputs));
    }

    @Override
    public String toString() {
        return "MvnGoalInputsPropertyNames_1_0{" +
            "id=" + id +
            ", valueInputs=" + valueInputs +
            ", fileInputs=" + fileInputs +
            ", outputs=" + outputs +
            '}';
    }
}
