/*
 * Immutable event payload for a request to download a dependency or its metadata, built by Jackson
 * through the annotated constructor. The id links it to the later finished event that carries the
 * same id. The owner may be null, while the url is required.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;

/**
 * Represents a request to download a dependency or the associated metadata.
 */
@MavenVersion
@MavenExtensionVersion
@SuppressWarnings("WeakerAccess")
public class MvnDependencyResolutionDownloadStarted_1_0 implements EventData {

    public final long id;
    @Nullable public final MvnDependencyResolutionDownloadOwnerRef_1_0 owner;
    public final String url;

    @JsonCreator
    public MvnDependencyResolutionDownloadStarted_1_0(@HashId long id, @Nullable MvnDependencyResolutionDownloadOwnerRef_1_0 owner, String url) {
        this.id = id;
        this.owner = owner;
        // Construction fails on a null url instead of storing it, so toString and every reader can
        // rely on a value being present.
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
