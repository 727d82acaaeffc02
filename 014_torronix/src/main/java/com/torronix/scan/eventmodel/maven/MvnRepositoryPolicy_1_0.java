/*
 * Describes one repository policy, keyed by a hashed id, with an enabled flag and two required
 * policy strings. The class and all its fields are final, so an instance is fixed once the Jackson
 * creator has run.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

import java.util.Objects;

@MavenExtensionVersion(since = "1.4")
public final class MvnRepositoryPolicy_1_0 implements EventData {

    public final long id;
    public final boolean enabled;
    public final String updatePolicy;
    public final String checksumPolicy;

    @JsonCreator
    public MvnRepositoryPolicy_1_0(@HashId long id, boolean enabled, String updatePolicy, String checksumPolicy) {
        this.id = id;
        this.enabled = enabled;
        // Both policy strings pass through Preconditions.checkNotNull, while the boolean and id are stored as they are.
        this.updatePolicy = Preconditions.checkNotNull(updatePolicy);
        this.checksumPolicy = Preconditions.checkNotNull(checksumPolicy);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnRepositoryPolicy_1_0 that = (MvnRepositoryPolicy_1_0) o;
        // The primitives are compared with == first and the strings with Objects.equals, so two
        // policies match only when all four fields agree.
        return id == that.id && enabled == that.enabled && Objects.equals(updatePolicy, that.updatePolicy) && Objects.equals(checksumPolicy, that.checksumPolicy);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares, which keeps the equals/hashCode
        // contract.
        return Objects.hash(id, enabled, updatePolicy, checksumPolicy);
    }

    @Override
    public String toString() {
        return "MvnRepositoryPolicy_1_0{" +
            "id=" + id +
            ", enabled=" + enabled +
            ", updatePolicy=" + updatePolicy +
            ", checksumPolicy=" + checksumPolicy +
            '}';
    }
}
