package com.torronix.enterprise.testselection.common.model.api.v2;

import com.torronix.enterprise.testselection.common.model.api.base.ClassNameHash;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.immutables.value.Generated;

@Generated(
        from = "SelectTestsRequest_2",
        generator = "Immutables")
@SuppressFBWarnings
public final class ImmutableSelectTestsRequest_2
        implements SelectTestsRequest_2 {
    private final String projectCoordinates;
    private final String targetPath;
    private final TestTargetInputs_2 testTargetInputs;
    private final Set<ClassNameHash> candidateTests;
    private final Set<ClassNameHash> mustRunTests;
    private final Duration timeout;
    private final SelectionOptions_2 selectionOptions;

    private ImmutableSelectTestsRequest_2() {
        this.projectCoordinates = null;
        this.targetPath = null;
        this.testTargetInputs = null;
        this.candidateTests = null;
        this.mustRunTests = null;
        this.timeout = null;
        this.selectionOptions = null;
    }

    private ImmutableSelectTestsRequest_2(
            String projectCoordinates,
            String targetPath,
            TestTargetInputs_2 testTargetInputs,
            Iterable<? extends ClassNameHash> candidateTests,
            Iterable<? extends ClassNameHash> mustRunTests,
            Duration timeout,
            SelectionOptions_2 selectionOptions) {
        this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
        this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
        this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
        this.candidateTests = createUnmodifiableSet(createSafeList(candidateTests, true, false));
        this.mustRunTests = createUnmodifiableSet(createSafeList(mustRunTests, true, false));
        this.timeout = Objects.requireNonNull(timeout, "timeout");
        this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
    }

    private ImmutableSelectTestsRequest_2(ImmutableSelectTestsRequest_2.Builder builder) {
        this.projectCoordinates = builder.projectCoordinates;
        this.targetPath = builder.targetPath;
        this.testTargetInputs = builder.testTargetInputs;
        this.candidateTests = createUnmodifiableSet(builder.candidateTests);
        this.mustRunTests = createUnmodifiableSet(builder.mustRunTests);
        this.timeout = builder.timeout;
        this.selectionOptions = builder.selectionOptions != null
                ? builder.selectionOptions
                : Objects.requireNonNull(SelectTestsRequest_2.super.getSelectionOptions(), "selectionOptions");
    }

    /**
     * @return The value of the {@code projectCoordinates} attribute
     */
    @JsonProperty(value = "projectCoordinates", required = true)
    @Override
    public String getProjectCoordinates() {
        return projectCoordinates;
    }

    /**
     * @return The value of the {@code targetPath} attribute
     */
    @JsonProperty(value = "targetPath", required = true)
    @Override
    public String getTargetPath() {
        return targetPath;
    }

    /**
     * @return The value of the {@code testTargetInputs} attribute
     */
    @JsonProperty(value = "testTargetInputs", required = true)
    @Override
    public TestTargetInputs_2 getTestTargetInputs() {
        return testTargetInputs;
    }

    /**
     * @return The value of the {@code candidateTests} attribute
     */
    @JsonProperty("candidateTests")
    @Override
    public Set<ClassNameHash> getCandidateTests() {
        return candidateTests;
    }

    /**
     * @return The value of the {@code mustRunTests} attribute
     */
    @JsonProperty("mustRunTests")
    @Override
    public Set<ClassNameHash> getMustRunTests() {
        return mustRunTests;
    }

    /**
     * @return The value of the {@code timeout} attribute
     */
    @JsonProperty(value = "timeout", required = true)
    @Override
    public Duration getTimeout() {
        return timeout;
    }

    /**
     * Test selection options
     * @return The value of the {@code selectionOptions} attribute
     */
    @JsonProperty("selectionOptions")
    @Override
    public SelectionOptions_2 getSelectionOptions() {
        return selectionOptions;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableSelectTestsRequest_2} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(Object another) {
        if (this == another) return true;
        return another instanceof ImmutableSelectTestsRequest_2
                && equalsByValue((ImmutableSelectTestsRequest_2) another);
    }

    private boolean equalsByValue(ImmutableSelectTestsRequest_2 another) {
        return projectCoordinates.equals(another.projectCoordinates)
                && targetPath.equals(another.targetPath)
                && testTargetInputs.equals(another.testTargetInputs)
                && candidateTests.equals(another.candidateTests)
                && mustRunTests.equals(another.mustRunTests)
                && timeout.equals(another.timeout)
                && selectionOptions.equals(another.selectionOptions);
    }

    /**
     * Computes a hash code from attributes: {@code projectCoordinates}, {@code targetPath}, {@code testTargetInputs}, {@code candidateTests}, {@code mustRunTests}, {@code timeout}, {@code selectionOptions}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + projectCoordinates.hashCode();
        h += (h << 5) + targetPath.hashCode();
        h += (h << 5) + testTargetInputs.hashCode();
        h += (h << 5) + candidateTests.hashCode();
        h += (h << 5) + mustRunTests.hashCode();
        h += (h << 5) + timeout.hashCode();
        h += (h << 5) + selectionOptions.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code SelectTestsRequest_2} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "SelectTestsRequest_2{"
                + "projectCoordinates=" + projectCoordinates
                + ", targetPath=" + targetPath
                + ", testTargetInputs=" + testTargetInputs
                + ", candidateTests=" + candidateTests
                + ", mustRunTests=" + mustRunTests
                + ", timeout=" + timeout
                + ", selectionOptions=" + selectionOptions
                + "}";
    }

    /**
     * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
     */
    @Deprecated
    @JsonDeserialize
    @Generated(
            from = "SelectTestsRequest_2",
            generator = "Immutables")
    static final class Json
            implements SelectTestsRequest_2 {
        @JsonIgnore String _projectCoordinates;
        @JsonIgnore String _targetPath;
        @JsonIgnore TestTargetInputs_2 _testTargetInputs;
        @JsonIgnore Set<ClassNameHash> _candidateTests = Collections.emptySet();
        @JsonIgnore Set<ClassNameHash> _mustRunTests = Collections.emptySet();
        @JsonIgnore Duration _timeout;
        @JsonIgnore SelectionOptions_2 _selectionOptions;

        /**
         * @param projectCoordinates The value for projectCoordinates
         */
        @JsonProperty(value = "projectCoordinates", required = true)
        public void setProjectCoordinates(String projectCoordinates) {
            this._projectCoordinates = projectCoordinates;
        }

        /**
         * @param targetPath The value for targetPath
         */
        @JsonProperty(value = "targetPath", required = true)
        public void setTargetPath(String targetPath) {
            this._targetPath = targetPath;
        }

        /**
         * @param testTargetInputs The value for testTargetInputs
         */
        @JsonProperty(value = "testTargetInputs", required = true)
        public void setTestTargetInputs(TestTargetInputs_2 testTargetInputs) {
            this._testTargetInputs = testTargetInputs;
        }

        /**
         * @param candidateTests The value for candidateTests
         */
        @JsonProperty("candidateTests")
        public void setCandidateTests(Set<ClassNameHash> candidateTests) {
            this._candidateTests = candidateTests;
        }

        /**
         * @param mustRunTests The value for mustRunTests
         */
        @JsonProperty("mustRunTests")
        public void setMustRunTests(Set<ClassNameHash> mustRunTests) {
            this._mustRunTests = mustRunTests;
        }

        /**
         * @param timeout The value for timeout
         */
        @JsonProperty(value = "timeout", required = true)
        public void setTimeout(Duration timeout) {
            this._timeout = timeout;
        }

        /**
         * @param selectionOptions Test selection options
         */
        @JsonProperty("selectionOptions")
        public void setSelectionOptions(SelectionOptions_2 selectionOptions) {
            this._selectionOptions = selectionOptions;
        }

        /**
         * @return The value of the {@code projectCoordinates} attribute
         */
        @Override
        public String getProjectCoordinates() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code targetPath} attribute
         */
        @Override
        public String getTargetPath() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code testTargetInputs} attribute
         */
        @Override
        public TestTargetInputs_2 getTestTargetInputs() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code candidateTests} attribute
         */
        @Override
        public Set<ClassNameHash> getCandidateTests() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code mustRunTests} attribute
         */
        @Override
        public Set<ClassNameHash> getMustRunTests() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code timeout} attribute
         */
        @Override
        public Duration getTimeout() { throw new UnsupportedOperationException(); }

        /**
         * @return The value of the {@code selectionOptions} attribute
         */
        @Override
        public SelectionOptions_2 getSelectionOptions() { throw new UnsupportedOperationException(); }
    }

    /**
     * <em>Jackson</em> uses this constructor for deserialization.
     * Requires all properties and check for ability to set them.
     * @param json JSON-sourced abstract immutable representation
     * @return A new immutable instance
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableSelectTestsRequest_2 fromJson(Json json) {
        ImmutableSelectTestsRequest_2.Builder builder = ImmutableSelectTestsRequest_2.builder();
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
        return (ImmutableSelectTestsRequest_2) builder.build();
    }

    /**
     * Creates an instance from the parameters for all immutable attributes.
     * @param projectCoordinates The value for projectCoordinates
     * @param targetPath The value for targetPath
     * @param testTargetInputs The value for testTargetInputs
     * @param candidateTests The value for candidateTests
     * @param mustRunTests The value for mustRunTests
     * @param timeout The value for timeout
     * @param selectionOptions Test selection options
     * @return An immutable SelectTestsRequest_2 instance
     */
    public static SelectTestsRequest_2 of(String projectCoordinates, String targetPath, TestTargetInputs_2 testTargetInputs, Set<ClassNameHash> candidateTests, Set<ClassNameHash> mustRunTests, Duration timeout, SelectionOptions_2 selectionOptions) {
        return of(projectCoordinates, targetPath, testTargetInputs, (Iterable<? extends ClassNameHash>) candidateTests, (Iterable<? extends ClassNameHash>) mustRunTests, timeout, selectionOptions);
    }

    /**
     * Creates an instance from the parameters for all immutable attributes.
     * @param projectCoordinates The value for projectCoordinates
     * @param targetPath The value for targetPath
     * @param testTargetInputs The value for testTargetInputs
     * @param candidateTests The elements for candidateTests
     * @param mustRunTests The elements for mustRunTests
     * @param timeout The value for timeout
     * @param selectionOptions Test selection options
     * @return An immutable SelectTestsRequest_2 instance
     */
    public static SelectTestsRequest_2 of(String projectCoordinates, String targetPath, TestTargetInputs_2 testTargetInputs, Iterable<? extends ClassNameHash> candidateTests, Iterable<? extends ClassNameHash> mustRunTests, Duration timeout, SelectionOptions_2 selectionOptions) {
        return validate(new ImmutableSelectTestsRequest_2(projectCoordinates, targetPath, testTargetInputs, candidateTests, mustRunTests, timeout, selectionOptions));
    }

    private static ImmutableSelectTestsRequest_2 validate(ImmutableSelectTestsRequest_2 instance) {
        instance.check();
        return instance;
    }

    /**
     * Creates a builder for {@link SelectTestsRequest_2 SelectTestsRequest_2}.
     * <pre>
     * ImmutableSelectTestsRequest_2.builder()
     *    .projectCoordinates(String) // required {@link SelectTestsRequest_2#getProjectCoordinates() projectCoordinates}
     *    .targetPath(String) // required {@link SelectTestsRequest_2#getTargetPath() targetPath}
     *    .testTargetInputs(TestTargetInputs_2) // required {@link SelectTestsRequest_2#getTestTargetInputs() testTargetInputs}
     *    .addCandidateTests|addAllCandidateTests(ClassNameHash) // {@link SelectTestsRequest_2#getCandidateTests() candidateTests} elements
     *    .addMustRunTests|addAllMustRunTests(ClassNameHash) // {@link SelectTestsRequest_2#getMustRunTests() mustRunTests} elements
     *    .timeout(java.time.Duration) // required {@link SelectTestsRequest_2#getTimeout() timeout}
     *    .selectionOptions(SelectionOptions_2) // optional {@link SelectTestsRequest_2#getSelectionOptions() selectionOptions}
     *    .build();
     * </pre>
     * @return A new SelectTestsRequest_2 builder
     */
    public static ImmutableSelectTestsRequest_2.Builder builder() {
        return new ImmutableSelectTestsRequest_2.Builder();
    }

    /**
     * Builds instances of type {@link SelectTestsRequest_2 SelectTestsRequest_2}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(
            from = "SelectTestsRequest_2",
            generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_PROJECT_COORDINATES = 0x1L;
        private static final long INIT_BIT_TARGET_PATH = 0x2L;
        private static final long INIT_BIT_TEST_TARGET_INPUTS = 0x4L;
        private static final long INIT_BIT_TIMEOUT = 0x8L;
        private long initBits = 0xfL;

        private String projectCoordinates;
        private String targetPath;
        private TestTargetInputs_2 testTargetInputs;
        private List<ClassNameHash> candidateTests = new ArrayList<ClassNameHash>();
        private List<ClassNameHash> mustRunTests = new ArrayList<ClassNameHash>();
        private Duration timeout;
        private SelectionOptions_2 selectionOptions;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code SelectTestsRequest_2} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder from(SelectTestsRequest_2 instance) {
            Objects.requireNonNull(instance, "instance");
            projectCoordinates(instance.getProjectCoordinates());
            targetPath(instance.getTargetPath());
            testTargetInputs(instance.getTestTargetInputs());
            addAllCandidateTests(instance.getCandidateTests());
            addAllMustRunTests(instance.getMustRunTests());
            timeout(instance.getTimeout());
            selectionOptions(instance.getSelectionOptions());
            return this;
        }

        /**
         * Initializes the value for the {@link SelectTestsRequest_2#getProjectCoordinates() projectCoordinates} attribute.
         * @param projectCoordinates The value for projectCoordinates
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "projectCoordinates", required = true)
        public final ImmutableSelectTestsRequest_2.Builder projectCoordinates(String projectCoordinates) {
            this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
            initBits &= ~INIT_BIT_PROJECT_COORDINATES;
            return this;
        }

        /**
         * Initializes the value for the {@link SelectTestsRequest_2#getTargetPath() targetPath} attribute.
         * @param targetPath The value for targetPath
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "targetPath", required = true)
        public final ImmutableSelectTestsRequest_2.Builder targetPath(String targetPath) {
            this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
            initBits &= ~INIT_BIT_TARGET_PATH;
            return this;
        }

        /**
         * Initializes the value for the {@link SelectTestsRequest_2#getTestTargetInputs() testTargetInputs} attribute.
         * @param testTargetInputs The value for testTargetInputs
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "testTargetInputs", required = true)
        public final ImmutableSelectTestsRequest_2.Builder testTargetInputs(TestTargetInputs_2 testTargetInputs) {
            this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
            initBits &= ~INIT_BIT_TEST_TARGET_INPUTS;
            return this;
        }

        /**
         * Adds one element to {@link SelectTestsRequest_2#getCandidateTests() candidateTests} set.
         * @param element A candidateTests element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addCandidateTests(ClassNameHash element) {
            this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            return this;
        }

        /**
         * Adds elements to {@link SelectTestsRequest_2#getCandidateTests() candidateTests} set.
         * @param elements An array of candidateTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addCandidateTests(ClassNameHash... elements) {
            for (ClassNameHash element : elements) {
                this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            }
            return this;
        }

        /**
         * Sets or replaces all elements for {@link SelectTestsRequest_2#getCandidateTests() candidateTests} set.
         * @param elements An iterable of candidateTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("candidateTests")
        public final ImmutableSelectTestsRequest_2.Builder candidateTests(Iterable<? extends ClassNameHash> elements) {
            this.candidateTests.clear();
            return addAllCandidateTests(elements);
        }

        /**
         * Adds elements to {@link SelectTestsRequest_2#getCandidateTests() candidateTests} set.
         * @param elements An iterable of candidateTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addAllCandidateTests(Iterable<? extends ClassNameHash> elements) {
            for (ClassNameHash element : elements) {
                this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
            }
            return this;
        }

        /**
         * Adds one element to {@link SelectTestsRequest_2#getMustRunTests() mustRunTests} set.
         * @param element A mustRunTests element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addMustRunTests(ClassNameHash element) {
            this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            return this;
        }

        /**
         * Adds elements to {@link SelectTestsRequest_2#getMustRunTests() mustRunTests} set.
         * @param elements An array of mustRunTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addMustRunTests(ClassNameHash... elements) {
            for (ClassNameHash element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }
            return this;
        }

        /**
         * Sets or replaces all elements for {@link SelectTestsRequest_2#getMustRunTests() mustRunTests} set.
         * @param elements An iterable of mustRunTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("mustRunTests")
        public final ImmutableSelectTestsRequest_2.Builder mustRunTests(Iterable<? extends ClassNameHash> elements) {
            this.mustRunTests.clear();
            return addAllMustRunTests(elements);
        }

        /**
         * Adds elements to {@link SelectTestsRequest_2#getMustRunTests() mustRunTests} set.
         * @param elements An iterable of mustRunTests elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableSelectTestsRequest_2.Builder addAllMustRunTests(Iterable<? extends ClassNameHash> elements) {
            for (ClassNameHash element : elements) {
                this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link SelectTestsRequest_2#getTimeout() timeout} attribute.
         * @param timeout The value for timeout
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty(value = "timeout", required = true)
        public final ImmutableSelectTestsRequest_2.Builder timeout(Duration timeout) {
            this.timeout = Objects.requireNonNull(timeout, "timeout");
            initBits &= ~INIT_BIT_TIMEOUT;
            return this;
        }

        /**
         * Initializes the value for the {@link SelectTestsRequest_2#getSelectionOptions() selectionOptions} attribute.
         * @param selectionOptions The value for selectionOptions
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("selectionOptions")
        public final ImmutableSelectTestsRequest_2.Builder selectionOptions(SelectionOptions_2 selectionOptions) {
            this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
            return this;
        }

        /**
         * Builds a new {@link ImmutableSelectTestsRequest_2 ImmutableSelectTestsRequest_2}.
         * @return An immutable instance of SelectTestsRequest_2
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public SelectTestsRequest_2 build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return ImmutableSelectTestsRequest_2.validate(new ImmutableSelectTestsRequest_2(this));
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_PROJECT_COORDINATES) != 0) attributes.add("projectCoordinates");
            if ((initBits & INIT_BIT_TARGET_PATH) != 0) attributes.add("targetPath");
            if ((initBits & INIT_BIT_TEST_TARGET_INPUTS) != 0) attributes.add("testTargetInputs");
            if ((initBits & INIT_BIT_TIMEOUT) != 0) attributes.add("timeout");
            return "Cannot build SelectTestsRequest_2, some of required attributes are not set " + attributes;
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<T>(size);
        } else {
            list = new ArrayList<T>();
        }
        for (T element : iterable) {
            if (skipNulls && element == null) continue;
            if (checkNulls) Objects.requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> Set<T> createUnmodifiableSet(List<? extends T> list) {
        switch (list.size()) {
            case 0:
                return Collections.emptySet();
            case 1:
                return Collections.singleton(list.get(0));
            default:
                // ordered unique set that keeps the list's order
                Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
                set.addAll(list);
                return Collections.unmodifiableSet(set);
        }
    }
}
