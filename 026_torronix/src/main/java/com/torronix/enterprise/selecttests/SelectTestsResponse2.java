package com.torronix.enterprise.selecttests;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Response for a to-be-selected tests request.
 */
@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "SelectTestsResponse", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class SelectTestsResponse2 implements SelectTestsResponse {
  private final ResultType resultType;
  private final Map<SelectionReason, Set<Test2>> selectedTests;
  private final Map<NonSelectionReason, Set<Test2>> notSelectedTests;
  private final Map<SelectionReason, String> selectionReasonDescriptions;
  private final Map<NonSelectionReason, String> nonSelectionReasonDescriptions;

  private SelectTestsResponse2() {
    resultType = null;
    selectedTests = null;
    notSelectedTests = null;
    selectionReasonDescriptions = null;
    nonSelectionReasonDescriptions = null;
  }

  private SelectTestsResponse2(
      ResultType resultType,
      Map<? extends SelectionReason, ? extends Set<Test2>> selectedTests,
      Map<? extends NonSelectionReason, ? extends Set<Test2>> notSelectedTests,
      Map<? extends SelectionReason, ? extends String> selectionReasonDescriptions,
      Map<? extends NonSelectionReason, ? extends String> nonSelectionReasonDescriptions) {
    this.resultType = Objects.requireNonNull(resultType, "resultType");
    this.selectedTests = createUnmodifiableMap(true, false, selectedTests);
    this.notSelectedTests = createUnmodifiableMap(true, false, notSelectedTests);
    this.selectionReasonDescriptions = createUnmodifiableMap(true, false, selectionReasonDescriptions);
    this.nonSelectionReasonDescriptions = createUnmodifiableMap(true, false, nonSelectionReasonDescriptions);
  }

  private SelectTestsResponse2(SelectTestsResponseBuilder builder) {
    this.resultType = builder.resultType;
    this.selectedTests = createUnmodifiableMap(false, false, builder.selectedTests);
    this.notSelectedTests = createUnmodifiableMap(false, false, builder.notSelectedTests);
    this.selectionReasonDescriptions = createUnmodifiableMap(false, false, builder.selectionReasonDescriptions);
    this.nonSelectionReasonDescriptions = createUnmodifiableMap(false, false, builder.nonSelectionReasonDescriptions);
  }

  /**
   * The type of result from a select tests request.
   * @return the value of resultType
   */
  @Override
  @JsonProperty("resultType")
  public ResultType getResultType() {
    return resultType;
  }

  /**
   * The map of tests that are selected, keyed by reason for selection.
   * @return the value of selectedTests
   */
  @Override
  @JsonProperty("selectedTests")
  @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
  public Map<SelectionReason, Set<Test2>> getSelectedTests() {
    return selectedTests;
  }

  /**
   * The map of tests that are not selected, keyed by reason for not selection.
   * @return the value of notSelectedTests
   */
  @Override
  @JsonProperty("notSelectedTests")
  @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
  public Map<NonSelectionReason, Set<Test2>> getNotSelectedTests() {
    return notSelectedTests;
  }

  /**
   * The dictionary containing descriptions for reasons a test has been selected.
   * @return the value of selectionReasonDescriptions
   */
  @Override
  @JsonProperty("selectionReasonDescriptions")
  @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
  public Map<SelectionReason, String> getSelectionReasonDescriptions() {
    return selectionReasonDescriptions;
  }

  /**
   * The dictionary containing descriptions for reasons a test has not been selected.
   * @return the value of nonSelectionReasonDescriptions
   */
  @Override
  @JsonProperty("nonSelectionReasonDescriptions")
  @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
  public Map<NonSelectionReason, String> getNonSelectionReasonDescriptions() {
    return nonSelectionReasonDescriptions;
  }

  /**
   * This instance is equal to all instances of {@code SelectTestsResponse2} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof SelectTestsResponse2
        && equalTo(0, (SelectTestsResponse2) another);
  }

  private boolean equalTo(int synthetic, SelectTestsResponse2 another) {
    return resultType.equals(another.resultType)
        && selectedTests.equals(another.selectedTests)
        && notSelectedTests.equals(another.notSelectedTests)
        && selectionReasonDescriptions.equals(another.selectionReasonDescriptions)
        && nonSelectionReasonDescriptions.equals(another.nonSelectionReasonDescriptions);
  }

  /**
   * Computes a hash code from attributes: {@code resultType}, {@code selectedTests}, {@code notSelectedTests}, {@code selectionReasonDescriptions}, {@code nonSelectionReasonDescriptions}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + resultType.hashCode();
    h += (h << 5) + selectedTests.hashCode();
    h += (h << 5) + notSelectedTests.hashCode();
    h += (h << 5) + selectionReasonDescriptions.hashCode();
    h += (h << 5) + nonSelectionReasonDescriptions.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SelectTestsResponse} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectTestsResponse{"
        + "resultType=" + resultType
        + ", selectedTests=" + selectedTests
        + ", notSelectedTests=" + notSelectedTests
        + ", selectionReasonDescriptions=" + selectionReasonDescriptions
        + ", nonSelectionReasonDescriptions=" + nonSelectionReasonDescriptions
        + "}";
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "SelectTestsResponse", generator = "Immutables")
  static final class SelectTestsResponseJson implements SelectTestsResponse {
    @Nullable ResultType resultType;
    @Nullable Map<SelectionReason, Set<Test2>> selectedTests = Collections.emptyMap();
    @Nullable Map<NonSelectionReason, Set<Test2>> notSelectedTests = Collections.emptyMap();
    @Nullable Map<SelectionReason, String> selectionReasonDescriptions = Collections.emptyMap();
    @Nullable Map<NonSelectionReason, String> nonSelectionReasonDescriptions = Collections.emptyMap();

    @JsonProperty("resultType")
    public void setResultType(ResultType resultType) {
      this.resultType = resultType;
    }

    @JsonProperty("selectedTests")
    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
    public void setSelectedTests(Map<SelectionReason, Set<Test2>> selectedTests) {
      this.selectedTests = selectedTests;
    }

    @JsonProperty("notSelectedTests")
    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
    public void setNotSelectedTests(Map<NonSelectionReason, Set<Test2>> notSelectedTests) {
      this.notSelectedTests = notSelectedTests;
    }

    @JsonProperty("selectionReasonDescriptions")
    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
    public void setSelectionReasonDescriptions(Map<SelectionReason, String> selectionReasonDescriptions) {
      this.selectionReasonDescriptions = selectionReasonDescriptions;
    }

    @JsonProperty("nonSelectionReasonDescriptions")
    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
    public void setNonSelectionReasonDescriptions(Map<NonSelectionReason, String> nonSelectionReasonDescriptions) {
      this.nonSelectionReasonDescriptions = nonSelectionReasonDescriptions;
    }

    @Override
    public ResultType getResultType() { throw new UnsupportedOperationException(); }

    @Override
    public Map<SelectionReason, Set<Test2>> getSelectedTests() { throw new UnsupportedOperationException(); }

    @Override
    public Map<NonSelectionReason, Set<Test2>> getNotSelectedTests() { throw new UnsupportedOperationException(); }

    @Override
    public Map<SelectionReason, String> getSelectionReasonDescriptions() { throw new UnsupportedOperationException(); }

    @Override
    public Map<NonSelectionReason, String> getNonSelectionReasonDescriptions() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static SelectTestsResponse2 fromJson(SelectTestsResponseJson json) {
    SelectTestsResponse2.SelectTestsResponseBuilder builder = SelectTestsResponse2.builder();
    if (json.resultType != null) {
      builder.resultType(json.resultType);
    }
    if (json.selectedTests != null) {
      builder.putAllSelectedTests(json.selectedTests);
    }
    if (json.notSelectedTests != null) {
      builder.putAllNotSelectedTests(json.notSelectedTests);
    }
    if (json.selectionReasonDescriptions != null) {
      builder.putAllSelectionReasonDescriptions(json.selectionReasonDescriptions);
    }
    if (json.nonSelectionReasonDescriptions != null) {
      builder.putAllNonSelectionReasonDescriptions(json.nonSelectionReasonDescriptions);
    }
    return (SelectTestsResponse2) builder.build();
  }

  /**
   * Constructs a new immutable instance of {@link SelectTestsResponse} from the given attribute values.
   * @param resultType The value for the resultType attribute
   * @param selectedTests The value for the selectedTests attribute
   * @param notSelectedTests The value for the notSelectedTests attribute
   * @param selectionReasonDescriptions The value for the selectionReasonDescriptions attribute
   * @param nonSelectionReasonDescriptions The value for the nonSelectionReasonDescriptions attribute
   * @return An immutable SelectTestsResponse instance
   */
  public static SelectTestsResponse of(
      ResultType resultType,
      Map<? extends SelectionReason, ? extends Set<Test2>> selectedTests,
      Map<? extends NonSelectionReason, ? extends Set<Test2>> notSelectedTests,
      Map<? extends SelectionReason, ? extends String> selectionReasonDescriptions,
      Map<? extends NonSelectionReason, ? extends String> nonSelectionReasonDescriptions) {
    return new SelectTestsResponse2(
        resultType,
        selectedTests,
        notSelectedTests,
        selectionReasonDescriptions,
        nonSelectionReasonDescriptions);
  }

  /**
   * Creates a builder for {@link SelectTestsResponse SelectTestsResponse}.
   * <pre>
   * SelectTestsResponse2.builder()
   *    .resultType(com.torronix.enterprise.selecttests.ResultType) // required {@link SelectTestsResponse#getResultType() resultType}
   *    .putSelectedTests|putAllSelectedTests(com.torronix.enterprise.selecttests.SelectionReason =&gt; java.util.Set&lt;com.torronix.enterprise.selecttests.Test2&gt;) // {@link SelectTestsResponse#getSelectedTests() selectedTests} mappings
   *    .putNotSelectedTests|putAllNotSelectedTests(com.torronix.enterprise.selecttests.NonSelectionReason =&gt; java.util.Set&lt;com.torronix.enterprise.selecttests.Test2&gt;) // {@link SelectTestsResponse#getNotSelectedTests() notSelectedTests} mappings
   *    .putSelectionReasonDescriptions|putAllSelectionReasonDescriptions(com.torronix.enterprise.selecttests.SelectionReason =&gt; String) // {@link SelectTestsResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} mappings
   *    .putNonSelectionReasonDescriptions|putAllNonSelectionReasonDescriptions(com.torronix.enterprise.selecttests.NonSelectionReason =&gt; String) // {@link SelectTestsResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} mappings
   *    .build();
   * </pre>
   * @return A new SelectTestsResponse builder
   */
  public static SelectTestsResponse2.SelectTestsResponseBuilder builder() {
    return new SelectTestsResponse2.SelectTestsResponseBuilder();
  }

  /**
   * Builds instances of type {@link SelectTestsResponse SelectTestsResponse}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code SelectTestsResponseBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectTestsResponse", generator = "Immutables")
  @NotThreadSafe
  public static final class SelectTestsResponseBuilder {
    private static final long INIT_BIT_RESULT_TYPE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable ResultType resultType;
    private Map<SelectionReason, Set<Test2>> selectedTests = new LinkedHashMap<SelectionReason, Set<Test2>>();
    private Map<NonSelectionReason, Set<Test2>> notSelectedTests = new LinkedHashMap<NonSelectionReason, Set<Test2>>();
    private Map<SelectionReason, String> selectionReasonDescriptions = new LinkedHashMap<SelectionReason, String>();
    private Map<NonSelectionReason, String> nonSelectionReasonDescriptions = new LinkedHashMap<NonSelectionReason, String>();

    private SelectTestsResponseBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SelectTestsResponse} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder from(SelectTestsResponse instance) {
      Objects.requireNonNull(instance, "instance");
      resultType(instance.getResultType());
      putAllSelectedTests(instance.getSelectedTests());
      putAllNotSelectedTests(instance.getNotSelectedTests());
      putAllSelectionReasonDescriptions(instance.getSelectionReasonDescriptions());
      putAllNonSelectionReasonDescriptions(instance.getNonSelectionReasonDescriptions());
      return this;
    }

    /**
     * Initializes the value for the {@link SelectTestsResponse#getResultType() resultType} attribute.
     * @param resultType The value for resultType
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resultType")
    public final SelectTestsResponse2.SelectTestsResponseBuilder resultType(ResultType resultType) {
      this.resultType = Objects.requireNonNull(resultType, "resultType");
      initBits &= ~INIT_BIT_RESULT_TYPE;
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getSelectedTests() selectedTests} map.
     * @param key The key in the selectedTests map
     * @param value The associated value in the selectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putSelectedTests(SelectionReason key, Set<Test2> value) {
      selectedTests.put(
          Objects.requireNonNull(key, "selectedTests key"),
          Objects.requireNonNull(value, "selectedTests value"));
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putSelectedTests(Map.Entry<? extends SelectionReason, ? extends Set<Test2>> entry) {
      SelectionReason k = entry.getKey();
      Set<Test2> v = entry.getValue();
      selectedTests.put(
          Objects.requireNonNull(k, "selectedTests key"),
          Objects.requireNonNull(v, "selectedTests value"));;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectedTests")
    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
    public final SelectTestsResponse2.SelectTestsResponseBuilder selectedTests(Map<? extends SelectionReason, ? extends Set<Test2>> entries) {
      selectedTests.clear();
      return putAllSelectedTests(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsResponse#getSelectedTests() selectedTests} map. Nulls are not permitted
     * @param entries The entries that will be added to the selectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putAllSelectedTests(Map<? extends SelectionReason, ? extends Set<Test2>> entries) {
      for (Map.Entry<? extends SelectionReason, ? extends Set<Test2>> e : entries.entrySet()) {
        SelectionReason k = e.getKey();
        Set<Test2> v = e.getValue();
        selectedTests.put(
            Objects.requireNonNull(k, "selectedTests key"),
            Objects.requireNonNull(v, "selectedTests value"));;
      }
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getNotSelectedTests() notSelectedTests} map.
     * @param key The key in the notSelectedTests map
     * @param value The associated value in the notSelectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putNotSelectedTests(NonSelectionReason key, Set<Test2> value) {
      notSelectedTests.put(
          Objects.requireNonNull(key, "notSelectedTests key"),
          Objects.requireNonNull(value, "notSelectedTests value"));
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putNotSelectedTests(Map.Entry<? extends NonSelectionReason, ? extends Set<Test2>> entry) {
      NonSelectionReason k = entry.getKey();
      Set<Test2> v = entry.getValue();
      notSelectedTests.put(
          Objects.requireNonNull(k, "notSelectedTests key"),
          Objects.requireNonNull(v, "notSelectedTests value"));;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("notSelectedTests")
    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
    public final SelectTestsResponse2.SelectTestsResponseBuilder notSelectedTests(Map<? extends NonSelectionReason, ? extends Set<Test2>> entries) {
      notSelectedTests.clear();
      return putAllNotSelectedTests(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsResponse#getNotSelectedTests() notSelectedTests} map. Nulls are not permitted
     * @param entries The entries that will be added to the notSelectedTests map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putAllNotSelectedTests(Map<? extends NonSelectionReason, ? extends Set<Test2>> entries) {
      for (Map.Entry<? extends NonSelectionReason, ? extends Set<Test2>> e : entries.entrySet()) {
        NonSelectionReason k = e.getKey();
        Set<Test2> v = e.getValue();
        notSelectedTests.put(
            Objects.requireNonNull(k, "notSelectedTests key"),
            Objects.requireNonNull(v, "notSelectedTests value"));;
      }
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map.
     * @param key The key in the selectionReasonDescriptions map
     * @param value The associated value in the selectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putSelectionReasonDescriptions(SelectionReason key, String value) {
      selectionReasonDescriptions.put(
          Objects.requireNonNull(key, "selectionReasonDescriptions key"),
          Objects.requireNonNull(value, "selectionReasonDescriptions value"));
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putSelectionReasonDescriptions(Map.Entry<? extends SelectionReason, ? extends String> entry) {
      SelectionReason k = entry.getKey();
      String v = entry.getValue();
      selectionReasonDescriptions.put(
          Objects.requireNonNull(k, "selectionReasonDescriptions key"),
          Objects.requireNonNull(v, "selectionReasonDescriptions value"));;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("selectionReasonDescriptions")
    @JsonDeserialize(keyUsing = SelectTestsResponse.SelectionReasonKeyDeserializer.class)
    public final SelectTestsResponse2.SelectTestsResponseBuilder selectionReasonDescriptions(Map<? extends SelectionReason, ? extends String> entries) {
      selectionReasonDescriptions.clear();
      return putAllSelectionReasonDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsResponse#getSelectionReasonDescriptions() selectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the selectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putAllSelectionReasonDescriptions(Map<? extends SelectionReason, ? extends String> entries) {
      for (Map.Entry<? extends SelectionReason, ? extends String> e : entries.entrySet()) {
        SelectionReason k = e.getKey();
        String v = e.getValue();
        selectionReasonDescriptions.put(
            Objects.requireNonNull(k, "selectionReasonDescriptions key"),
            Objects.requireNonNull(v, "selectionReasonDescriptions value"));;
      }
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map.
     * @param key The key in the nonSelectionReasonDescriptions map
     * @param value The associated value in the nonSelectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putNonSelectionReasonDescriptions(NonSelectionReason key, String value) {
      nonSelectionReasonDescriptions.put(
          Objects.requireNonNull(key, "nonSelectionReasonDescriptions key"),
          Objects.requireNonNull(value, "nonSelectionReasonDescriptions value"));
      return this;
    }

    /**
     * Put one entry to the {@link SelectTestsResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putNonSelectionReasonDescriptions(Map.Entry<? extends NonSelectionReason, ? extends String> entry) {
      NonSelectionReason k = entry.getKey();
      String v = entry.getValue();
      nonSelectionReasonDescriptions.put(
          Objects.requireNonNull(k, "nonSelectionReasonDescriptions key"),
          Objects.requireNonNull(v, "nonSelectionReasonDescriptions value"));;
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link SelectTestsResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("nonSelectionReasonDescriptions")
    @JsonDeserialize(keyUsing = SelectTestsResponse.NonSelectionReasonKeyDeserializer.class)
    public final SelectTestsResponse2.SelectTestsResponseBuilder nonSelectionReasonDescriptions(Map<? extends NonSelectionReason, ? extends String> entries) {
      nonSelectionReasonDescriptions.clear();
      return putAllNonSelectionReasonDescriptions(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link SelectTestsResponse#getNonSelectionReasonDescriptions() nonSelectionReasonDescriptions} map. Nulls are not permitted
     * @param entries The entries that will be added to the nonSelectionReasonDescriptions map
     * @return {@code this} builder for use in a chained invocation
     */
    public final SelectTestsResponse2.SelectTestsResponseBuilder putAllNonSelectionReasonDescriptions(Map<? extends NonSelectionReason, ? extends String> entries) {
      for (Map.Entry<? extends NonSelectionReason, ? extends String> e : entries.entrySet()) {
        NonSelectionReason k = e.getKey();
        String v = e.getValue();
        nonSelectionReasonDescriptions.put(
            Objects.requireNonNull(k, "nonSelectionReasonDescriptions key"),
            Objects.requireNonNull(v, "nonSelectionReasonDescriptions value"));;
      }
      return this;
    }

    /**
     * Builds a new {@link SelectTestsResponse SelectTestsResponse}.
     * @return An immutable instance of SelectTestsResponse
     * @throws IllegalStateException if any required attributes are missing
     */
    public SelectTestsResponse build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new SelectTestsResponse2(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_RESULT_TYPE) != 0) attributes.add("resultType");
      return "Cannot build SelectTestsResponse, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        Objects.requireNonNull(k, "key");
        Objects.requireNonNull(v, "value");
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, "value");
          }
          linkedMap.put(k, v);
        }
      } else {
        linkedMap.putAll(map);
      }
      return Collections.unmodifiableMap(linkedMap);
    }
    }
  }
}
