/*
 * Immutable value for one named child entry: a required name, an optional byte-array hash and an
 * optional Integer parent, created by Jackson through @JsonCreator. Because hash is an array,
 * equals, hashCode and toString go through java.util.Arrays, so they work on its contents rather
 * than its identity.
 */
package com.torronix.scan.eventmodel.maven.goal;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.Objects;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

public class MvnGoalInputsFilePropertyRootChild_1_0 {
    public final String name;
    @Nullable
    public final byte[] hash;
    @Nullable
    public final Integer parent;

    @JsonCreator
    public MvnGoalInputsFilePropertyRootChild_1_0(String name, @Nullable byte[] hash, @Nullable Integer parent) {
        this.name = checkNotNull(name);
        // The array is stored as passed, not copied. Later writes to the caller's array therefore
        // change this object's equality and hash code.
        this.hash = hash;
        this.parent = parent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnGoalInputsFilePropertyRootChild_1_0 that = (MvnGoalInputsFilePropertyRootChild_1_0) o;

        if (!name.equals(that.name)) {
            return false;
        }
        // Arrays.equals compares contents and treats two null arrays as equal. For example, two
        // separate arrays holding {1, 2} match here, even though == would fail.
        if (!Arrays.equals(hash, that.hash)) {
            return false;
        }
        // parent is a boxed Integer, so Objects.equals handles null and compares values rather
        // than references.
        return Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        result = 31 * result + Arrays.hashCode(hash);
        result = 31 * result + (parent != null ? parent.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFilePropertyRootChild_1_0{" +
                "name='" + name + '\'' +
                ", hash=" + Arrays.toString(hash) +
                ", parent=" + parent +
                '}';
    }

}
