/*
 * Event describing a task's file input property: a normalization name, a hash, and a list of root
 * ids whose elements are annotated @HashId like the property's own id. All four values are fixed
 * at construction.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1")
public class TaskInputsFileProperty_1_0 implements EventData {

    public final long id;

    public final String normalization;

    public final byte[] hash;

    public final List<Long> roots;

    @JsonCreator
    public TaskInputsFileProperty_1_0(@HashId long id, String normalization, byte[] hash, @HashId List<Long> roots) {
        this.id = id;
        this.normalization = ObjectSerializer.validated(normalization);
        this.hash = ObjectSerializer.validated(hash);
        // The roots list is validated and then passed to copyList; the hash array above is
        // validated but stored without a copy step.
        this.roots = ObjectSerializer.copyList(ObjectSerializer.validated(roots));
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
