package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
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

@SuppressWarnings({"all"})
@SuppressFBWarnings
@Generated(from = "TestTargetInputs", generator = "Immutables")
public final class ImmutableTestTargetInputs
    implements TestTargetInputs {
  private final InputFingerprint inputFingerprint;
  private final Map<FilePathHash, FileInput> fileInputs;

  private ImmutableTestTargetInputs() {
    this.inputFingerprint = null;
    this.fileInputs = null;
  }

  private ImmutableTestTargetInputs(InputFingerprint inputFingerprint, Map<? extends FilePathHash, ? extends FileInput> fileInputs) {
    this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
    this.fileInputs = createUnmodifiableMap(true, false, fileInputs);
  }

  private ImmutableTestTargetInputs(Builder builder) {
    this.inputFingerprint = builder.inputFingerprint;
    this.fileInputs = createUnmodifiableMap(false, false, builder.fileInputs);
  }

  @JsonProperty("inputFingerprint")
  @Override
  public InputFingerprint getInputFingerprint() {
    return inputFingerprint;
  }

  @JsonProperty("fileInputs")
  @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
  @Override
  public Map<FilePathHash, FileInput> getFileInputs() {
    return fileInputs;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTestTargetInputs
        && equalTo(0, (ImmutableTestTargetInputs) another);
  }

  private boolean equalTo(int synthetic, ImmutableTestTargetInputs another) {
    return inputFingerprint.equals(another.inputFingerprint)
        && fileInputs.equals(another.fileInputs);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + inputFingerprint.hashCode();
    h += (h << 5) + fileInputs.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "TestTargetInputs{"
        + "inputFingerprint=" + inputFingerprint
        + ", fileInputs=" + fileInputs
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "TestTargetInputs", generator = "Immutables")
  static final class Json implements TestTargetInputs {
    InputFingerprint inputFingerprint;
    Map<FilePathHash, FileInput> fileInputs = Collections.emptyMap();

    @JsonProperty("inputFingerprint")
    public void setInputFingerprint(InputFingerprint inputFingerprint) {
      this.inputFingerprint = inputFingerprint;
    }

    @JsonProperty("fileInputs")
    @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
    public void setFileInputs(Map<FilePathHash, FileInput> fileInputs) {
      this.fileInputs = fileInputs;
    }

    @Override
    public InputFingerprint getInputFingerprint() { throw new UnsupportedOperationException(); }
    @Override
    public Map<FilePathHash, FileInput> getFileInputs() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableTestTargetInputs fromJson(Json json) {
    Builder builder = ImmutableTestTargetInputs.builder();
    if (json.inputFingerprint != null) {
      builder.inputFingerprint(json.inputFingerprint);
    }
    if (json.fileInputs != null) {
      builder.putAllFileInputs(json.fileInputs);
    }
    return (ImmutableTestTargetInputs) builder.build();
  }

  /**
   * Creates an immutable instance of {@link TestTargetInputs}.
   * @param inputFingerprint The value for the {@code inputFingerprint} attribute
   * @param fileInputs The value for the {@code fileInputs} attribute
   * @return An immutable TestTargetInputs instance
   */
  public static TestTargetInputs of(InputFingerprint inputFingerprint, Map<? extends FilePathHash, ? extends FileInput> fileInputs) {
    return new ImmutableTestTargetInputs(inputFingerprint, fileInputs);
  }

  /**
   * Creates a builder for {@link ImmutableTestTargetInputs TestTargetInputs}.
   * <pre>
   * ImmutableTestTargetInputs.builder()
   *    .inputFingerprint(com.torronix.enterprise.testselection.common.model.api.v1.InputFingerprint) // required {@link TestTargetInputs#getInputFingerprint() inputFingerprint}
   *    .putFileInputs|putAllFileInputs(com.torronix.enterprise.testselection.common.model.api.v1.FilePathHash =&gt; com.torronix.enterprise.testselection.common.model.api.v1.FileInput) // {@link TestTargetInputs#getFileInputs() fileInputs} mappings
   *    .build();
   * </pre>
   * @return A new ImmutableTestTargetInputs builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTestTargetInputs ImmutableTestTargetInputs}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TestTargetInputs", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT_FINGERPRINT = 0x1L;
    private long initBits = 0x1L;

    private InputFingerprint inputFingerprint;
    private Map<FilePathHash, FileInput> fileInputs = new LinkedHashMap<FilePathHash, FileInput>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TestTargetInputs} instance.
     * Regular attribute values will be replaced with those from the given instance.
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
    @JsonProperty("inputFingerprint")
    public final Builder inputFingerprint(InputFingerprint inputFingerprint) {
      this.inputFingerprint = Objects.requireNonNull(inputFingerprint, "inputFingerprint");
      initBits &= ~INIT_BIT_INPUT_FINGERPRINT;
      return this;
    }

    /**
     * Puts one entry to the {@link TestTargetInputs#getFileInputs() fileInputs} map.
     * @param key The key in the fileInputs map
     * @param value The associated value in the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putFileInputs(FilePathHash key, FileInput value) {
      this.fileInputs.put(
          Objects.requireNonNull(key, "fileInputs key"),
          Objects.requireNonNull(value, "fileInputs value"));
      return this;
    }

    /**
     * Puts one entry to the {@link TestTargetInputs#getFileInputs() fileInputs} map. Nulls are not permitted.
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putFileInputs(Map.Entry<? extends FilePathHash, ? extends FileInput> entry) {
      FilePathHash k = entry.getKey();
      FileInput v = entry.getValue();
      this.fileInputs.put(
          Objects.requireNonNull(k, "fileInputs key"),
          Objects.requireNonNull(v, "fileInputs value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link TestTargetInputs#getFileInputs() fileInputs} map. Nulls are not permitted
     * @param entries The entries that will be added to the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("fileInputs")
    @JsonDeserialize(keyUsing = FilePathHashKeyDeserializer.class)
    public final Builder fileInputs(Map<? extends FilePathHash, ? extends FileInput> entries) {
      this.fileInputs.clear();
      return putAllFileInputs(entries);
    }

    /**
     * Puts all mappings from the specified map as entries to {@link TestTargetInputs#getFileInputs() fileInputs} map. Nulls are not permitted
     * @param entries The entries that will be added to the fileInputs map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllFileInputs(Map<? extends FilePathHash, ? extends FileInput> entries) {
      for (Map.Entry<? extends FilePathHash, ? extends FileInput> e : entries.entrySet()) {
        FilePathHash k = e.getKey();
        FileInput v = e.getValue();
        this.fileInputs.put(
            Objects.requireNonNull(k, "fileInputs key"),
            Objects.requireNonNull(v, "fileInputs value"));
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
      return "Cannot build TestTargetInputs, some of required attributes are not set " + attributes;
    }
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
    switch (map.size()) {
    case 0:
          return Collections.emptyMap();
    case 1:
        {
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
    default:
        {
          Map<K, V> linkedMap = new LinkedHashMap<>(map.size());
          if (skipNulls || checkNulls) {
            for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
              K k = e.getKey();
              V v = e.getValue();
              if (skipNulls) {
                if (k == null || v == null) continue;
              } else {
                if (checkNulls) {
                  Objects.requireNonNull(k, "key");
                  Objects.requireNonNull(v, "value");
                }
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
