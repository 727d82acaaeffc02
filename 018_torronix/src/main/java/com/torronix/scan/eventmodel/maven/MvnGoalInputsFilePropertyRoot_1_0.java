/*
 * Describes one root of a goal's file input: an id, a required file reference, an optional root
 * hash and an optional list of children, all set once in a Jackson creator constructor. It also
 * defines value equality, comparing the hash by byte content so that two separately built copies
 * of the same event compare equal.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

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
    public MvnGoalInputsFilePropertyRoot_1_0(@HashId long id, MvnFileRef_1_0 file,
            @Nullable byte[] rootHash,
            @Nullable List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children) {
        this.id = id;
        this.file = Preconditions.checkNotNull(file);
        this.rootHash = rootHash;
        // children may be null, so it goes to copyOf without the checkNotNull that file gets.
        this.children = Preconditions.copyOf(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsFilePropertyRoot_1_0 that = (MvnGoalInputsFilePropertyRoot_1_0) o;

        if (id != that.id) {
            return false;
        }
        // file.equals is called directly, so this assumes file is non-null, as the constructor's
        // checkNotNull on file intends.
        if (!file.equals(that.file)) {
            return false;
        }
        // Arrays.equals compares contents rather than references and counts two null hashes as
        // equal; rootHash.equals would match only the very same array object.
        if (!Arrays.equals(rootHash, that.rootHash)) {
            return false;
        }
        return Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves: id 0x100000002 gives
        // 0x100000003, which truncates to 3. The same fields that equals compares feed the
        // 31-based mix, so equal objects hash alike.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + file.hashCode();
        result = 31 * result + Arrays.hashCode(rootHash);
        result = 31 * result + (children != null ? children.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFilePropertyRoot_1_0{"
            + "id=" + id
            + ", file=" + file
            + ", rootHash=" + Arrays.toString(rootHash)
            + ", children=" + children
            + '}';
    }
}
