/*
 * Replaces the parent's normalization string with a required list of attribute strings. The
 * constructor always passes null as normalization, so every instance built here has a null
 * normalization. Equality first needs the parent fields to match and then compares attributes.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.12")
public class MvnGoalInputsFileProperty_1_1 extends MvnGoalInputsFileProperty_1_0 {

    public final List<String> attributes;

    @JsonCreator
    public MvnGoalInputsFileProperty_1_1(
        @HashId long id,
        List<String> attributes,
        byte[] hash,
        @HashId List<Long> roots
    ) {
        super(id, null, hash, roots);
        this.attributes = Preconditions.checkNotNull(attributes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Because normalization is always null here, the parent comparison depends on id, hash and
        // roots.
        if (!super.equals(o)) return false;

        MvnGoalInputsFileProperty_1_1 that = (MvnGoalInputsFileProperty_1_1) o;
        return Objects.equals(attributes, that.attributes);
    }

    @Override
    public int hashCode() {
        // The parent hash already covers id, roots and the array contents; attributes is folded in
        // as a second element, so the result is 31*(31+super)+attributes.hashCode().
        return Objects.hash(super.hashCode(),attributes);
    }

    @Override
    public String toString() {
        // normalization always prints as 'null' in quotes here, because the constructor passes
        // null.
        return "MvnGoalInputsFileProperty_1_1{" +
            "id=" + id +
            ", normalization='" + normalization + '\'' +
            ", hash=" + Arrays.toString(hash) +
            ", roots=" + roots +
            ", attributes=" + attributes +
            '}';
    }
}
