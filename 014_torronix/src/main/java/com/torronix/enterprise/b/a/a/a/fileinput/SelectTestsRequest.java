package com.torronix.enterprise.b.a.a.a.fileinput;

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

@SuppressFBWarnings
@Generated(from="SelectTestsRequest_2", generator="Immutables")
@Immutable
@CheckReturnValue
@ParametersAreNonnullByDefault
public final class SelectTestsRequest
implements TestSelectionRequest {
  private final String projectCoordinates;
  private final String targetPath;
  private final TestTargetInputs testTargetInputs;
  private final Set<ClassNameHash> candidateTests;
  private final Set<ClassNameHash> mustRunTests;
  private final Duration timeout;
  private final SelectionOptions selectionOptions;

  private SelectTestsRequest() {
    this.projectCoordinates = null;
    this.targetPath = null;
    this.testTargetInputs = null;
    this.candidateTests = null;
    this.mustRunTests = null;
    this.timeout = null;
    this.selectionOptions = null;
  }

  private SelectTestsRequest(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Iterable<? extends ClassNameHash> candidateTests, Iterable<? extends ClassNameHash> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
    this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
    this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
    this.candidateTests = createUnmodifiableSet(createSafeList(candidateTests, true, false));
    this.mustRunTests = createUnmodifiableSet(createSafeList(mustRunTests, true, false));
    this.timeout = Objects.requireNonNull(timeout, "timeout");
    this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
  }

  private SelectTestsRequest(Builder builder) {
    this.projectCoordinates = builder.projectCoordinates;
    this.targetPath = builder.targetPath;
    this.testTargetInputs = builder.testTargetInputs;
    this.candidateTests = createUnmodifiableSet(builder.candidateTests);
    this.mustRunTests = createUnmodifiableSet(builder.mustRunTests);
    this.timeout = builder.timeout;
    this.selectionOptions = builder.selectionOptions != null
        ? builder.selectionOptions
        : Objects.requireNonNull(TestSelectionRequest.super.getSelectionOptions(), "selectionOptions");
  }

  /**
   * @return The value of the {@code projectCoordinates} attribute
   */
  @JsonProperty(value="projectCoordinates", required=true)
  @Override
  public String getProjectCoordinates() {
    return projectCoordinates;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @JsonProperty(value="targetPath", required=true)
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code testTargetInputs} attribute
   */
  @JsonProperty(value="testTargetInputs", required=true)
  @Override
  public TestTargetInputs getTestTargetInputs() {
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
  @JsonProperty(value="timeout", required=true)
  @Override
  public Duration getTimeout() {
    return timeout;
  }

  /**
   * @return The value of the {@code selectionOptions} attribute
   */
  @JsonProperty("selectionOptions")
  @Override
  public SelectionOptions getSelectionOptions() {
    return selectionOptions;
  }

  /**
   * This instance is equal to all instances of {@code SelectTestsRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectTestsRequest
        && equalsByValue((SelectTestsRequest) another);
  }

  private boolean equalsByValue(SelectTestsRequest another) {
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

  @Deprecated
  @JsonDeserialize
  @Generated(from="SelectTestsRequest_2", generator="Immutables")
  static final class JsonInput implements TestSelectionRequest {
    @JsonIgnore @Nullable String _projectCoordinates;
    @JsonIgnore @Nullable String _targetPath;
    @JsonIgnore @Nullable TestTargetInputs _testTargetInputs;
    @JsonIgnore @Nullable Set<ClassNameHash> _candidateTests = Collections.emptySet();
    @JsonIgnore @Nullable Set<ClassNameHash> _mustRunTests = Collections.emptySet();
    @JsonIgnore @Nullable Duration _timeout;
    @JsonIgnore @Nullable SelectionOptions _selectionOptions;

    @JsonProperty(value="projectCoordinates", required=true)
    public void setProjectCoordinates(String projectCoordinates) {
      this._projectCoordinates = projectCoordinates;
    }

    @JsonProperty(value="targetPath", required=true)
    public void setTargetPath(String targetPath) {
      this._targetPath = targetPath;
    }

    @JsonProperty(value="testTargetInputs", required=true)
    public void setTestTargetInputs(TestTargetInputs testTargetInputs) {
      this._testTargetInputs = testTargetInputs;
    }

    @JsonProperty("candidateTests")
    public void setCandidateTests(Set<ClassNameHash> candidateTests) {
      this._candidateTests = candidateTests;
    }

    @JsonProperty("mustRunTests")
    public void setMustRunTests(Set<ClassNameHash> mustRunTests) {
      this._mustRunTests = mustRunTests;
    }

    @JsonProperty(value="timeout", required=true)
    public void setTimeout(Duration timeout) {
      this._timeout = timeout;
    }

    @JsonProperty("selectionOptions")
    public void setSelectionOptions(SelectionOptions selectionOptions) {
      this._selectionOptions = selectionOptions;
    }

    @java.lang.Override
    public String getProjectCoordinates() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public String getTargetPath() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public TestTargetInputs getTestTargetInputs() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public Set<ClassNameHash> getCandidateTests() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public Set<ClassNameHash> getMustRunTests() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public Duration getTimeout() { throw new UnsupportedOperationException(); }
    @java.lang.Override
    public SelectionOptions getSelectionOptions() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode=JsonCreator.Mode.DELEGATING)
  static SelectTestsRequest fromJson(JsonInput json) {
    SelectTestsRequest.Builder builder = SelectTestsRequest.builder();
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

  /**
   * Construct a new immutable {@code SelectTestsRequest_2} instance.
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @param testTargetInputs The value for the {@code testTargetInputs} attribute
   * @param candidateTests The value for the {@code candidateTests} attribute
   * @param mustRunTests The value for the {@code mustRunTests} attribute
   * @param timeout The value for the {@code timeout} attribute
   * @param selectionOptions The value for the {@code selectionOptions} attribute
   * @return An immutable SelectTestsRequest_2 instance
   */
  public static TestSelectionRequest of(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Set<ClassNameHash> candidateTests, Set<ClassNameHash> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
    return of(projectCoordinates, targetPath, testTargetInputs, (Iterable<? extends ClassNameHash>) candidateTests, (Iterable<? extends ClassNameHash>) mustRunTests, timeout, selectionOptions);
  }

  /**
   * Construct a new immutable {@code SelectTestsRequest_2} instance.
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @param testTargetInputs The value for the {@code testTargetInputs} attribute
   * @param candidateTests The value for the {@code candidateTests} attribute
   * @param mustRunTests The value for the {@code mustRunTests} attribute
   * @param timeout The value for the {@code timeout} attribute
   * @param selectionOptions The value for the {@code selectionOptions} attribute
   * @return An immutable SelectTestsRequest_2 instance
   */
  public static TestSelectionRequest of(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Iterable<? extends ClassNameHash> candidateTests, Iterable<? extends ClassNameHash> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
    return validate(new SelectTestsRequest(projectCoordinates, targetPath, testTargetInputs, candidateTests, mustRunTests, timeout, selectionOptions));
  }

  private static SelectTestsRequest validate(SelectTestsRequest instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates a builder for {@link SelectTestsRequest SelectTestsRequest}.
   * <pre>
   * SelectTestsRequest.builder()
   *    .projectCoordinates(String) // required {@link TestSelectionRequest#getProjectCoordinates() projectCoordinates}
   *    .targetPath(String) // required {@link TestSelectionRequest#getTargetPath() targetPath}
   *    .testTargetInputs(com.torronix.enterprise.b.a.a.a.fileinput.TestTargetInputs) // required {@link TestSelectionRequest#getTestTargetInputs() testTargetInputs}
   *    .addCandidateTests|addAllCandidateTests(com.torronix.enterprise.coverage.upload.ClassNameHash) // {@link TestSelectionRequest#getCandidateTests() candidateTests} elements
   *    .addMustRunTests|addAllMustRunTests(com.torronix.enterprise.coverage.upload.ClassNameHash) // {@link TestSelectionRequest#getMustRunTests() mustRunTests} elements
   *    .timeout(java.time.Duration) // required {@link TestSelectionRequest#getTimeout() timeout}
   *    .selectionOptions(com.torronix.enterprise.b.a.a.a.fileinput.SelectionOptions) // optional {@link TestSelectionRequest#getSelectionOptions() selectionOptions}
   *    .build();
   * </pre>
   * @return A new SelectTestsRequest builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link SelectTestsRequest SelectTestsRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="SelectTestsRequest_2", generator="Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_COORDINATES = 0x1L;
    private static final long INIT_BIT_TARGET_PATH = 0x2L;
    private static final long INIT_BIT_TEST_TARGET_INPUTS = 0x4L;
    private static final long INIT_BIT_TIMEOUT = 0x8L;
    private long initBits = 0xfL;

    private @Nullable String projectCoordinates;
    private @Nullable String targetPath;
    private @Nullable TestTargetInputs testTargetInputs;
    private List<ClassNameHash> candidateTests = new ArrayList<ClassNameHash>();
    private List<ClassNameHash> mustRunTests = new ArrayList<ClassNameHash>();
    private @Nullable Duration timeout;
    private @Nullable SelectionOptions selectionOptions;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestSelectionRequest} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestSelectionRequest instance) {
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
     * Initializes the value for the {@link TestSelectionRequest#getProjectCoordinates() projectCoordinates} attribute.
     * @param projectCoordinates The value for projectCoordinates 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="projectCoordinates", required=true)
    public final Builder projectCoordinates(String projectCoordinates) {
      this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
      initBits &= ~INIT_BIT_PROJECT_COORDINATES;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionRequest#getTargetPath() targetPath} attribute.
     * @param targetPath The value for targetPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="targetPath", required=true)
    public final Builder targetPath(String targetPath) {
      this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
      initBits &= ~INIT_BIT_TARGET_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionRequest#getTestTargetInputs() testTargetInputs} attribute.
     * @param testTargetInputs The value for testTargetInputs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="testTargetInputs", required=true)
    public final Builder testTargetInputs(TestTargetInputs testTargetInputs) {
      this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
      initBits &= ~INIT_BIT_TEST_TARGET_INPUTS;
      return this;
    }

    /**
     * Adds one element to {@link TestSelectionRequest#getCandidateTests() candidateTests} set.
     * @param element A candidateTests element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addCandidateTests(ClassNameHash element) {
      this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      return this;
    }

    /**
     * Adds elements to {@link TestSelectionRequest#getCandidateTests() candidateTests} set.
     * @param elements An array of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addCandidateTests(ClassNameHash... elements) {
      for (ClassNameHash element : elements) {
        this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TestSelectionRequest#getCandidateTests() candidateTests} set.
     * @param elements An iterable of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("candidateTests")
    public final Builder candidateTests(Iterable<? extends ClassNameHash> elements) {
      this.candidateTests.clear();
      return addAllCandidateTests(elements);
    }

    /**
     * Adds elements to {@link TestSelectionRequest#getCandidateTests() candidateTests} set.
     * @param elements An iterable of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllCandidateTests(Iterable<? extends ClassNameHash> elements) {
      for (ClassNameHash element : elements) {
        this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link TestSelectionRequest#getMustRunTests() mustRunTests} set.
     * @param element A mustRunTests element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMustRunTests(ClassNameHash element) {
      this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      return this;
    }

    /**
     * Adds elements to {@link TestSelectionRequest#getMustRunTests() mustRunTests} set.
     * @param elements An array of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addMustRunTests(ClassNameHash... elements) {
      for (ClassNameHash element : elements) {
        this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link TestSelectionRequest#getMustRunTests() mustRunTests} set.
     * @param elements An iterable of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mustRunTests")
    public final Builder mustRunTests(Iterable<? extends ClassNameHash> elements) {
      this.mustRunTests.clear();
      return addAllMustRunTests(elements);
    }

    /**
     * Adds elements to {@link TestSelectionRequest#getMustRunTests() mustRunTests} set.
     * @param elements An iterable of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllMustRunTests(Iterable<? extends ClassNameHash> elements) {
      for (ClassNameHash element : elements) {
        this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionRequest#getTimeout() timeout} attribute.
     * @param timeout The value for timeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="timeout", required=true)
    public final Builder timeout(Duration timeout) {
      this.timeout = Objects.requireNonNull(timeout, "timeout");
      initBits &= ~INIT_BIT_TIMEOUT;
      return this;
    }

    /**
     * Initializes the value for the {@link TestSelectionRequest#getSelectionOptions() selectionOptions} attribute.
     * @param selectionOptions The value for selectionOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectionOptions")
    public final Builder selectionOptions(SelectionOptions selectionOptions) {
      this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
      return this;
    }

    /**
     * Builds a new {@link SelectTestsRequest SelectTestsRequest}.
     * @return An immutable instance of SelectTestsRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestSelectionRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return SelectTestsRequest.validate(new SelectTestsRequest(this));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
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
    switch(list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<>(list.size() * 4 / 3 + 1);
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
