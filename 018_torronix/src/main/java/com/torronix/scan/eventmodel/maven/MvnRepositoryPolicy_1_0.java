/*
 * Describes one repository policy under a hash id: an enabled flag and required update and
 * checksum policy strings. The class is final and carries only @MavenExtensionVersion, not the
 * @MavenVersion that most classes here also carry.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

@MavenExtensionVersion
public final class MvnRepositoryPolicy_1_0 implements EventData {

    public final long id;
    public final boolean enabled;
    public final String updatePolicy;
    public final String checksumPolicy;

    @JsonCreator
    public MvnRepositoryPolicy_1_0(@HashId long id, boolean enabled, String updatePolicy,
            String checksumPolicy) {
        this.id = id;
        this.enabled = enabled;
        this.updatePolicy = Preconditions.checkNotNull(updatePolicy);
        this.checksumPolicy = Preconditions.checkNotNull(checksumPolicy);
    }

    @Override
    public String toString() {
        // The two policy strings print without the single quotes that the other event classes put
        // around string fields.
        return "MvnRepositoryPolicy_1_0{"
            + "id=" + id
            + ", enabled=" + enabled
            + ", updatePolicy=" + updatePolicy
            + ", checksumPolicy=" + checksumPolicy
            + '}';
    }
}
