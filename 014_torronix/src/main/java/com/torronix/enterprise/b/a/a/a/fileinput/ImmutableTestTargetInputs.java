package com.torronix.enterprise.b.a.a.a.fileinput;

import com.torronix.enterprise.coverage.upload.FileKeyDeserializer;
import com.torronix.enterprise.coverage.upload.FilePathHash;
import com.torronix.enterprise.coverage.upload.InputFingerprint;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from = "TestTargetInputs_2", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
@SuppressFBWarnings
public final class ImmutableTestTargetInputs
    implements TestTargetInputs {
  private final InputFingerprint inputFingerprint;
  private final Map<FilePathHash, FileInputSpec> fileInputs;

  private ImmutableTestTargetInputs() {
    this.inputFingerprint = null;
    this.fileInputs = null;
  }

  private ImmutableTestTargetInputs(
      InputFingerprint inputFingerprint, 
      Map<? extends FilePathHash, ? extends FileInputSpec> fileInputs) {
    this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
    this.fileInputs = createUnmodifiableMap(true, false, fileInputs);
  }

  private ImmutableTestTargetInputs(ImmutableTestTargetInputs.Builder builder) {
    this.inputFingerprint = builder.inputFingerprint;
    this.fileInputs = createUnmodifiableMap(false, false, builder.fileInputs);
  }

  /**
   * @return The value of the {@code inputFingerprint} attribute
   */
  @Override
  @JsonProperty(value = "inputFingerprint", required = true)
  public InputFingerprint getInputFingerprint() {
    return inputFingerprint;
  }

  /**
   * @return An immutable map of the {@code fileInputs} attribute
   */
  @Override
  @JsonDeserialize(keyUsing = FileKeyDeserializer.class)
  @JsonProperty(value = "fileInputs")
  public Map<FilePathHash, FileInputSpec> getFileInputs() {
    return fileInputs;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTestTargetInputs} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestTargetInputs
        && equalsByValue((ImmutableTestTargetInputs) another);
  }

  private boolean equalsByValue(ImmutableTestTargetInputs another) {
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
   * Prints the immutable value {@code TestTargetInputs_2} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TestTargetInputs_2{"
        + "inputFingerprint=" + inputFingerprint
        + ", fileInputs=" + fileInputs
        + "}";
  }

  /**
   * Deserializes JSON structure into an immutable value object. This instance is Jackson deserializer for
   * {@link ImmutableTestTargetInputs}.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonDeserialize
  @Generated(from = "TestTargetInputs_2", generator = "Immutables")
  static final class Json implements TestTargetInputs {
    @JsonIgnore @Nullable InputFingerprint _inputFingerprint;
    @JsonIgnore @Nullable Map<FilePathHash, FileInputSpec> _fileInputs = Collections.emptyMap();

    @JsonProperty(value = "inputFingerprint", required = true)
    public void setInputFingerprint(InputFingerprint inputFingerprint) {
      this._inputFingerprint = inputFingerprint;
    }

    @JsonDeserialize(keyUsing = FileKeyDeserializer.class)
    @JsonProperty(value = "fileInputs")
    public void setFileInputs(Map<FilePathHash, FileInputSpec> fileInputs) {
      this._fileInputs = fileInputs;
    }

    @Override
    public InputFingerprint getInputFingerprint() { throw new UnsupportedOperationException(); }
    @Override
    public Map<FilePathHash, FileInputSpec> getFileInputs() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em> binding
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTestTargetInputs fromJson(Json json) {
    ImmutableTestTargetInputs.Builder builder = ImmutableTestTargetInputs.builder();
    if (json._inputFingerprint != null) {
      builder.inputFingerprint(json._inputFingerprint);
    }
    if (json._fileInputs != null) {
      builder.putAllFileInputs(json._fileInputs);
    }
    return (ImmutableTestTargetInputs) builder.build();
  }

  /**
   * Creates an immutable TestTargetInputs instance.
   *
   * @param inputFingerprint The value for the {@code inputFingerprint} attribute
   * @param fileInputs The value for the {@code fileInputs} attribute
   * @return An immutable TestTargetInputs instance
   */
  public static TestTargetInputs of(InputFingerprint inputFingerprint, Map<? extends FilePathHash, ? extends FileInputSpec> fileInputs) {
    return new ImmutableTestTargetInputs(inputFingerprint, fileInputs);
  }

  /**
   * Creates a builder for {@link ImmutableTestTargetInputs ImmutableTestTargetInputs}.
   * <pre>
   * ImmutableTestTargetInputs.builder()
   *    .inputFingerprint(com.torronix.enterprise.coverage.upload.InputFingerprint) // required {@link TestTargetInputs#getInputFingerprint() inputFingerprint}
   *    .putFileInputs|putAllFileInputs(FilePathHash =&gt; com.torronix.enterprise.b.a.a.a.fileinput.FileInputSpec) // {@link TestTargetInputs#getFileInputs() fileInputs} mappings
   *    .build();
   * </pre>
   * @return A new ImmutableTestTargetInputs builder
   */
  public static ImmutableTestTargetInputs.Builder builder() {
    return new ImmutableTestTargetInputs.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestTargetInputs ImmutableTestTargetInputs}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestTargetInputs_2", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT_FINGERPRINT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable InputFingerprint inputFingerprint;
    private Map<FilePathHash, FileInputSpec> fileInputs = new LinkedHashMap<FilePathHash, FileInputSpec>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestTargetInputs} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TestTargetInputs instance) {
      Objects.requireNonNull(instance, "instance");
      inputFingerprint(instance.getInputFingerprint());
      putAllFileInputs(instance.getFileInputs());
      return this;
    }

    /**
     * Initializes the value for the {@link TestTargetInputs#getInputFingerprint() inputFingerprint} attribute.
     * @param inputFingerprint The value for inputFingerprint 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "inputFingerprint", required = true)
    public final Builder inputFingerprint(InputFingerprint inputFingerprint) {
      this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
      initBits &= ~INIT_BIT_INPUT_FINGERPRINT;
      return this;
    }

    /**
     * Put one entry to the {@link TestTargetInputs#getFileInputs() fileInputs} map.
     * @param key The key in the fileInputs map
     * @param value The associated value in the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putFileInputs(FilePathHash key, FileInputSpec value) {
      this.fileInputs.put(
          Objects.requireNonNull(key, "fileInputs key"),
          Objects.requireNonNull(value, value == null ? "fileInputs value for key: " + key : null));
      return this;
    }

    /**
     * Put one entry to the {@link TestTargetInputs#getFileInputs() fileInputs} map.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putFileInputs(Map.Entry<? extends FilePathHash, ? extends FileInputSpec> entry) {
      FilePathHash k = entry.getKey();
      FileInputSpec v = entry.getValue();
      this.fileInputs.put(
          Objects.requireNonNull(k, "fileInputs key"),
          Objects.requireNonNull(v, v == null ? "fileInputs value for key: " + k : null));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TestTargetInputs#getFileInputs() fileInputs} map.
     * @param entries The entries that will be added to the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonDeserialize(keyUsing = FileKeyDeserializer.class)
    @JsonProperty(value = "fileInputs")
    public final Builder fileInputs(Map<? extends FilePathHash, ? extends FileInputSpec> entries) {
      this.fileInputs.clear();
      return putAllFileInputs(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link TestTargetInputs#getFileInputs() fileInputs} map.
     * @param entries The entries that will be added to the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllFileInputs(Map<? extends FilePathHash, ? extends FileInputSpec> entries) {
      for (Map.Entry<? extends FilePathHash, ? extends FileInputSpec> e : entries.entrySet()) {
        FilePathHash k = e.getKey();
        FileInputSpec v = e.getValue();
        this.fileInputs.put(
            Objects.requireNonNull(k, "fileInputs key"),
            Objects.requireNonNull(v, v == null ? "fileInputs value for key: " + k : null));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableTestTargetInputs ImmutableTestTargetInputs}.
     * @return An immutable instance of TestTargetInputs
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public TestTargetInputs build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTestTargetInputs(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT_FINGERPRINT) != 0) attributes.add("inputFingerprint");
      return "Cannot build TestTargetInputs_2, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0: return Collections.emptyMap();
    case 1: {
      Map.Entry<? extends K, ? extends V> Maps;
    Maps = map.entrySet().iterator().next();
    K key = Maps.getKey();
    V value = Maps.getValue();
      if (checkNulls) {
        Objects.requireNonNull(key, "key");
        Objects.requireNonNull(value, value == null ? "value for key: " + key : null);
      }
      if (skipNulls && (key == null || value == null)) {
        return Collections.emptyMap();
      }
      return Collections.singletonMap(key, value);
      }
    default: {
        Map<K, V> linkedMap = new LinkedHashMap<>(map.size() * 4 / 3 + 1);
        if (skipNulls || checkNulls) {
          for (Map.Entry<? extends K, ? extends V> e  : map.entrySet()) {
            K key = e.getKey();
            V value = e.getValue();
          if (skipNulls) {
              if (key == null || value == null) {
                  continue;
              }
          } else if (checkNulls) {
            Objects.requireNonNull(key, "key");
            Objects.requireNonNull(value, value == null ? "value for key: " + key : null);
          }
            linkedMap.put(key, value);
          }
        } else {
          linkedMap.putAll(map);
        }
        return Collections.unmodifiableMap(linkedMap);
      }
    }
  }
}
