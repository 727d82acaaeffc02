/*
 * Holds one file input property of a goal: an id, a normalization name, a content hash and a list
 * of root ids marked @HashId, all required and set once by a Jackson creator constructor.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;
import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFileProperty_1_0 implements EventData {

    public final long id;
    public final String normalization;
    public final byte[] hash;
    public final List<Long> roots;

    @JsonCreator
    public MvnGoalInputsFileProperty_1_0(@HashId long id, String normalization, byte[] hash,
            @HashId List<Long> roots) {
        this.id = id;
        this.normalization = Preconditions.checkNotNull(normalization);
        this.hash = Preconditions.checkNotNull(hash);
        // Unlike the nullable children list in MvnGoalInputsFilePropertyRoot_1_0, roots goes
        // through checkNotNull before copyOf.
        this.roots = Preconditions.copyOf(Preconditions.checkNotNull(roots));
    }

    @Override
    public String toString() {
        // Arrays.toString prints the hash bytes, as in [12, -3], where concatenating the array
        // itself would print only its type and identity.
        return "MvnGoalInputsFileProperty_1_0{"
            + "id=" + id
            + ", normalization='" + normalization + '\''
            + ", hash=" + Arrays.toString(hash)
            + ", roots=" + roots
            + '}';
    }
}
