/*
 * Records one component as an int identity plus a list of integer dependency references. Jackson
 * builds it through the annotated constructor, and it is compared by both fields. The list goes
 * through a nested pair of a_2.a calls before storage. Equals and hashCode call methods on the
 * list directly, so it must be non-null.
 */
package com.torronix.scan.eventmodel.maven.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnComponent_1_0 {

    @SuppressWarnings("WeakerAccess")
    public final int identity;
    @SuppressWarnings("WeakerAccess")
    public final List<Integer> dependencies;

    @JsonCreator
    public MvnComponent_1_0(int identity, List<Integer> dependencies) {
        this.identity = identity;
        // The inner call receives the list cast to Object, which selects a different a_2.a
        // overload than the outer call.
        this.dependencies = a_2.a(a_2.a((Object) dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MvnComponent_1_0 that = (MvnComponent_1_0) o;

        if (identity != that.identity) return false;
        return dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode(identity) is identity itself. For example, identity 3 with an empty
        // list gives 31*3 + 1 = 94, because the List contract hashes an empty list to 1.
        int result = Integer.hashCode(identity);
        result = 31 * result + dependencies.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "MvnComponent_1_0{" +
                "identity=" + identity +
                ", dependencies=" + dependencies +
                '}';
    }
}
