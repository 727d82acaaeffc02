/*
 * Event data tying a task id to a hash byte array and to long ids for the implementation, property
 * names, value inputs and each file input. Unlike the other events here, it defines value-based
 * equals and hashCode over all six fields.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

public class TaskInputsSnapshottingFinished_1_0 implements EventData {

    public final long task;
    public final byte[] hash;
    public final long implementation;
    public final long propertyNames;
    public final long valueInputs;
    public final List<Long> fileInputs;

    @JsonCreator
    public TaskInputsSnapshottingFinished_1_0(
        @HashId long task,
        byte[] hash,
        @HashId long implementation,
        @HashId long propertyNames,
        @HashId long valueInputs,
        @HashId List<Long> fileInputs
    ) {
        this.task = task;
        this.hash = hash;
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // The hash and the list are stored as given.
        this.fileInputs = fileInputs;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TaskInputsSnapshottingFinished_1_0 that = (TaskInputsSnapshottingFinished_1_0) o;

        // The cheap long comparisons run before the array and list comparisons.
        if (task != that.task) return false;
        if (implementation != that.implementation) return false;
        if (propertyNames != that.propertyNames) return false;
        if (valueInputs != that.valueInputs) return false;
        // Arrays.equals compares contents, so two distinct arrays with the same bytes match, and
        // two null arrays also match.
        if (!Arrays.equals(hash, that.hash)) return false;
        // A null list equals only another null list; otherwise List.equals compares the elements
        // in order.
        return fileInputs != null ? fileInputs.equals(that.fileInputs) : that.fileInputs == null;
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by xoring its high and low halves, then combined with
        // multiplier 31 in the field order equals uses; task 5 starts the result at 5.
        int result = (int) (task ^ (task >>> 32));
        result = 31 * result + Arrays.hashCode(hash);
        result = 31 * result + (int) (implementation ^ (implementation >>> 32));
        result = 31 * result + (int) (propertyNames ^ (propertyNames >>> 32));
        result = 31 * result + (int) (valueInputs ^ (valueInputs >>> 32));
        // A null list adds 0, which agrees with equals treating two null lists as equal.
        result = 31 * result + (fileInputs != null ? fileInputs.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TaskInputsSnapshottingFinished_1_0{"
            + "task=" + task
            + ", hash=" + Arrays.toString(hash)
            + ", implementation=" + implementation
            + ", propertyNames=" + propertyNames
            + ", valueInputs=" + valueInputs
            + ", fileInputs=" + fileInputs
            + '}';
    }
}
