/*
 * Records the start of one dependency download as immutable event data: a numeric id, an owner
 * reference and a URL string. Only url passes through checkNotNull, and owner is stored as given.
 * equals, hashCode and toString use Objects helpers and string concatenation, which accept a null
 * owner.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.9")
public class MvnDependencyResolutionDownloadStarted_1_0 implements EventData {
    public final long id;
    /**
     * No check is applied, so owner may be null. equals then compares it with Objects.equals.
     */
    public final MvnDependencyResolutionDownloadOwnerRef_1_0 owner;
    /**
     * Kept as raw text, with no parsing or format check in this class.
     */
    public final String url;

    @JsonCreator
    public MvnDependencyResolutionDownloadStarted_1_0(@HashId long id, MvnDependencyResolutionDownloadOwnerRef_1_0 owner, String url) {
        this.id = id;
        this.owner = owner;
        this.url = Preconditions.checkNotNull(url);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnDependencyResolutionDownloadStarted_1_0 that = (MvnDependencyResolutionDownloadStarted_1_0) o;
        // id is compared with ==, and owner and url with Objects.equals.
        return id == that.id && Objects.equals(owner, that.owner) && Objects.equals(url, that.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, owner, url);
    }

    @Override
    public String toString() {
        // The url is wrapped in single quotes so leading or trailing spaces show in the output,
        // while owner prints through its own toString.
        return "MvnDependencyResolutionDownloadStarted_1_0{" +
                "id=" + id +
                ", owner=" + owner +
                ", url='" + url + '\'' +
                '}';
    }
}
