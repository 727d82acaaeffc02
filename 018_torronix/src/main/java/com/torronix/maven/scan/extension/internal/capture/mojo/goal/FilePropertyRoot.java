/*
 * Value key for one root of a goal input file property: its file reference, root hash and
 * flattened child list. writeTo feeds these into a CacheKeyBuilder, and equals and hashCode
 * compare them by content, so identical roots can be recognized as the same key.
 */
package com.torronix.maven.scan.extension.internal.capture.mojo.goal;

import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.base.value.ValueHolder;
import com.torronix.scan.plugin.internal.ids.CacheKeyBuilder;
import com.torronix.scan.plugin.internal.ids.CacheKeySpec;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

final class FilePropertyRoot implements CacheKeySpec {

    final ValueHolder<MvnFileRef_1_0> root;
    final byte[] rootHash;
    final List<MvnGoalInputsFilePropertyRootChild_1_0> children;

    FilePropertyRoot(ValueHolder<MvnFileRef_1_0> root, byte[] rootHash, List<MvnGoalInputsFilePropertyRootChild_1_0> children) {
        this.root = root;
        this.rootHash = rootHash;
        this.children = children;
    }

    @Override
    public void writeTo(CacheKeyBuilder spec) {
        spec.put(root);
        spec.put(rootHash);
        // children is null for a root recorded as a single file. Writing the count first keeps the
        // boundary between this root's children and any following data unambiguous.
        if (children != null) {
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
        FilePropertyRoot that = (FilePropertyRoot) o;
        // Arrays.equals compares the hash bytes by content; equals on the arrays themselves would
        // compare identity.
        return root.equals(that.root) &&
                Arrays.equals(rootHash, that.rootHash) &&
                Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(root, children);
        result = 31 * result + Arrays.hashCode(rootHash);
        return result;
    }
}
