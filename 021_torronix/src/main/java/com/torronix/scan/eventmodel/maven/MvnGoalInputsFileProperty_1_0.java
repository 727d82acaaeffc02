/*
 * Event record for one file input property of a goal, holding its identifier, an optional
 * normalization name, a required hash and the identifiers of its roots. toString prints the hash
 * bytes through Arrays.toString rather than the array's identity.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.annotation.Nullable;
import com.torronix.enterprise.util.Defensive;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Arrays;
import java.util.List;

@MavenVersion
@MavenExtensionVersion
public class MvnGoalInputsFileProperty_1_0 implements EventData {
    public final long id;

    @Nullable
    public final String normalization;

    public final byte[] hash;

    public final List<Long> roots;

    @JsonCreator
    public MvnGoalInputsFileProperty_1_0(@HashId long id, @Nullable String normalization, byte[] hash, @HashId List<Long> roots) {
        this.id = id;
        this.normalization = normalization;
        this.hash = Defensive.notNull(hash);
        // roots goes through Defensive.notNull before Defensive.copyOf, whereas the nullable
        // normalization is stored without any check.
        this.roots = Defensive.copyOf(Defensive.notNull(roots));
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFileProperty_1_0{" +
            "id=" + id +
            ", normalization='" + normalization + '\'' +
            ", hash=" + Arrays.toString(hash) +
            ", roots=" + roots +
            '}';
    }
}
