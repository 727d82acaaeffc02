package com.torronix.enterprise.testselection.common.model.api.v1;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.immutables.value.Generated;

@SuppressFBWarnings
@Generated(from = "FileInput", generator = "Immutables")
public final class ImmutableFileInput implements FileInput {
  private final InputType inputType;
  private final FileHash hash;

  private ImmutableFileInput() {
    this.inputType = null;
    this.hash = null;
  }

  private ImmutableFileInput(InputType inputType, FileHash hash) {
    this.inputType = Objects.requireNonNull(inputType, "inputType");
    this.hash = Objects.requireNonNull(hash, "hash");
  }

  private ImmutableFileInput(ImmutableFileInput.Builder builder) {
    this.inputType = builder.inputType;
    this.hash = builder.hash;
  }

  @JsonProperty("inputType")
  @Override
  public InputType getInputType() {
    return inputType;
  }

  @JsonProperty("hash")
  @Override
  public FileHash getHash() {
    return hash;
  }

  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof ImmutableFileInput
        && equalTo(0, (ImmutableFileInput) another);
  }

  private boolean equalTo(int synthetic, ImmutableFileInput another) {
    return inputType.equals(another.inputType)
        && hash.equals(another.hash);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + inputType.hashCode();
    h += (h << 5) + hash.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "FileInput{"
        + "inputType=" + inputType
        + ", hash=" + hash
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "FileInput", generator = "Immutables")
  static final class Json implements FileInput {
    InputType inputType;
    FileHash hash;
    @JsonProperty("inputType")
    public void setInputType(InputType inputType) {
      this.inputType = inputType;
    }
    @JsonProperty("hash")
    public void setHash(FileHash hash) {
      this.hash = hash;
    }
    @Override
    public InputType getInputType() { throw new UnsupportedOperationException(); }
    @Override
    public FileHash getHash() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableFileInput fromJson(Json json) {
    ImmutableFileInput.Builder builder = ImmutableFileInput.builder();
    if (json.inputType != null) {
      builder.inputType(json.inputType);
    }
    if (json.hash != null) {
      builder.hash(json.hash);
    }
    return (ImmutableFileInput) builder.build();
  }

  /**
   * Creates an immutable instance of {@link FileInput FileInput}.
   * @param inputType The value for inputType
   * @param hash The value for hash
   * @return An immutable instance of FileInput
   */
  public static FileInput of(InputType inputType, FileHash hash) {
    return new ImmutableFileInput(inputType, hash);
  }

  /**
   * Creates a builder for {@link ImmutableFileInput ImmutableFileInput}.
   * <pre>
   * ImmutableFileInput.builder()
   *    .inputType(com.torronix.enterprise.testselection.common.model.api.v1.InputType) // required {@link FileInput#getInputType() inputType}
   *    .hash(com.torronix.enterprise.testselection.common.model.api.v1.FileHash) // required {@link FileInput#getHash() hash}
   *    .build();
   * </pre>
   * @return A new ImmutableFileInput builder
   */
  public static ImmutableFileInput.Builder builder() {
    return new ImmutableFileInput.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableFileInput ImmutableFileInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileInput", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT_TYPE = 0x1L;
    private static final long INIT_BIT_HASH = 0x2L;
    private long initBits = 0x3L;

    private InputType inputType;
    private FileHash hash;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(FileInput instance) {
      Objects.requireNonNull(instance, "instance");
      inputType(instance.getInputType());
      hash(instance.getHash());
      return this;
    }

    /**
     * Initializes the value for the {@link FileInput#getInputType() inputType} attribute.
     * @param inputType The value for inputType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("inputType")
    public final Builder inputType(InputType inputType) {
      this.inputType = Objects.requireNonNull(inputType, "inputType");
      initBits &= ~INIT_BIT_INPUT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link FileInput#getHash() hash} attribute.
     * @param hash The value for hash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hash")
    public final Builder hash(FileHash hash) {
      this.hash = Objects.requireNonNull(hash, "hash");
      initBits &= ~INIT_BIT_HASH;
      return this;
    }

    /**
     * Builds a new {@link ImmutableFileInput ImmutableFileInput}.
     * @return An immutable instance of FileInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public FileInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableFileInput(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_INPUT_TYPE) != 0) attributes.add("inputType");
      if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
      return "Cannot build FileInput, some of required attributes are not set " + attributes;
    }
  }
}
