package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.enterprise.testselection.common.model.api.base.FilePathHash;
import com.torronix.enterprise.testselection.common.model.api.base.FilePathHashKeyDeserializer;
import com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "TestTargetInputs_1", generator = "Immutables")
@SuppressWarnings({"all"})@SuppressFBWarnings
public final class ImmutableTestTargetInputs_1 implements TestTargetInputs_1 {
  private final InputFingerprint inputFingerprint;
  private final Map<FilePathHash, FileInput_1> fileInputs;

  private ImmutableTestTargetInputs_1() {
    this.inputFingerprint = null;
    this.fileInputs = null;
  }

  private ImmutableTestTargetInputs_1(InputFingerprint inputFingerprint, Map<? extends FilePathHash, ? extends FileInput_1> fileInputs) {
    this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
    this.fileInputs = createUnmodifiableMap(true, false, fileInputs);
  }

  private ImmutableTestTargetInputs_1(ImmutableTestTargetInputs_1.Builder builder) {
    this.inputFingerprint = builder.inputFingerprint;
    this.fileInputs = createUnmodifiableMap(false, false, builder.fileInputs);
  }

  /**
   * @return input fingerprint
   */
  @Override
  @JsonProperty(value="inputFingerprint", required=true)
  public InputFingerprint getInputFingerprint() {
    return inputFingerprint;
  }

  /**
   * @return the file inputs
   */
  @Override
  @JsonProperty("fileInputs")
  @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
  public Map<FilePathHash, FileInput_1> getFileInputs() {
    return fileInputs;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestTargetInputs_1} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestTargetInputs_1
        && equalsByValue((ImmutableTestTargetInputs_1) another);
  }

  private boolean equalsByValue(ImmutableTestTargetInputs_1 another) {
    return inputFingerprint.equals(another.inputFingerprint)
        && fileInputs.equals(another.fileInputs);
  }

  /**
   * Computes a hash code from attributes: {@code inputFingerprint}, {@code fileInputs}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + inputFingerprint.hashCode();
    h += (h << 5) + fileInputs.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TestTargetInputs_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestTargetInputs_1{"
        + "inputFingerprint=" + inputFingerprint
        + ", fileInputs=" + fileInputs
        + "}";
  }

  /**
   * @deprecated Do not use this type: It is only for use by Jackson.
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "TestTargetInputs_1", generator = "Immutables")
  static final class Json implements TestTargetInputs_1 {
    @JsonIgnore InputFingerprint _inputFingerprint;
    @JsonIgnore Map<FilePathHash, FileInput_1> _fileInputs = Collections.emptyMap();
    @JsonProperty(value="inputFingerprint", required=true)
    public void setInputFingerprint(InputFingerprint inputFingerprint) {
      this._inputFingerprint = inputFingerprint;
    }
    @JsonProperty("fileInputs")
    @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
    public void setFileInputs(Map<FilePathHash, FileInput_1> fileInputs) {
      this._fileInputs = fileInputs;
    }
    @Override
    public InputFingerprint getInputFingerprint() { throw new UnsupportedOperationException(); }
    @Override
    public Map<FilePathHash, FileInput_1> getFileInputs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @deprecated Do not use this method: It is only for use by Jackson.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTestTargetInputs_1 fromJson(Json json) {
    ImmutableTestTargetInputs_1.Builder builder = ImmutableTestTargetInputs_1.builder();
    if (json._inputFingerprint != null) {
      builder.inputFingerprint(json._inputFingerprint);
    }
    if (json._fileInputs != null) {
      builder.putAllFileInputs(json._fileInputs);
    }
    return (ImmutableTestTargetInputs_1) builder.build();
  }

  /**
   * Constructs a new immutable {@link TestTargetInputs_1} instance.
   * @param inputFingerprint The value for the {@code inputFingerprint} attribute
   * @param fileInputs The value for the {@code fileInputs} attribute
   * @return An immutable TestTargetInputs_1 instance
   */
  public static TestTargetInputs_1 of(InputFingerprint inputFingerprint, Map<? extends FilePathHash, ? extends FileInput_1> fileInputs) {
    return new ImmutableTestTargetInputs_1(inputFingerprint, fileInputs);
  }

  /**
   * Creates a builder for {@link TestTargetInputs_1 TestTargetInputs_1}.
   * <pre>
   * ImmutableTestTargetInputs_1.builder()
   *    .inputFingerprint(com.torronix.enterprise.testselection.common.model.api.base.InputFingerprint) // required {@link TestTargetInputs_1#getInputFingerprint() inputFingerprint}
   *    .putFileInputs|putAllFileInputs(com.torronix.enterprise.testselection.common.model.api.base.FilePathHash =&gt; com.torronix.enterprise.testselection.common.model.api.v1.FileInput_1) // {@link TestTargetInputs_1#getFileInputs() fileInputs} mappings
   *    .build();
   * </pre>
   * @return A new TestTargetInputs_1 builder
   */
  public static ImmutableTestTargetInputs_1.Builder builder() {
    return new ImmutableTestTargetInputs_1.Builder();
  }

  /**
   * Builds instances of type {@link TestTargetInputs_1 TestTargetInputs_1}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestTargetInputs_1", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT_FINGERPRINT = 0x1L;
    private long initBits = 0x1L;

    private InputFingerprint inputFingerprint;
    private Map<FilePathHash, FileInput_1> fileInputs = new LinkedHashMap<FilePathHash, FileInput_1>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestTargetInputs_1} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestTargetInputs_1.Builder from(TestTargetInputs_1 instance) {
      Objects.requireNonNull(instance, "instance");
      inputFingerprint(instance.getInputFingerprint());
      putAllFileInputs(instance.getFileInputs());
      return this;
    }

    /**
     * Initializes the value for the {@link TestTargetInputs_1#getInputFingerprint() inputFingerprint} attribute.
     * @param inputFingerprint The value for inputFingerprint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value="inputFingerprint", required=true)
    public final ImmutableTestTargetInputs_1.Builder inputFingerprint(InputFingerprint inputFingerprint) {
      this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
      initBits &= ~INIT_BIT_INPUT_FINGERPRINT;
      return this;
    }

    /**
     * Put one entry to the {@link TestTargetInputs_1#getFileInputs() fileInputs} map.
     * @param key The key in the fileInputs map
     * @param value The associated value in the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestTargetInputs_1.Builder putFileInputs(FilePathHash key, FileInput_1 value) {
      this.fileInputs.put(
          Objects.requireNonNull(key, "fileInputs key"),
          Objects.requireNonNull(value, () -> "fileInputs value for key: " + key));
      return this;
    }

    /**
     * Put one entry to the {@link TestTargetInputs_1#getFileInputs() fileInputs} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestTargetInputs_1.Builder putFileInputs(Map.Entry<? extends FilePathHash, ? extends FileInput_1> entry) {
      FilePathHash k = entry.getKey();
      FileInput_1 v = entry.getValue();
      this.fileInputs.put(
          Objects.requireNonNull(k, "fileInputs key"),
          Objects.requireNonNull(v, () -> "fileInputs value for key: " + k));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TestTargetInputs_1#getFileInputs() fileInputs} map. Nulls are not permitted
     * @param entries The entries that will be used to replace all existing mappings
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
    @JsonProperty("fileInputs")
    public final ImmutableTestTargetInputs_1.Builder fileInputs(Map<? extends FilePathHash, ? extends FileInput_1> entries) {
      this.fileInputs.clear();
      return putAllFileInputs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TestTargetInputs_1#getFileInputs() fileInputs} map. Nulls are not permitted
     * @param entries The entries that will be added to the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableTestTargetInputs_1.Builder putAllFileInputs(Map<? extends FilePathHash, ? extends FileInput_1> entries) {
      for (Map.Entry<? extends FilePathHash, ? extends FileInput_1> e : entries.entrySet()) {
        FilePathHash k = e.getKey();
        FileInput_1 v = e.getValue();
        this.fileInputs.put(
            Objects.requireNonNull(k, "fileInputs key"),
            Objects.requireNonNull(v, () -> "fileInputs value for key: " + k));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestTargetInputs_1 ImmutableTestTargetInputs_1}.
     * @return An immutable instance of TestTargetInputs_1
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestTargetInputs_1 build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestTargetInputs_1(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT_FINGERPRINT) != 0) attributes.add("inputFingerprint");
      return "Cannot build TestTargetInputs_1, some of required attributes are not set " + attributes;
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
        Objects.requireNonNull(v, () -> "value for key: " + k);
      }
      if (skipNulls && (k == null || v == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(k, v);
    }
    default: {
      Map<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
      if (skipNulls || checkNulls) {
        for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
          K k = e.getKey();
          V v = e.getValue();
          if (skipNulls) {
            if (k == null || v == null) continue;
          } else if (checkNulls) {
            Objects.requireNonNull(k, "key");
            Objects.requireNonNull(v, () -> "value for key: " + k);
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
