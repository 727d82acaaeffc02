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
@Generated(from = "DependencyArtifactCoordinates", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableDependencyArtifactCoordinates implements ArtifactCoordinates {

    private final String groupId;
    private final String artifactId;
    private final String version;
    private final String fileName;

    private ImmutableDependencyArtifactCoordinates(String groupId, String artifactId, String version, String fileName) {
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.fileName = fileName;
    }

    @Override
    public String fileName() {
        return fileName;
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableDependencyArtifactCoordinates
                && equalTo((ImmutableDependencyArtifactCoordinates) another);
    }

    private boolean equalTo(ImmutableDependencyArtifactCoordinates another) {
        return groupId.equals(another.groupId)
                && artifactId.equals(another.artifactId)
                && version.equals(another.version)
                && fileName.equals(another.fileName);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + groupId.hashCode();
        h += (h << 5) + artifactId.hashCode();
        h += (h << 5) + version.hashCode();
        h += (h << 5) + fileName.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "DependencyArtifactCoordinates{groupId=" + groupId + ", artifactId=" + artifactId + ", version=" + version + ", fileName=" + fileName
                + "}";
    }

    public static ImmutableDependencyArtifactCoordinates.Builder builder() {
        return new ImmutableDependencyArtifactCoordinates.Builder();
    }

    @Generated(from = "DependencyArtifactCoordinates", generator = "Immutables")
    public static final class Builder {
        // one bit per required attribute that has not been set yet
        private long initBits = 15L;
        @Nullable
        private String groupId;
        @Nullable
        private String artifactId;
        @Nullable
        private String version;
        @Nullable
        private String fileName;

        private Builder() {
        }

        public final ImmutableDependencyArtifactCoordinates.Builder groupId(String groupId) {
            this.groupId = Objects.requireNonNull(groupId, "groupId");
            initBits &= ~1L;
            return this;
        }

        public final ImmutableDependencyArtifactCoordinates.Builder artifactId(String artifactId) {
            this.artifactId = Objects.requireNonNull(artifactId, "artifactId");
            initBits &= ~2L;
            return this;
        }

        public final ImmutableDependencyArtifactCoordinates.Builder version(String version) {
            this.version = Objects.requireNonNull(version, "version");
            initBits &= ~4L;
            return this;
        }

        public final ImmutableDependencyArtifactCoordinates.Builder fileName(String fileName) {
            this.fileName = Objects.requireNonNull(fileName, "fileName");
            initBits &= ~8L;
            return this;
        }

        public ImmutableDependencyArtifactCoordinates build() {
            if (initBits != 0L) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableDependencyArtifactCoordinates(groupId, artifactId, version, fileName);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & 1L) != 0L) attributes.add("groupId");
            if ((initBits & 2L) != 0L) attributes.add("artifactId");
            if ((initBits & 4L) != 0L) attributes.add("version");
            if ((initBits & 8L) != 0L) attributes.add("fileName");
            return "Cannot build DependencyArtifactCoordinates, some of required attributes are not set " + attributes;
        }
    }
}
