/*
 * Replaces the normalization string with a list of attributes. The constructor always passes null
 * as normalization to the parent, which still checks hash and roots, and then stores attributes
 * through requireNonNullList.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.requireNonNullList;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion
@PluginVersion
public class TaskInputsFileProperty_1_1 extends TaskInputsFileProperty_1_0 {

    public final List<String> attributes;

    @JsonCreator
    public TaskInputsFileProperty_1_1(
        @HashId long id,
        List<String> attributes,
        byte[] hash,
        @HashId List<Long> roots
    ) {
        // Arguments arrive in a different order than the parent's, with attributes second, so they
        // are rearranged here.
        super(id, null, hash, roots);
        this.attributes = requireNonNullList(attributes);
    }

    @Override
    public String toString() {
        // normalization is always null for this type, so it prints as 'null' inside quotes.
        return "TaskInputsFileProperty_1_1{" +
            "id=" + id +
            ", normalization='" + normalization + '\'' +
            ", hash=" + Arrays.toString(hash) +
            ", roots=" + roots +
            ", attributes=" + attributes +
            '}';
    }
}
