/*
 * Records one fingerprinting result for goal inputs: an optional byte hash, three long values
 * annotated @HashId, and an optional list of longs that is also annotated @HashId. Instances are
 * built through the Jackson @JsonCreator constructor. The array is compared and hashed by content,
 * and the list through its own equals, so two results decoded separately from the same data are
 * equal.
 */
package com.torronix.scan.eventmodel.maven.goalinputs;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.17")
public class MvnGoalInputsFingerprintingResult_1_0 {

    @Nullable
    public final byte[] hash;

    /**
     * implementation, propertyNames and valueInputs are primitives, so they cannot be absent,
     * unlike hash and fileInputs.
     */
    public final long implementation;

    public final long propertyNames;

    public final long valueInputs;

    @Nullable
    public final List<Long> fileInputs;

    @JsonCreator
    public MvnGoalInputsFingerprintingResult_1_0(
            @Nullable byte[] hash,
            @HashId long implementation,
            @HashId long propertyNames,
            @HashId long valueInputs,
            @Nullable @HashId List<Long> fileInputs
    ) {
        this.hash = hash;
        this.implementation = implementation;
        this.propertyNames = propertyNames;
        this.valueInputs = valueInputs;
        // fileInputs uses ObjectSerializer.copyList, unlike the ObjectSerializer.checkNotNull used
        // on required fields elsewhere. It is the only field here passed through ObjectSerializer.
        this.fileInputs = ObjectSerializer.copyList(fileInputs);
    }

    @Override
    public String toString() {
        // Arrays.toString shows the hash as its byte values, for example [3, -7], or as null when
        // it is absent.
        return "MvnGoalInputsFingerprintingResult_1_0{" +
                ", hash=" + Arrays.toString(hash) +
                ", implementation=" + implementation +
                ", propertyNames=" + propertyNames +
                ", valueInputs=" + valueInputs +
                ", fileInputs=" + fileInputs +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFingerprintingResult_1_0 that = (MvnGoalInputsFingerprintingResult_1_0) o;
        // The three longs are compared with ==. The array needs Arrays.equals because plain equals
        // on arrays compares identity.
        return implementation == that.implementation &&
                propertyNames == that.propertyNames &&
                valueInputs == that.valueInputs &&
                Arrays.equals(hash, that.hash) &&
                Objects.equals(fileInputs, that.fileInputs);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(implementation, propertyNames, valueInputs, fileInputs);
        // Folds the array's content hash in after the other fields, matching equals. A null hash
        // adds Arrays.hashCode(null), which is 0.
        result = 31 * result + Arrays.hashCode(hash);
        return result;
    }
    
}
