/*
 * Holds the hashes of a goal's value properties as a list of byte arrays under one @HashId id; the
 * list and each of its elements must be present.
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
public class MvnGoalInputsValueProperties_1_0 implements EventData {

    public final long id;
    public final List<byte[]> hashes;

    @JsonCreator
    public MvnGoalInputsValueProperties_1_0(@HashId long id, List<byte[]> hashes) {
        this.id = id;
        this.hashes = checkNoNullElements(checkNotNull(hashes));
    }

    @Override
    public String toString() {
        // deepToString over the list's array prints the contents of each byte array. For example,
        // hashes {1,2} and {3} print as [[1, 2], [3]], where plain list printing would show array
        // identities.
        return "MvnGoalInputsValueProperties_1_0{" +
                "id=" + id +
                ", hashes=" + Arrays.deepToString(hashes.toArray()) +
                '}';
    }

}
