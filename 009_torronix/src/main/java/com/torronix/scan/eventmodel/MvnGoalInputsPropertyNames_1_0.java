/*
 * Lists the property names of a goal's inputs and outputs under one @HashId id: value input names,
 * file input names and output names.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.List;

import static com.torronix.enterprise.java.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.java.Preconditions.checkNotNull;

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
    public MvnGoalInputsPropertyNames_1_0(
        @HashId long id,
        @Nullable List<String> valueInputs,
        @Nullable List<String> fileInputs,
        List<String> outputs
    ) {
        this.id = id;
        // valueInputs and fileInputs may be null, so they are only checked for null elements.
        this.valueInputs = checkNoNullElements(valueInputs);
        this.fileInputs = checkNoNullElements(fileInputs);
        // outputs is required, so it is checked for presence before its elements are checked.
        this.outputs = checkNoNullElements(checkNotNull(outputs));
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
