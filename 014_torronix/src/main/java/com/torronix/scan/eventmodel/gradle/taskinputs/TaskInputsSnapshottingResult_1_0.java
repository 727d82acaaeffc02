/*
 * Immutable snapshot result holding a byte hash, three long values and a list of Long values,
 * built through the Jackson-annotated constructor. Equality, hashing and the string form read the
 * byte array by content, so equal bytes in two different arrays still compare equal.
 */
package com.torronix.scan.eventmodel.gradle.taskinputs;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.GradleVersion;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "3.13")
public class TaskInputsSnapshottingResult_1_0 {

    public final byte[] hash;
    public final long implementation;
    public final long propertyNames;
    public final long valueInputs;
    public final List<Long> fileInputs;

    @JsonCreator
    public TaskInputsSnapshottingResult_1_0(byte[] hash, @HashId long implementation, @HashId long propertyNames, @HashId long valueInputs, @HashId List<Long> fileInputs) {
        this.hash = hash;
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // The list goes through Preconditions.checkNoNullElements and its return value is stored;
        // the hash array is assigned as given, with no check.
        this.fileInputs = Preconditions.checkNoNullElements(fileInputs);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TaskInputsSnapshottingResult_1_0 that = (TaskInputsSnapshottingResult_1_0) o;
        // The primitive longs are compared first with ==, then the array with Arrays.equals, which
        // matches element by element where plain array equals would only match the same instance.
        return implementation == that.implementation &&
            propertyNames == that.propertyNames &&
            valueInputs == that.valueInputs &&
            Arrays.equals(hash, that.hash) &&
            Objects.equals(fileInputs, that.fileInputs);
    }

    @Override
    public int hashCode() {
        // hash is kept out of Objects.hash because an array there would contribute its identity
        // hash; its content hash from Arrays.hashCode is folded in afterwards with the usual
        // multiplier of 31.
        int result = Objects.hash(implementation, propertyNames, valueInputs, fileInputs);
        result = 31 * result + Arrays.hashCode(hash);
        return result;
    }

    @Override
    public String toString() {
        return "TaskInputsSnapshottingResult_1_0{" +
            "hash=" + Arrays.toString(hash) +
            ", implementation=" + implementation +
            ", propertyNames=" + propertyNames +
            ", valueInputs=" + valueInputs +
            ", fileInputs=" + fileInputs +
            '}';
    }
}
