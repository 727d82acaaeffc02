/*
 * Marks the start of a download during dependency resolution: a @HashId id, an optional owner
 * reference and the URL being fetched. The Jackson creator sets all three final fields once.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;

@MavenVersion
@MavenExtensionVersion
public class MvnDependencyResolutionDownloadStarted_1_0 implements EventData {

    public final long id;
    /**
     * owner is nullable and stored without a check, printing as owner=null in toString when
     * absent.
     */
    @Nullable
    public final MvnDependencyResolutionDownloadOwnerRef_1_0 owner;
    public final String url;

    @JsonCreator
    public MvnDependencyResolutionDownloadStarted_1_0(@HashId long id, @Nullable MvnDependencyResolutionDownloadOwnerRef_1_0 owner, String url) {
        this.id = id;
        this.owner = owner;
        // The URL is required and refused if null; toString wraps it in single quotes.
        this.url = Preconditions.checkNotNull(url);
    }

    @Override
    public String toString() {
        return "MvnDependencyResolutionDownloadStarted_1_0{" +
                "id=" + id +
                ", owner=" + owner +
                ", url='" + url + '\'' +
                '}';
    }
}
