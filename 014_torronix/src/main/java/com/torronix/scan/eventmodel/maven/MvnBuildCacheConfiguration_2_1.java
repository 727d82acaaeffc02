/*
 * Value class with final fields that extends the 2.0 configuration with one nullable Boolean flag.
 * Jackson builds it through the annotated constructor, which passes the four inherited values to
 * the parent and then stores the flag. Equality, hashing and the string form each combine the
 * parent's result or fields with that flag.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheLocalConnector_1_1;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCacheRemoteConnector_2_0;
import com.torronix.scan.eventmodel.maven.buildcache.MvnBuildCachingDisabledReasonCategory_1;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "2.5")
public class MvnBuildCacheConfiguration_2_1 extends MvnBuildCacheConfiguration_2_0 {

    /**
     * May be null; equals and hashCode go through the Objects helpers, which accept null without
     * throwing.
     */
    @Nullable
    public final Boolean storeDisabledDueToRequireClean;

    @JsonCreator
    public MvnBuildCacheConfiguration_2_1(
        @Nullable MvnBuildCachingDisabledReasonCategory_1 disabledReasonCategory,
        @Nullable String disabledReason,
        @Nullable MvnBuildCacheLocalConnector_1_1 local,
        @Nullable MvnBuildCacheRemoteConnector_2_0 remote,
        @Nullable Boolean storeDisabledDueToRequireClean
    ) {
        super(disabledReasonCategory, disabledReason, local, remote);
        this.storeDisabledDueToRequireClean = storeDisabledDueToRequireClean;
    }

    @Override
    public boolean equals(Object o) {
        // Exact class comparison keeps a parent instance from ever equaling an instance of this
        // subclass, so equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        // Inherited fields are compared first, and the cast and flag check run only if they match.
        if (!super.equals(o)) return false;
        MvnBuildCacheConfiguration_2_1 that = (MvnBuildCacheConfiguration_2_1) o;
        return Objects.equals(storeDisabledDueToRequireClean, that.storeDisabledDueToRequireClean);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash together with the flag, so equal objects hash alike.
        return Objects.hash(super.hashCode(), storeDisabledDueToRequireClean);
    }

    @Override
    public String toString() {
        return "MvnBuildCacheConfiguration_2_1{" +
            "disabledReasonCategory=" + disabledReasonCategory +
            ", disabledReason='" + disabledReason + '\'' +
            ", local=" + local +
            ", remote=" + remote +
            ", storeDisabledDueToRequireClean=" + storeDisabledDueToRequireClean +
            '}';
    }

}
