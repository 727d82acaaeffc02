/*
 * Event record describing one root of a goal's file input property: an identifier, a file
 * reference, an optional hash and an optional list of child entries. It defines value equality, so
 * two instances match when id, file, hash bytes and children all match. hashCode mixes the same
 * four fields, so equal instances hash alike.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnGoalInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;
    public final MvnFileRef_1_0 file;

    @Nullable
    public final byte[] rootHash;

    @Nullable
    public final List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public MvnGoalInputsFilePropertyRoot_1_0(
        @HashId long id,
        MvnFileRef_1_0 file,
        @Nullable byte[] rootHash,
        @Nullable List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children
    ) {
        this.id = id;
        this.file = Preconditions.checkNotNull(file);
        this.rootHash = rootHash;
        // The children parameter is declared nullable and goes through
        // Preconditions.checkNoNullElements; this field holds whatever that call returns.
        this.children = Preconditions.checkNoNullElements(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MvnGoalInputsFilePropertyRoot_1_0 that = (MvnGoalInputsFilePropertyRoot_1_0) o;
        if (id != that.id) {
            return false;
        }
        if (!file.equals(that.file)) {
            return false;
        }
        // Arrays.equals compares the hashes byte by byte; two null arrays count as equal, but a
        // null array and a non-null one do not.
        if (!Arrays.equals(rootHash, that.rootHash)) {
            return false;
        }
        return Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half; for id
        // 0x0000000100000001 both halves are 1, so the result is 0.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + file.hashCode();
        result = 31 * result + Arrays.hashCode(rootHash);
        // A null children list contributes 0, matching Objects.equals in equals, which treats two
        // null lists as equal.
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFilePropertyRoot_1_0{" +
                "id=" + id +
                ", file=" + file +
                ", rootHash=" + Arrays.toString(rootHash) +
                ", children=" + children +
                '}';
    }
}
