/*
 * Describes one root of a file-valued task input: a file reference, a hash of the root and its
 * child entries. The constructor requires a file, keeps the hash array as given and copies the
 * children through Preconditions.checkedCopy. Because rootHash is an array, equals and hashCode
 * handle it apart from the other fields, using java.util.Arrays.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1")
public class TaskInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;

    public final FileRef_1_0 file;

    /**
     * May be null. Arrays.equals and Arrays.hashCode below both accept null, and the latter
     * returns 0 for it.
     */
    public final byte[] rootHash;

    /**
     * Wildcard element type, so lists of any TaskInputsFilePropertyRootChild_1_0 subtype can be
     * passed in. Equality compares elements one by one in order.
     */
    public final List<? extends TaskInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public TaskInputsFilePropertyRoot_1_0(
        @HashId
        long id,
        FileRef_1_0 file,
        byte[] rootHash,
        List<? extends TaskInputsFilePropertyRootChild_1_0> children
    ) {
        this.id = id;
        this.file = Preconditions.checkNotNull(file);
        this.rootHash = rootHash;
        this.children = Preconditions.checkedCopy(children);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TaskInputsFilePropertyRoot_1_0 that = (TaskInputsFilePropertyRoot_1_0) o;
        return id == that.id &&
                Objects.equals(file, that.file) &&
                Arrays.equals(rootHash, that.rootHash) &&
                Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // The array is kept out of Objects.hash because that would hash its identity. A null
        // rootHash adds 0, leaving 31 times the hash of id, file and children.
        int result = Objects.hash(id, file, children);
        result = 31 * result + Arrays.hashCode(rootHash);
        return result;
    }

    @Override
    public String toString() {
        return "TaskInputsFilePropertyRoot_1_0{" +
                "id=" + id +
                ", file=" + file +
                ", rootHash=" + Arrays.toString(rootHash) +
                ", children=" + children +
                '}';
    }


}
