/*
 * Describes a file input property by id, optional normalization, a required hash and the ids of
 * its roots. The hash must be non-null, and the roots list is both required and screened for null
 * elements. There is no equals override, so instances compare by identity, unlike
 * TaskInputsFilePropertyRoot_1_0.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion
@PluginVersion
public class TaskInputsFileProperty_1_0 implements EventData {

    public final long id;

    @Nullable
    public final String normalization;

    public final byte[] hash;
    public final List<Long> roots;

    @JsonCreator
    public TaskInputsFileProperty_1_0(
        @HashId long id,
        @Nullable String normalization,
        byte[] hash,
        @HashId List<Long> roots
    ) {
        this.id = id;
        this.normalization = normalization;
        this.hash = requireNonNull(hash);
        // requireNonNull runs on the list itself before checkNoNullElements looks at its elements.
        this.roots = checkNoNullElements(requireNonNull(roots));
    }

    @Override
    public String toString() {
        return "TaskInputsFileProperty_1_0{" +
            "id=" + id +
            ", normalization='" + normalization + '\'' +
            ", hash=" + Arrays.toString(hash) +
            ", roots=" + roots +
            '}';
    }
}
