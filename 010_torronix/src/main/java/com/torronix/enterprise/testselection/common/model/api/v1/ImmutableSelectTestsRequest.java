package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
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

@Generated(from = "SelectTestsRequest", generator = "Immutables")
@SuppressWarnings({"all"})
@SuppressFBWarnings
public final class ImmutableSelectTestsRequest
    implements SelectTestsRequest
{
  private final String projectCoordinates;
  private final String targetPath;
  private final TestTargetInputs testTargetInputs;
  private final Set<ClassNameHash> candidateTests;
  private final Set<ClassNameHash> mustRunTests;
  private final Duration timeout;
  private final SelectionOptions selectionOptions;

  private ImmutableSelectTestsRequest() {
    this.projectCoordinates = null;
    this.targetPath = null;
    this.testTargetInputs = null;
    this.candidateTests = null;
    this.mustRunTests = null;
    this.timeout = null;
    this.selectionOptions = null;
  }

  private ImmutableSelectTestsRequest(
      String projectCoordinates,
      String targetPath,
      TestTargetInputs testTargetInputs,
      Iterable<? extends ClassNameHash> candidateTests,
      Iterable<? extends ClassNameHash> mustRunTests,
      Duration timeout,
      SelectionOptions selectionOptions) {
    this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
    this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
    this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
    this.candidateTests = createUnmodifiableSet(createSafeList(candidateTests, true, false));
    this.mustRunTests = createUnmodifiableSet(createSafeList(mustRunTests, true, false));
    this.timeout = Objects.requireNonNull(timeout, "timeout");
    this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
  }

  private ImmutableSelectTestsRequest(ImmutableSelectTestsRequest.Builder builder) {
    this.projectCoordinates = builder.projectCoordinates;
    this.targetPath = builder.targetPath;
    this.testTargetInputs = builder.testTargetInputs;
    this.candidateTests = createUnmodifiableSet(builder.candidateTests);
    this.mustRunTests = createUnmodifiableSet(builder.mustRunTests);
    this.timeout = builder.timeout;
    this.selectionOptions = builder.selectionOptions != null
        ? builder.selectionOptions
        : Objects.requireNonNull(SelectTestsRequest.super.getSelectionOptions(), "selectionOptions");
  }

  /**
   * @return The value of the {@code projectCoordinates} attribute
   */
  @JsonProperty("projectCoordinates")
  @Override
  public String getProjectCoordinates() {
    return projectCoordinates;
  }

  /**
   * @return The value of the {@code targetPath} attribute
   */
  @JsonProperty("targetPath")
  @Override
  public String getTargetPath() {
    return targetPath;
  }

  /**
   * @return The value of the {@code testTargetInputs} attribute
   */
  @JsonProperty("testTargetInputs")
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
  @JsonProperty("timeout")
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
   * This instance is equal to all instances of {@code ImmutableSelectTestsRequest} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectTestsRequest
        && equalTo(0, (ImmutableSelectTestsRequest) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectTestsRequest another) {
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
   * Prints the immutable value {@code SelectTestsRequest} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectTestsRequest{"
        + "projectCoordinates=" + projectCoordinates
        + ", targetPath=" + targetPath
        + ", testTargetInputs=" + testTargetInputs
        + ", candidateTests=" + candidateTests
        + ", mustRunTests=" + mustRunTests
        + ", timeout=" + timeout
        + ", selectionOptions=" + selectionOptions
        + "}";
  }

  @JsonDeserialize
  @Deprecated
  @JsonAutoDetect(fieldVisibility =  JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SelectTestsRequest", generator = "Immutables")
  static final class Json
      implements SelectTestsRequest
  {
    String projectCoordinates;
    String targetPath;
    TestTargetInputs testTargetInputs;
    Set<ClassNameHash> candidateTests = Collections.emptySet();
    Set<ClassNameHash> mustRunTests = Collections.emptySet();
    Duration timeout;
    SelectionOptions selectionOptions;
    @JsonProperty("projectCoordinates")
    public void setProjectCoordinates(String projectCoordinates) {
      this.projectCoordinates = projectCoordinates;
    }
    @JsonProperty("targetPath")
    public void setTargetPath(String targetPath) {
      this.targetPath = targetPath;
    }
    @JsonProperty("testTargetInputs")
    public void setTestTargetInputs(TestTargetInputs testTargetInputs) {
      this.testTargetInputs = testTargetInputs;
    }
    @JsonProperty("candidateTests")
    public void setCandidateTests(Set<ClassNameHash> candidateTests) {
      this.candidateTests = candidateTests;
    }
    @JsonProperty("mustRunTests")
    public void setMustRunTests(Set<ClassNameHash> mustRunTests) {
      this.mustRunTests = mustRunTests;
    }
    @JsonProperty("timeout")
    public void setTimeout(Duration timeout) {
      this.timeout = timeout;
    }
    @JsonProperty("selectionOptions")
    public void setSelectionOptions(SelectionOptions selectionOptions) {
      this.selectionOptions = selectionOptions;
    }
    @Override
    public String getProjectCoordinates() { throw new UnsupportedOperationException(); }
    @Override
    public String getTargetPath() { throw new UnsupportedOperationException(); }
    @Override
    public TestTargetInputs getTestTargetInputs() { throw new UnsupportedOperationException(); }
    @Override
    public Set<ClassNameHash> getCandidateTests() { throw new UnsupportedOperationException(); }
    @Override
    public Set<ClassNameHash> getMustRunTests() { throw new UnsupportedOperationException(); }
    @Override
    public Duration getTimeout() { throw new UnsupportedOperationException(); }
    @Override
    public SelectionOptions getSelectionOptions() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(
      mode = JsonCreator.Mode.DELEGATING
  )
  static ImmutableSelectTestsRequest fromJson(Json json) {
    ImmutableSelectTestsRequest.Builder builder = ImmutableSelectTestsRequest.builder();
    if (json.projectCoordinates != null) {
      builder.projectCoordinates(json.projectCoordinates);
    }
    if (json.targetPath != null) {
      builder.targetPath(json.targetPath);
    }
    if (json.testTargetInputs != null) {
      builder.testTargetInputs(json.testTargetInputs);
    }
    if (json.candidateTests != null) {
      builder.addAllCandidateTests(json.candidateTests);
    }
    if (json.mustRunTests != null) {
      builder.addAllMustRunTests(json.mustRunTests);
    }
    if (json.timeout != null) {
      builder.timeout(json.timeout);
    }
    if (json.selectionOptions != null) {
      builder.selectionOptions(json.selectionOptions);
    }
    return (ImmutableSelectTestsRequest) builder.build();
  }

  /**
   * Construct a new immutable {@code SelectTestsRequest} instance.
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @param testTargetInputs The value for the {@code testTargetInputs} attribute
   * @param candidateTests The value for the {@code candidateTests} attribute
   * @param mustRunTests The value for the {@code mustRunTests} attribute
   * @param timeout The value for the {@code timeout} attribute
   * @param selectionOptions The value for the {@code selectionOptions} attribute
   * @return An immutable SelectTestsRequest instance
   */
  public static SelectTestsRequest of(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Set<ClassNameHash> candidateTests, Set<ClassNameHash> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
    return of(projectCoordinates, targetPath, testTargetInputs, (Iterable<? extends ClassNameHash>) candidateTests, (Iterable<? extends ClassNameHash>) mustRunTests, timeout, selectionOptions);
  }

  /**
   * Construct a new immutable {@code SelectTestsRequest} instance.
   * @param projectCoordinates The value for the {@code projectCoordinates} attribute
   * @param targetPath The value for the {@code targetPath} attribute
   * @param testTargetInputs The value for the {@code testTargetInputs} attribute
   * @param candidateTests The value for the {@code candidateTests} attribute
   * @param mustRunTests The value for the {@code mustRunTests} attribute
   * @param timeout The value for the {@code timeout} attribute
   * @param selectionOptions The value for the {@code selectionOptions} attribute
   * @return An immutable SelectTestsRequest instance
   */
  public static SelectTestsRequest of(String projectCoordinates, String targetPath, TestTargetInputs testTargetInputs, Iterable<? extends ClassNameHash> candidateTests, Iterable<? extends ClassNameHash> mustRunTests, Duration timeout, SelectionOptions selectionOptions) {
    return validate(new ImmutableSelectTestsRequest(projectCoordinates, targetPath, testTargetInputs, candidateTests, mustRunTests, timeout, selectionOptions));
  }

  private static ImmutableSelectTestsRequest validate(ImmutableSelectTestsRequest instance) {
    instance.check();
    return instance;
  }

  /**
   * Creates a builder for {@link ImmutableSelectTestsRequest ImmutableSelectTestsRequest}.
   * @return A new ImmutableSelectTestsRequest builder
   */
  public static ImmutableSelectTestsRequest.Builder builder() {
    return new ImmutableSelectTestsRequest.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSelectTestsRequest ImmutableSelectTestsRequest}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectTestsRequest", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PROJECT_COORDINATES = 0x1L;
    private static final long INIT_BIT_TARGET_PATH = 0x2L;
    private static final long INIT_BIT_TEST_TARGET_INPUTS = 0x4L;
    private static final long INIT_BIT_TIMEOUT = 0x8L;
    private long initBits = 0xfL;

    private String projectCoordinates;
    private String targetPath;
    private TestTargetInputs testTargetInputs;
    private List<ClassNameHash> candidateTests = new ArrayList<ClassNameHash>();
    private List<ClassNameHash> mustRunTests = new ArrayList<ClassNameHash>();
    private Duration timeout;
    private SelectionOptions selectionOptions;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectTestsRequest} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder from(SelectTestsRequest instance) {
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
     * Initializes the value for the {@link SelectTestsRequest#getProjectCoordinates() projectCoordinates} attribute.
     * @param projectCoordinates The value for projectCoordinates 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("projectCoordinates")
    public final ImmutableSelectTestsRequest.Builder projectCoordinates(String projectCoordinates) {
      this.projectCoordinates = Objects.requireNonNull(projectCoordinates, "projectCoordinates");
      initBits &= ~INIT_BIT_PROJECT_COORDINATES;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsRequest#getTargetPath() targetPath} attribute.
     * @param targetPath The value for targetPath 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("targetPath")
    public final ImmutableSelectTestsRequest.Builder targetPath(String targetPath) {
      this.targetPath = Objects.requireNonNull(targetPath, "targetPath");
      initBits &= ~INIT_BIT_TARGET_PATH;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsRequest#getTestTargetInputs() testTargetInputs} attribute.
     * @param testTargetInputs The value for testTargetInputs 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("testTargetInputs")
    public final ImmutableSelectTestsRequest.Builder testTargetInputs(TestTargetInputs testTargetInputs) {
      this.testTargetInputs = Objects.requireNonNull(testTargetInputs, "testTargetInputs");
      initBits &= ~INIT_BIT_TEST_TARGET_INPUTS;
      return this;
    }

    /**
     * Adds one element to {@link SelectTestsRequest#getCandidateTests() candidateTests} set.
     * @param element A candidateTests element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addCandidateTests(ClassNameHash element) {
      this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      return this;
    }

    /**
     * Adds elements to {@link SelectTestsRequest#getCandidateTests() candidateTests} set.
     * @param elements An array of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addCandidateTests(ClassNameHash... elements) {
      for (ClassNameHash element : elements) {
        this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectTestsRequest#getCandidateTests() candidateTests} set.
     * @param elements An iterable of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("candidateTests")
    public final ImmutableSelectTestsRequest.Builder candidateTests(Iterable<? extends ClassNameHash> elements) {
      this.candidateTests.clear();
      return addAllCandidateTests(elements);
    }

    /**
     * Adds elements to {@link SelectTestsRequest#getCandidateTests() candidateTests} set.
     * @param elements An iterable of candidateTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addAllCandidateTests(Iterable<? extends ClassNameHash> elements) {
      for (ClassNameHash element : elements) {
        this.candidateTests.add(Objects.requireNonNull(element, "candidateTests element"));
      }
      return this;
    }

    /**
     * Adds one element to {@link SelectTestsRequest#getMustRunTests() mustRunTests} set.
     * @param element A mustRunTests element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addMustRunTests(ClassNameHash element) {
      this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      return this;
    }

    /**
     * Adds elements to {@link SelectTestsRequest#getMustRunTests() mustRunTests} set.
     * @param elements An array of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addMustRunTests(ClassNameHash... elements) {
      for (ClassNameHash element : elements) {
        this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectTestsRequest#getMustRunTests() mustRunTests} set.
     * @param elements An iterable of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("mustRunTests")
    public final ImmutableSelectTestsRequest.Builder mustRunTests(Iterable<? extends ClassNameHash> elements) {
      this.mustRunTests.clear();
      return addAllMustRunTests(elements);
    }

    /**
     * Adds elements to {@link SelectTestsRequest#getMustRunTests() mustRunTests} set.
     * @param elements An iterable of mustRunTests elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableSelectTestsRequest.Builder addAllMustRunTests(Iterable<? extends ClassNameHash> elements) {
      for (ClassNameHash element : elements) {
        this.mustRunTests.add(Objects.requireNonNull(element, "mustRunTests element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsRequest#getTimeout() timeout} attribute.
     * @param timeout The value for timeout 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timeout")
    public final ImmutableSelectTestsRequest.Builder timeout(Duration timeout) {
      this.timeout = Objects.requireNonNull(timeout, "timeout");
      initBits &= ~INIT_BIT_TIMEOUT;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsRequest#getSelectionOptions() selectionOptions} attribute.
     * @param selectionOptions The value for selectionOptions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectionOptions")
    public final ImmutableSelectTestsRequest.Builder selectionOptions(SelectionOptions selectionOptions) {
      this.selectionOptions = Objects.requireNonNull(selectionOptions, "selectionOptions");
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectTestsRequest ImmutableSelectTestsRequest}.
     * @return An immutable instance of SelectTestsRequest
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public SelectTestsRequest build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return ImmutableSelectTestsRequest.validate(new ImmutableSelectTestsRequest(this));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PROJECT_COORDINATES) != 0) attributes.add("projectCoordinates");
      if ((initBits & INIT_BIT_TARGET_PATH) != 0) attributes.add("targetPath");
      if ((initBits & INIT_BIT_TEST_TARGET_INPUTS) != 0) attributes.add("testTargetInputs");
      if ((initBits & INIT_BIT_TIMEOUT) != 0) attributes.add("timeout");
      return "Cannot build SelectTestsRequest, some of required attributes are not set " + attributes;
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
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

  private static <T> Set<T> createUnmodifiableSet(List<T> list) {
    switch(list.size()) {
      case 0: return Collections.emptySet();
      case 1: return Collections.singleton(list.get(0));
      default:
        Set<T> set = new LinkedHashSet<T>(list.size());
        set.addAll(list);
        return Collections.unmodifiableSet(set);
    }
  }
}
