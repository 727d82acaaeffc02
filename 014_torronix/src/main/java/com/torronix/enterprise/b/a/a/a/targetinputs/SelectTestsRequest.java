package com.torronix.enterprise.b.a.a.a.targetinputs;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import com.torronix.enterprise.coverage.upload.ClassNameHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(
        from = "SelectTestsRequest_1",
        generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
public final class SelectTestsRequest implements TestSelectionRequest {
    private final String projectCoordinates;
    private final String targetPath;
    private final TestTargetInputs2 testTargetInputs;
    private final Set<ClassNameHash> candidateTests;
    private final Set<ClassNameHash> mustRunTests;
    private final Duration timeout;
    private final TestSelectionOptions selectionOptions;

    private SelectTestsRequest() {
        this.projectCoordinates = null;
        this.targetPath = null;
        this.testTargetInputs = null;
        this.candidateTests = null;
        this.mustRunTests = null;
        this.timeout = null;
        this.selectionOptions = null;
    }

    private SelectTestsRequest(final String projectCoordinates, final String targetPath, final TestTargetInputs2 testTargetInputs, final Iterable<? extends ClassNameHash> candidateTests, final Iterable<? extends ClassNameHash> mustRunTests, final Duration timeout, final TestSelectionOptions selectionOptions) {
        this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
        this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
        this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
        this.candidateTests = createUnmodifiableSet(createSafeList(candidateTests, true, false));
        this.mustRunTests = createUnmodifiableSet(createSafeList(mustRunTests, true, false));
        this.timeout = Objects.requireNonNull(timeout, "timeout");
        this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
    }

    private SelectTestsRequest(final Builder builder) {
        this.projectCoordinates = builder.projectCoordinates;
        this.targetPath = builder.targetPath;
        this.testTargetInputs = builder.testTargetInputs;
        this.candidateTests = createUnmodifiableSet(builder.candidateTests);
        this.mustRunTests = createUnmodifiableSet(builder.mustRunTests);
        this.timeout = builder.timeout;
        this.selectionOptions = builder.selectionOptions != null ?
                builder.selectionOptions :
                Objects.requireNonNull(TestSelectionRequest.super.getSelectionOptions(), "selectionOptions");
    }

    @Override
    @JsonProperty(value = "projectCoordinates", required = true)
    public String getProjectCoordinates() {
        return this.projectCoordinates;
    }

    @Override
    @JsonProperty(value = "targetPath", required = true)
    public String getTargetPath() {
        return this.targetPath;
    }

    @Override
    @JsonProperty(value = "testTargetInputs", required = true)
    public TestTargetInputs2 getTestTargetInputs() {
        return this.testTargetInputs;
    }

    @Override
    @JsonProperty("candidateTests")
    public Set<ClassNameHash> getCandidateTests() {
        return this.candidateTests;
    }

    @Override
    @JsonProperty("mustRunTests")
    public Set<ClassNameHash> getMustRunTests() {
        return this.mustRunTests;
    }

    @Override
    @JsonProperty(value = "timeout", required = true)
    public Duration getTimeout() {
        return this.timeout;
    }

    @Override
    @JsonProperty("selectionOptions")
    public TestSelectionOptions getSelectionOptions() {
        return this.selectionOptions;
    }

    @Override
    public boolean equals(@Nullable final Object another) {
        if (this == another) {
            return true;
        }

        return another instanceof SelectTestsRequest && this.equalsByValue((SelectTestsRequest) another);
    }

    private boolean equalsByValue(final SelectTestsRequest another) {
        return this.projectCoordinates.equals(another.projectCoordinates) && this.targetPath.equals(another.targetPath) && this.testTargetInputs.equals(another.testTargetInputs) && this.candidateTests.equals(another.candidateTests) && this.mustRunTests.equals(another.mustRunTests) && this.timeout.equals(another.timeout) && this.selectionOptions.equals(another.selectionOptions);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + this.projectCoordinates.hashCode();
        h += (h << 5) + this.targetPath.hashCode();
        h += (h << 5) + this.testTargetInputs.hashCode();
        h += (h << 5) + this.candidateTests.hashCode();
        h += (h << 5) + this.mustRunTests.hashCode();
        h += (h << 5) + this.timeout.hashCode();
        h += (h << 5) + this.selectionOptions.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "SelectTestsRequest_1{projectCoordinates=" + this.projectCoordinates + ", targetPath=" + this.targetPath + ", testTargetInputs=" + this.testTargetInputs + ", candidateTests=" + this.candidateTests + ", mustRunTests=" + this.mustRunTests + ", timeout=" + this.timeout + ", selectionOptions=" + this.selectionOptions + "}";
    }

    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "SelectTestsRequest_1",
            generator = "Immutables"
    )
    static final class JsonDraft implements TestSelectionRequest {
        @JsonIgnore
        @Nullable
        String _projectCoordinates;
        @JsonIgnore
        @Nullable
        String _targetPath;
        @JsonIgnore
        @Nullable
        TestTargetInputs2 _testTargetInputs;
        @JsonIgnore
        @Nullable
        Set<ClassNameHash> _candidateTests;
        @JsonIgnore
        @Nullable
        Set<ClassNameHash> _mustRunTests;
        @JsonIgnore
        @Nullable
        Duration _timeout;
        @JsonIgnore
        @Nullable
        TestSelectionOptions _selectionOptions;

        JsonDraft() {
            this._candidateTests = Collections.emptySet();
            this._mustRunTests = Collections.emptySet();
        }

        @JsonProperty(value = "projectCoordinates", required = true)
        public void setProjectCoordinates(final String projectCoordinates) {
            this._projectCoordinates = projectCoordinates;
        }

        @JsonProperty(value = "targetPath", required = true)
        public void setTargetPath(final String targetPath) {
            this._targetPath = targetPath;
        }

        @JsonProperty(value = "testTargetInputs", required = true)
        public void setTestTargetInputs(final TestTargetInputs2 testTargetInputs) {
            this._testTargetInputs = testTargetInputs;
        }

        @JsonProperty("candidateTests")
        public void setCandidateTests(final Set<ClassNameHash> candidateTests) {
            this._candidateTests = candidateTests;
        }

        @JsonProperty("mustRunTests")
        public void setMustRunTests(final Set<ClassNameHash> mustRunTests) {
            this._mustRunTests = mustRunTests;
        }

        @JsonProperty(value = "timeout", required = true)
        public void setTimeout(final Duration timeout) {
            this._timeout = timeout;
        }

        @JsonProperty("selectionOptions")
        public void setSelectionOptions(final TestSelectionOptions selectionOptions) {
            this._selectionOptions = selectionOptions;
        }

        @Override
        public String getProjectCoordinates() {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getTargetPath() {
            throw new UnsupportedOperationException();
        }

        @Override
        public TestTargetInputs2 getTestTargetInputs() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<ClassNameHash> getCandidateTests() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Set<ClassNameHash> getMustRunTests() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Duration getTimeout() {
            throw new UnsupportedOperationException();
        }

        @Override
        public TestSelectionOptions getSelectionOptions() {
            throw new UnsupportedOperationException();
        }
    }

    @Deprecated
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    static SelectTestsRequest fromJson(final JsonDraft json) {
        Builder builder = builder();
        if (json._projectCoordinates != null) {
            builder.projectCoordinates(json._projectCoordinates);
        }

        if (json._targetPath != null) {
            builder.targetPath(json._targetPath);
        }

        if (json._testTargetInputs != null) {
            builder.testTargetInputs(json._testTargetInputs);
        }

        if (json._candidateTests != null) {
            builder.addAllCandidateTests(json._candidateTests);
        }

        if (json._mustRunTests != null) {
            builder.addAllMustRunTests(json._mustRunTests);
        }

        if (json._timeout != null) {
            builder.timeout(json._timeout);
        }

        if (json._selectionOptions != null) {
            builder.selectionOptions(json._selectionOptions);
        }

        return (SelectTestsRequest) builder.build();
    }

    public static TestSelectionRequest of(final String projectCoordinates, final String targetPath, final TestTargetInputs2 testTargetInputs, final Set<ClassNameHash> candidateTests, final Set<ClassNameHash> mustRunTests, final Duration timeout, final TestSelectionOptions selectionOptions) {
        return of(projectCoordinates, targetPath, testTargetInputs, (Iterable)candidateTests, (Iterable)mustRunTests, timeout, selectionOptions);
    }

    public static TestSelectionRequest of(final String projectCoordinates, final String targetPath, final TestTargetInputs2 testTargetInputs, final Iterable<? extends ClassNameHash> candidateTests, final Iterable<? extends ClassNameHash> mustRunTests, final Duration timeout, final TestSelectionOptions selectionOptions) {
        return validate(new SelectTestsRequest(projectCoordinates, targetPath, testTargetInputs, candidateTests, mustRunTests, timeout, selectionOptions));
    }

    private static SelectTestsRequest validate(final SelectTestsRequest instance) {
        instance.check();
        return instance;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Generated(
            from = "SelectTestsRequest_1",
            generator = "Immutables"
    )
    public static final class Builder {
        private static final long INIT_BIT_PROJECT_COORDINATES = 1L;
        private static final long INIT_BIT_TARGET_PATH = 2L;
        private static final long INIT_BIT_TEST_TARGET_INPUTS = 4L;
        private static final long INIT_BIT_TIMEOUT = 8L;
        // one bit per required attribute that has not been set yet
        private long initBits = 15L;
        @Nullable
        private String projectCoordinates;
        @Nullable
        private String targetPath;
        @Nullable
        private TestTargetInputs2 testTargetInputs;
        private List<ClassNameHash> candidateTests = new ArrayList();
        private List<ClassNameHash> mustRunTests = new ArrayList();
        @Nullable
        private Duration timeout;
        @Nullable
        private TestSelectionOptions selectionOptions;

        private Builder() {
        }

        public final Builder from(final TestSelectionRequest instance) {
            Objects.requireNonNull(instance, "instance");
            this.projectCoordinates(instance.getProjectCoordinates());
            this.targetPath(instance.getTargetPath());
            this.testTargetInputs(instance.getTestTargetInputs());
            this.addAllCandidateTests(instance.getCandidateTests());
            this.addAllMustRunTests(instance.getMustRunTests());
            this.timeout(instance.getTimeout());
            this.selectionOptions(instance.getSelectionOptions());
            return this;
        }

        @JsonProperty(value = "projectCoordinates", required = true)
        public final Builder projectCoordinates(final String projectCoordinates) {
            this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
            this.initBits &= -2L;
            return this;
        }

        @JsonProperty(value = "targetPath", required = true)
        public final Builder targetPath(final String targetPath) {
            this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
            this.initBits &= -3L;
            return this;
        }

        @JsonProperty(value = "testTargetInputs", required = true)
        public final Builder testTargetInputs(final TestTargetInputs2 testTargetInputs) {
            this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
            this.initBits &= -5L;
            return this;
        }

        public final Builder addCandidateTests(final ClassNameHash element) {
            this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            return this;
        }

        public final Builder addCandidateTests(final ClassNameHash... elements) {
            for (ClassNameHash element : elements) {
                this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            }

            return this;
        }

        @JsonProperty("candidateTests")
        public final Builder candidateTests(final Iterable<? extends ClassNameHash> elements) {
            this.candidateTests.clear();
            return this.addAllCandidateTests(elements);
        }

        public final Builder addAllCandidateTests(final Iterable<? extends ClassNameHash> elements) {
            for (ClassNameHash element : elements) {
                this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            }

            return this;
        }

        public final Builder addMustRunTests(final ClassNameHash element) {
            this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            return this;
        }

        public final Builder addMustRunTests(final ClassNameHash... elements) {
            for (ClassNameHash element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }

            return this;
        }

        @JsonProperty("mustRunTests")
        public final Builder mustRunTests(final Iterable<? extends ClassNameHash> elements) {
            this.mustRunTests.clear();
            return this.addAllMustRunTests(elements);
        }

        public final Builder addAllMustRunTests(final Iterable<? extends ClassNameHash> elements) {
            for (ClassNameHash element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }

            return this;
        }

        @JsonProperty(value = "timeout", required = true)
        public final Builder timeout(final Duration timeout) {
            this.timeout = Objects.requireNonNull(timeout, "timeout");
            this.initBits &= -9L;
            return this;
        }

        @JsonProperty("selectionOptions")
        public final Builder selectionOptions(final TestSelectionOptions selectionOptions) {
            this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
            return this;
        }

        public TestSelectionRequest build() {
            if (this.initBits != 0L) {
                throw new IllegalStateException(this.formatRequiredAttributesMessage());
            } else {
                return SelectTestsRequest.validate(new SelectTestsRequest(this));
            }
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList();
            if ((this.initBits & 1L) != 0L) {
                attributes.add("projectCoordinates");
            }

            if ((this.initBits & 2L) != 0L) {
                attributes.add("targetPath");
            }

            if ((this.initBits & 4L) != 0L) {
                attributes.add("testTargetInputs");
            }

            if ((this.initBits & 8L) != 0L) {
                attributes.add("timeout");
            }

            return "Cannot build SelectTestsRequest_1, some of required attributes are not set " + attributes;
        }
    }

    private static <T> List<T> createSafeList(final Iterable<? extends T> iterable, final boolean checkNulls, final boolean skipNulls) {
        List list;
        if (iterable instanceof Collection) {
            int size = ((Collection)iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }

            list = new ArrayList(size);
        } else {
            list = new ArrayList();
        }

        for (Object element : iterable) {
            if (skipNulls && element == null) {
                continue;
            }

            if (checkNulls) {
                Objects.requireNonNull(element, "element");
            }

            list.add(element);
        }

        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(final List<? extends T> list) {
        switch(list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                Set<T> set = new LinkedHashSet(list.size() * 4 / 3 + 1);
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }
}
