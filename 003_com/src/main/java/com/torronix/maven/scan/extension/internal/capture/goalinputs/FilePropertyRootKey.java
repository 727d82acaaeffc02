/*
 * Identity key for one root of a file property: the root's file reference, its own hash when the
 * root is a file, and the flattened list of entries beneath it when it is a directory. Keys that
 * are equal share one id.
 */
package com.torronix.maven.scan.extension.internal.capture.goalinputs;

import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import com.torronix.scan.plugin.internal.ids.IdKey;
import com.torronix.scan.plugin.internal.ids.KeySpec;
import com.torronix.scan.plugin.internal.model.fileref.FileRef;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class FilePropertyRootKey implements IdKey {
    final FileRef<MvnFileRef_1_0> root;
    final byte[] rootHash;
    /**
     * Null when the root is a single file; otherwise the entries in depth-first order, each
     * pointing at its parent's index.
     */
    final List<MvnGoalInputsFilePropertyRootChild_1_0> children;

    FilePropertyRootKey(FileRef<MvnFileRef_1_0> root, byte[] rootHash, List<MvnGoalInputsFilePropertyRootChild_1_0> children) {
        this.root = root;
        this.rootHash = rootHash;
        this.children = children;
    }

    @Override
    public void writeTo(KeySpec spec) {
        spec.put(this.root);
        spec.put(this.rootHash);
        // With no children nothing more is written; otherwise the count comes before the name,
        // hash and parent index of every child.
        if (this.children != null) {
            spec.put(children.size());
            for (MvnGoalInputsFilePropertyRootChild_1_0 child : children) {
                spec.put(child.name);
                spec.put(child.hash);
                spec.put(child.parent);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilePropertyRootKey that = (FilePropertyRootKey) o;

        if (!root.equals(that.root)) return false;
        if (!Arrays.equals(rootHash, that.rootHash)) return false;
        // Objects.equals treats two null child lists as equal, which matches the zero that
        // hashCode uses for null.
        return Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        int result = root.hashCode();
        result = 31 * result + Arrays.hashCode(rootHash);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }
}
