/*
 * Describes a file-valued task input property by its id, a normalization string, a hash of the
 * property and a list of Long root references. hash and roots pass through
 * Preconditions.checkNotNull, while normalization may be null. equals, hashCode and toString treat
 * the hash array by its content via java.util.Arrays.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1", until = "3.7.1")
public class TaskInputsFileProperty_1_0 implements EventData {

    public final long id;

    /**
     * No null check. Objects.equals and Objects.hash accept null, and toString prints it as null
     * inside quotes.
     */
    public final String normalization;

    public final byte[] hash;

    /**
     * Order matters for equality, since List.equals compares the roots element by element.
     */
    public final List<Long> roots;

    @JsonCreator
    public TaskInputsFileProperty_1_0(
        @HashId
        long id,
        String normalization,
        byte[] hash,
        @HashId
        List<Long> roots
    ) {
        this.id = id;
        this.normalization = normalization;
        this.hash = Preconditions.checkNotNull(hash);
        this.roots = Preconditions.checkNotNull(roots);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsFileProperty_1_0 that = (TaskInputsFileProperty_1_0) o;
        return id == that.id &&
            Objects.equals(normalization, that.normalization) &&
            Arrays.equals(hash, that.hash) &&
            Objects.equals(roots, that.roots);
    }

    @Override
    public int hashCode() {
        // For a hash of {5}, Arrays.hashCode gives 31*1+5 = 36, which is added to 31 times
        // Objects.hash(id, normalization, roots). Arrays with equal content therefore hash alike.
        int result = Objects.hash(id, normalization, roots);
        result = 31 * result + Arrays.hashCode(hash);
        return result;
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
