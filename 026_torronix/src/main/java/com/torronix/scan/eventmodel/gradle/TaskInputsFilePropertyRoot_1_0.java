/*
 * Describes one root of a file input property: an id, a required file reference, an optional root
 * hash and an optional list of children. Unlike the other events here, it defines value equality.
 * The byte array is compared by content and the children list by List.equals. A matching hash code
 * is built from the same four fields, so roots with equal values compare equal and hash alike.
 */
package com.torronix.scan.eventmodel.gradle;

import static com.torronix.enterprise.util.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.util.Preconditions.requireNonNull;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.task.TaskInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

@GradleVersion
@PluginVersion
public class TaskInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;
    public final FileRef_1_0 file;

    @Nullable
    public final byte[] rootHash;

    @Nullable
    public final List<? extends TaskInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public TaskInputsFilePropertyRoot_1_0(
        @HashId long id,
        FileRef_1_0 file,
        @Nullable byte[] rootHash,
        @Nullable List<? extends TaskInputsFilePropertyRootChild_1_0> children
    ) {
        this.id = id;
        this.file = requireNonNull(file);
        this.rootHash = rootHash;
        this.children = checkNoNullElements(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // instance of this type, which keeps the comparison symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        TaskInputsFilePropertyRoot_1_0 that = (TaskInputsFilePropertyRoot_1_0) o;

        if (id != that.id) return false;
        // Dereferencing file without a null guard relies on the constructor's requireNonNull
        // check.
        if (!file.equals(that.file)) return false;
        // Arrays.equals compares contents: two null hashes are equal, and a null hash never equals
        // a non-null one.
        if (!Arrays.equals(rootHash, that.rootHash)) return false;
        return children != null ? children.equals(that.children) : that.children == null;

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits. For id 4294967298, the high word 1 XOR the low word 2
        // gives 3.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + file.hashCode();
        // Arrays.hashCode gives 0 for a null array, in line with how equals treats null hashes.
        result = 31 * result + Arrays.hashCode(rootHash);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the hash bytes as signed decimals, not the array's identity.
        return "TaskInputsFilePropertyRoot_1_0{" +
            "id=" + id +
            ", file=" + file +
            ", rootHash=" + Arrays.toString(rootHash) +
            ", children=" + children +
            '}';
    }
}
