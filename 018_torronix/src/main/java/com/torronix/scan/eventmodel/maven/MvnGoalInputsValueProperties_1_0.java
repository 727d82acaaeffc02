/*
 * Pairs an id with a required list of value-property hashes, each one a byte array.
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
public class MvnGoalInputsValueProperties_1_0 implements EventData {

    public final long id;
    public final List<byte[]> hashes;

    @JsonCreator
    public MvnGoalInputsValueProperties_1_0(@HashId long id, List<byte[]> hashes) {
        this.id = id;
        this.hashes = Preconditions.copyOf(Preconditions.checkNotNull(hashes));
    }

    @Override
    public String toString() {
        return "MvnGoalInputsValueProperties_1_0{"
            + "id=" + id
            + ", hashes=" + Arrays.deepToString(hashes.toArray())
            + '}';
    }
}
