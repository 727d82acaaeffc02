/*
 * Immutable node of a dependency graph: an integer identity plus a list of integer positions of
 * the components it depends on. Jackson creates it through the annotated constructor, and equality
 * and hashing use both fields.
 */
package com.torronix.scan.eventmodel.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.MavenExtensionVersion;

import java.util.List;

@MavenExtensionVersion
public class MvnComponent_1_0 {

    public final int identity;

    /**
     * Dependencies to another artifact, referenced by
     *  integer index in {@link MvnDependencyResolutionResult_1_0#components}.
     */
    public final List<Integer> dependencies;

    /**
     * The dependencies list goes through a_2.a twice, the inner call taking it cast to Object,
     * before being stored; the identity is kept as is.
     */
    @JsonCreator
    public MvnComponent_1_0(int identity, List<Integer> dependencies) {
        this.identity = identity;
        this.dependencies = a_2.a(a_2.a((Object) dependencies));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        MvnComponent_1_0 that = (MvnComponent_1_0) o;

        if (identity != that.identity) {
            return false;
        }
        return dependencies.equals(that.dependencies);
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(identity);
        // Standard 31-multiplier combination: for identity 3 and a list hashing to 10, the result
        // is 31 * 3 + 10 = 103.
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
