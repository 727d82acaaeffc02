/*
 * Describes one file input property of a goal: a @HashId id, a normalization name, a hash byte
 * array and its roots. The roots are @HashId longs, the same form as the id of
 * MvnGoalInputsFilePropertyRoot_1_0.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;

import static com.torronix.enterprise.java.Preconditions.checkNoNullElements;
import static com.torronix.enterprise.java.Preconditions.checkNotNull;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFileProperty_1_0 implements EventData {

    public final long id;
    public final String normalization;
    public final byte[] hash;
    public final List<Long> roots;


    @JsonCreator
    public MvnGoalInputsFileProperty_1_0(@HashId long id, String normalization, byte[] hash, @HashId List<Long> roots) {
        this.id = id;
        this.normalization = checkNotNull(normalization);
        this.hash = checkNotNull(hash);
        // Every reference is required: roots is first checked for presence and then for null
        // elements.
        this.roots = checkNoNullElements(checkNotNull(roots));
    }

    @Override
    public String toString() {
        // Arrays.toString prints the bytes of the hash rather than the array's identity.
        return "MvnGoalInputsFileProperty_1_0{" +
                "id=" + id +
                ", normalization='" + normalization + '\'' +
                ", hash=" + Arrays.toString(hash) +
                ", roots=" + roots +
                '}';
    }
}
