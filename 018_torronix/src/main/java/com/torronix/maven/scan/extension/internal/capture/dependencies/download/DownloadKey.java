/*
 * Identifies one download attempt by its URL, its owning project or plugin, and the exact request
 * trace object it came from. equals and hashCode include the trace by identity, while hashInto
 * feeds only the URL and the owner to a hash sink.
 */
package com.torronix.maven.scan.extension.internal.capture.dependencies.download;

import com.torronix.nullability.Nullable;
import com.torronix.scan.eventmodel.maven.dependencies.MvnDependencyResolutionDownloadOwnerRef_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

import org.eclipse.aether.RequestTrace;

final class DownloadKey implements Hashable {
    @Nullable
    private final String artifactUrl;
    @Nullable
    private final MvnDependencyResolutionDownloadOwnerRef_1_0 owner;
    /**
     * Compared by reference, not by equals, so two traces with equal contents still give distinct
     * keys.
     */
    private final RequestTrace requestTrace;

    DownloadKey(@Nullable String artifactUrl, @Nullable MvnDependencyResolutionDownloadOwnerRef_1_0 owner, RequestTrace requestTrace) {
        this.artifactUrl = artifactUrl;
        this.owner = owner;
        this.requestTrace = requestTrace;
    }

    @Override
    public void hashInto(HashSink spec) {
        // The URL is always written, even when null, so the fields keep a fixed order in the hash.
        spec.hashString(artifactUrl);
        if (owner == null) {
            // A missing owner writes a single null string where the type and id would otherwise
            // go.
            spec.hashString((String) null);
        } else {
            spec.hashEnum(owner.type);
            spec.hashLong(owner.id);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DownloadKey that = (DownloadKey) o;
        return Objects.equals(artifactUrl, that.artifactUrl)
            && Objects.equals(owner, that.owner)
            && requestTrace == that.requestTrace;
    }

    @Override
    public int hashCode() {
        // Uses the trace's identity hash so hashCode stays consistent with the reference
        // comparison in equals.
        return Objects.hash(artifactUrl, owner, System.identityHashCode(requestTrace));
    }

    @Override
    public String toString() {
        // The owner is left out of this text.
        return "DependencyResolutionDownloadKey{" +
            "artifactUrl='" + artifactUrl + '\'' +
            ", requestTrace=" + requestTrace +
            '}';
    }
}
