/*
 * Holds, as an immutable value, the identity of a component whose type has no specific class: a
 * required display name, a required class name and an optional variant index. Jackson builds it
 * through the annotated constructor. All three fields decide equality and the hash, and all three
 * appear in the text form.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

/**
 * Identity of a component of unrecognised type, with the index of the variant it was selected in.
 */
public class UnknownTypeComponentIdentity_1_2 implements ComponentIdentity {
    public final String displayName;
    public final String className;
    @Nullable
    public final Integer variantIdx;

    /**
     * A null display name or class name fails here with a NullPointerException. A null variantIdx
     * is stored as it is.
     */
    @JsonCreator
    public UnknownTypeComponentIdentity_1_2(String displayName, String className, @Nullable Integer variantIdx) {
        this.displayName = Objects.requireNonNull(displayName);
        this.className = Objects.requireNonNull(className);
        this.variantIdx = variantIdx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison makes an instance of any subclass unequal to this class, even
        // when its fields are the same.
        if (o == null || getClass() != o.getClass()) return false;
        UnknownTypeComponentIdentity_1_2 that = (UnknownTypeComponentIdentity_1_2) o;
        return Objects.equals(displayName, that.displayName)
            && Objects.equals(className, that.className)
            && Objects.equals(variantIdx, that.variantIdx);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, className, variantIdx);
    }

    @Override
    public String toString() {
        return "UnknownTypeComponentIdentity_1_2{" +
            "displayName=" + displayName +
            ", className=" + className +
            ", variantIdx=" + variantIdx +
            '}';
    }
}
