package com.torronix.enterprise.testselection.common.model.api.base;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(
        from = "UploadPartialCodeCoverage",
        generator = "Immutables"
)
@SuppressFBWarnings
public final class ImmutableUploadPartialCodeCoverage implements UploadPartialCodeCoverage {
    private final String buildId;
    private final String projectCoordinates;
    private final String targetPath;
    private final InputFingerprint fingerprint;
    private final byte[] coverageData;

    private ImmutableUploadPartialCodeCoverage() {
        this.buildId = null;
        this.projectCoordinates = null;
        this.targetPath = null;
        this.fingerprint = null;
        this.coverageData = null;
    }

    private ImmutableUploadPartialCodeCoverage(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
        this.buildId = Objects.requireNonNull(buildId, "buildId");
        this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
        this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
        this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
        this.coverageData = (byte[]) coverageData.clone();
    }

    private ImmutableUploadPartialCodeCoverage(ImmutableUploadPartialCodeCoverage.Builder builder) {
        this.buildId = builder.buildId;
        this.projectCoordinates = builder.projectCoordinates;
        this.targetPath = builder.targetPath;
        this.fingerprint = builder.fingerprint;
        this.coverageData = builder.coverageData;
    }

    @JsonProperty(
            value = "buildId",
            required = true
    )
    public String getBuildId() {
        return this.buildId;
    }

    @JsonProperty(
            value = "projectCoordinates",
            required = true
    )
    public String getProjectCoordinates() {
        return this.projectCoordinates;
    }

    @JsonProperty(
            value = "targetPath",
            required = true
    )
    public String getTargetPath() {
        return this.targetPath;
    }

    @JsonProperty(
            value = "fingerprint",
            required = true
    )
    public InputFingerprint getFingerprint() {
        return this.fingerprint;
    }

    @JsonProperty(
            value = "coverageData",
            required = true
    )
    public byte[] getCoverageData() {
        return (byte[])this.coverageData.clone();
    }

    public boolean equals(Object another) {
        if (this == another) {
            return true;
        } else {
            return another instanceof ImmutableUploadPartialCodeCoverage && this.equalsByValue((ImmutableUploadPartialCodeCoverage)another);
        }
    }

    private boolean equalsByValue(ImmutableUploadPartialCodeCoverage another) {
        return !this.buildId.equals(another.buildId) ? false : (!this.projectCoordinates.equals(another.projectCoordinates) ? false : (!this.targetPath.equals(another.targetPath) ? false : (!this.fingerprint.equals(another.fingerprint) ? false : (!Arrays.equals(this.coverageData, another.coverageData) ? false : true))));
    }

    public int hashCode() {
        int hash = 5381;
        hash += (hash << 5) + this.buildId.hashCode();
        hash += (hash << 5) + this.projectCoordinates.hashCode();
        hash += (hash << 5) + this.targetPath.hashCode();
        hash += (hash << 5) + this.fingerprint.hashCode();
        hash += (hash << 5) + Arrays.hashCode(this.coverageData);
        return hash;
    }

    public String toString() {
        return "UploadPartialCodeCoverage{buildId=" + this.buildId + ", projectCoordinates=" + this.projectCoordinates + ", targetPath=" + this.targetPath + ", fingerprint=" + this.fingerprint + ", coverageData=" + Arrays.toString(this.coverageData) + "}";
    }

    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "UploadPartialCodeCoverage",
            generator = "Immutables"
    )
    static final class Json implements UploadPartialCodeCoverage {
        @JsonIgnore
        String _buildId;
        @JsonIgnore
        String _projectCoordinates;
        @JsonIgnore
        String _targetPath;
        @JsonIgnore
        InputFingerprint _fingerprint;
        @JsonIgnore
        byte[] _coverageData;

        Json() {
        }

        @JsonProperty(
                value = "buildId",
                required = true
        )
        public void setBuildId(String buildId) {
            this._buildId = buildId;
        }

        @JsonProperty(
                value = "projectCoordinates",
                required = true
        )
        public void setProjectCoordinates(String projectCoordinates) {
            this._projectCoordinates = projectCoordinates;
        }

        @JsonProperty(
                value = "targetPath",
                required = true
        )
        public void setTargetPath(String targetPath) {
            this._targetPath = targetPath;
        }

        @JsonProperty(
                value = "fingerprint",
                required = true
        )
        public void setFingerprint(InputFingerprint fingerprint) {
            this._fingerprint = fingerprint;
        }

        @JsonProperty(
                value = "coverageData",
                required = true
        )
        public void setCoverageData(byte[] coverageData) {
            this._coverageData = coverageData;
        }

        public String getBuildId() {
            throw new UnsupportedOperationException();
        }

        public String getProjectCoordinates() {
            throw new UnsupportedOperationException();
        }

        public String getTargetPath() {
            throw new UnsupportedOperationException();
        }

        public InputFingerprint getFingerprint() {
            throw new UnsupportedOperationException();
        }

        public byte[] getCoverageData() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static ImmutableUploadPartialCodeCoverage fromJson(Json json) {
        ImmutableUploadPartialCodeCoverage.Builder builder = builder();
        if (json._buildId != null) {
            builder.buildId(json._buildId);
        }

        if (json._projectCoordinates != null) {
            builder.projectCoordinates(json._projectCoordinates);
        }

        if (json._targetPath != null) {
            builder.targetPath(json._targetPath);
        }

        if (json._fingerprint != null) {
            builder.fingerprint(json._fingerprint);
        }

        if (json._coverageData != null) {
            builder.coverageData(json._coverageData);
        }

        return (ImmutableUploadPartialCodeCoverage) builder.build();
    }

    public static UploadPartialCodeCoverage of(String buildId, String projectCoordinates, String targetPath, InputFingerprint fingerprint, byte[] coverageData) {
        return new ImmutableUploadPartialCodeCoverage(buildId, projectCoordinates, targetPath, fingerprint, coverageData);
    }

    public static ImmutableUploadPartialCodeCoverage.Builder builder() {
        return new ImmutableUploadPartialCodeCoverage.Builder();
    }

    @Generated(
            from = "UploadPartialCodeCoverage",
            generator = "Immutables"
    )
    public static final class Builder {
        private static final long INIT_BIT_BUILD_ID = 1L;
        private static final long INIT_BIT_PROJECT_COORDINATES = 2L;
        private static final long INIT_BIT_TARGET_PATH = 4L;
        private static final long INIT_BIT_FINGERPRINT = 8L;
        private static final long INIT_BIT_COVERAGE_DATA = 16L;
        private long initBits;
        private String buildId;
        private String projectCoordinates;
        private String targetPath;
        private InputFingerprint fingerprint;
        private byte[] coverageData;

        private Builder() {
            this.initBits = 31L;
        }

        public final Builder from(UploadPartialCodeCoverage instance) {
            Objects.requireNonNull(instance, "instance");
            this.buildId(instance.getBuildId());
            this.projectCoordinates(instance.getProjectCoordinates());
            this.targetPath(instance.getTargetPath());
            this.fingerprint(instance.getFingerprint());
            this.coverageData(instance.getCoverageData());
            return this;
        }

        @JsonProperty(
                value = "buildId",
                required = true
        )
        public final Builder buildId(String buildId) {
            this.buildId = Objects.requireNonNull(buildId, "buildId");
            this.initBits &= -2L;
            return this;
        }

        @JsonProperty(
                value = "projectCoordinates",
                required = true
        )
        public final Builder projectCoordinates(String projectCoordinates) {
            this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
            this.initBits &= -3L;
            return this;
        }

        @JsonProperty(
                value = "targetPath",
                required = true
        )
        public final Builder targetPath(String targetPath) {
            this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
            this.initBits &= -5L;
            return this;
        }

        @JsonProperty(
                value = "fingerprint",
                required = true
        )
        public final Builder fingerprint(InputFingerprint fingerprint) {
            this.fingerprint = Objects.requireNonNull(fingerprint, "fingerprint");
            this.initBits &= -9L;
            return this;
        }

        @JsonProperty(
                value = "coverageData",
                required = true
        )
        public final Builder coverageData(byte... coverageData) {
            this.coverageData = (byte[]) coverageData.clone();
            this.initBits &= -17L;
            return this;
        }

        public UploadPartialCodeCoverage build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return new ImmutableUploadPartialCodeCoverage(this);
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("buildId");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("projectCoordinates");
            }

            if ((this.initBits & 4L) != 0L) {
                attributes.add("targetPath");
            }

            if ((this.initBits & 8L) != 0L) {
                attributes.add("fingerprint");
            }

            if ((this.initBits & 16L) != 0L) {
                attributes.add("coverageData");
            }

            return "Cannot build UploadPartialCodeCoverage, some of required attributes are not set " + attributes;
        }
    }
}
