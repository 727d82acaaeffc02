package com.torronix.scan.plugin.internal.dependencies;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "ArtifactDownloadProvider.DownloadedArtifact", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableDownloadedArtifact implements ArtifactDownloadProvider.DownloadedArtifact {

    private final String name;
    private final long repositoryId;

    private ImmutableDownloadedArtifact(String name, long repositoryId) {
        this.name = name;
        this.repositoryId = repositoryId;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public long repositoryId() {
        return repositoryId;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableDownloadedArtifact
                && equalTo((ImmutableDownloadedArtifact) another);
    }

    private boolean equalTo(ImmutableDownloadedArtifact another) {
        return name.equals(another.name)
                && repositoryId == another.repositoryId;
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + name.hashCode();
        h += (h << 5) + Long.hashCode(repositoryId);
        return h;
    }

    @Override
    public String toString() {
        return "DownloadedArtifact{name=" + name + ", repositoryId=" + repositoryId + "}";
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(from = "ArtifactDownloadProvider.DownloadedArtifact", generator = "Immutables")
    public static final class Builder {
        // one bit per required attribute that has not been set yet
        private long initBits = 3L;
        @Nullable
        private String name;
        private long repositoryId;

        private Builder() {
        }

        public final Builder name(String name) {
            this.name = Objects.requireNonNull(name, "name");
            initBits &= ~1L;
            return this;
        }

        public final Builder repositoryId(long repositoryId) {
            this.repositoryId = repositoryId;
            initBits &= ~2L;
            return this;
        }

        public ImmutableDownloadedArtifact build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableDownloadedArtifact(name, repositoryId);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) attributes.add("name");
            if ((initBits & 2L) != 0L) attributes.add("repositoryId");
            return "Cannot build DownloadedArtifact, some of required attributes are not set " + attributes;
        }
    }
}
