/*
 * Describes one root of a task's file input property: the referenced file, a hash that is null for
 * directory roots, and a child list that is null for file roots or empty directories. Unlike most
 * event classes here, it defines value equality over id, file, hash contents and children. A
 * matching hashCode makes instances behave consistently in hash-based collections.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion(since = "4.0")
@PluginVersion(since = "2.1")
public class TaskInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;

    public final FileRef_1_0 file;

    @Nullable(description = "if the root is a directory")
    public final byte[] rootHash;

    @Nullable(description = "when the root is a file or an empty directory")
    public final List<? extends TaskInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public TaskInputsFilePropertyRoot_1_0(@HashId long id, FileRef_1_0 file, @Nullable byte[] rootHash, @Nullable List<? extends TaskInputsFilePropertyRootChild_1_0> children) {
        this.id = id;
        this.file = ObjectSerializer.validated(file);
        this.rootHash = rootHash;
        this.children = ObjectSerializer.copyList(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class, even with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        TaskInputsFilePropertyRoot_1_0 tuple = (TaskInputsFilePropertyRoot_1_0) o;

        if (id != tuple.id) return false;
        // file is compared with equals directly, with no null check, unlike children below.
        if (!file.equals(tuple.file)) return false;
        // Arrays.equals compares byte contents and treats two null hashes as equal; plain equals
        // on arrays compares references only.
        if (!Arrays.equals(rootHash, tuple.rootHash)) return false;
        return children != null ? children.equals(tuple.children) : tuple.children == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR-ing its high and low halves. For example, id
        // 0x0000000100000002 gives 1 ^ 2 = 3.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + file.hashCode();
        // Arrays.hashCode hashes the byte contents, consistent with equals, and returns 0 for a
        // null rootHash.
        result = 31 * result + Arrays.hashCode(rootHash);
        result = 31 * result + (children != null ? children.hashCode() : 0);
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
