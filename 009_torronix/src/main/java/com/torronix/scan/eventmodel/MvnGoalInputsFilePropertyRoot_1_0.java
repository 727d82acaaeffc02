/*
 * Describes one root of a goal's file input property: a @HashId id, a required file reference, an
 * optional root hash and an optional list of child entries. It defines value equality and compares
 * hash bytes by content, so two instances built from equal data are equal and hash alike.
 */
package com.torronix.scan.eventmodel;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import static com.torronix.scan.eventmodel.Preconditions.checkNonNullValues;
import static com.torronix.scan.eventmodel.Preconditions.checkNotNull;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;
    public final MvnFileRef_1_0 file;
    @Nullable
    public final byte[] rootHash;
    @Nullable
    public final List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public MvnGoalInputsFilePropertyRoot_1_0(@HashId long id, MvnFileRef_1_0 file, @Nullable byte[] rootHash, @Nullable List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children) {
        this.id = id;
        this.file = checkNotNull(file);
        this.rootHash = rootHash;
        // children may be null and is still passed to checkNonNullValues; equals and hashCode
        // accept a null list as a valid value.
        this.children = checkNonNullValues(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnGoalInputsFilePropertyRoot_1_0 that = (MvnGoalInputsFilePropertyRoot_1_0) o;

        if (id != that.id) return false;
        if (!file.equals(that.file)) return false;
        // Arrays.equals compares rootHash by content, and two null hashes count as equal; plain
        // equals would compare array identity instead.
        if (!Arrays.equals(rootHash, that.rootHash)) return false;
        return Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low halves. For example, id
        // 0x100000002 gives 0x100000003, which truncates to 3. Each later field is mixed in with
        // the multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + file.hashCode();
        result = 31 * result + Arrays.hashCode(rootHash);
        // A null children list contributes 0, just as Arrays.hashCode gives 0 for a null rootHash,
        // which keeps hashCode consistent with equals.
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
