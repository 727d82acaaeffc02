/*
 * Holds a named entry with an optional byte hash and an optional integer parent reference, and is
 * built through the Jackson @JsonCreator constructor. The hash array is compared, hashed and
 * printed by its content rather than by its reference.
 */
package com.torronix.scan.eventmodel.maven.goal;

import com.torronix.enterprise.java.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;

import java.util.Arrays;
import java.util.Objects;

public class MvnGoalInputsFilePropertyRootChild_1_0 {

    public final String name;

    @Nullable
    public final byte[] hash;

    @Nullable
    public final Integer parent;

    @JsonCreator
    public MvnGoalInputsFilePropertyRootChild_1_0(
            String name,
            @Nullable byte[] hash,
            @Nullable Integer parent
    ) {
        // Only name passes through a_2.b; hash and parent are stored exactly as given.
        this.name = a_2.b(name);
        this.hash = hash;
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFilePropertyRootChild_1_0 that = (MvnGoalInputsFilePropertyRootChild_1_0) o;
        return Objects.equals(name, that.name)
                && Arrays.equals(hash, that.hash)
                && Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(name, parent);
        // Arrays.hashCode matches the Arrays.equals used in equals: two separate arrays holding
        // {1, 2} give the same value, so equal objects keep equal hash codes.
        result = 31 * result + Arrays.hashCode(hash);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFilePropertyRootChild_1_0{"
                + "name='" + name + '\''
                + ", hash=" + Arrays.toString(hash)
                + ", parent=" + parent
                + '}';
    }

}
