/*
 * Describes one root of a goal's file input property: a hash id, a required file reference, an
 * optional root hash byte array and a list of children stored through Preconditions.copyOfList.
 * Because rootHash is an array, equals, hashCode and toString handle it with java.util.Arrays, so
 * arrays are compared and printed by their contents and not by identity.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.eventmodel.maven.goal.MvnGoalInputsFilePropertyRootChild_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1")
public class MvnGoalInputsFilePropertyRoot_1_0 implements EventData {

    public final long id;
    public final MvnFileRef_1_0 file;
    public final byte[] rootHash;
    public final List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children;

    @JsonCreator
    public MvnGoalInputsFilePropertyRoot_1_0(
        @HashId long id,
        MvnFileRef_1_0 file,
        byte[] rootHash,
        List<? extends MvnGoalInputsFilePropertyRootChild_1_0> children
    ) {
        this.id = id;
        this.file = Preconditions.checkNotNull(file);
        // rootHash is not checked and may be null; Arrays.equals treats two null arrays as equal.
        this.rootHash = rootHash;
        this.children = Preconditions.copyOfList(children);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFilePropertyRoot_1_0 that = (MvnGoalInputsFilePropertyRoot_1_0) o;
        return id == that.id
            && Objects.equals(file, that.file)
            && Arrays.equals(rootHash, that.rootHash)
            && Objects.equals(children, that.children);
    }

    @Override
    public int hashCode() {
        // The array is kept out of Objects.hash, which would hash it by identity, and is mixed in
        // afterwards. Arrays.hashCode gives 0 for null and 1 for an empty array, so with a base of
        // 10 an empty rootHash gives 31*10+1 = 311.
        int result = Objects.hash(id, file, children);
        result = 31 * result + Arrays.hashCode(rootHash);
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
