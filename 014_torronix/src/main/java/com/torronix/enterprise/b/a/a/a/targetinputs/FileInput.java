package com.torronix.enterprise.b.a.a.a.targetinputs;

import com.torronix.enterprise.coverage.upload.FileHash;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnore;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonProperty;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@Generated(from="FileInput_1", generator="Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@CheckReturnValue
public final class FileInput implements FileInputView {
  private final FileInputType inputType;
  private final FileHash hash;

  private FileInput() {
    this.inputType = null;
    this.hash = null;
  }

  private FileInput(
      FileInputType inputType,
      FileHash hash) {
    this.inputType = Objects.requireNonNull(inputType, "inputType");
    this.hash = Objects.requireNonNull(hash, "hash");
  }

  private FileInput(Builder builder) {
    this.inputType = builder.inputType;
    this.hash = builder.hash;
  }

  /**
   * @return The value of the {@code inputType} attribute
   */
  @JsonProperty(value = "inputType", required = true)
  @Override
  public FileInputType getInputType() {
    return inputType;
  }

  /**
   * @return The value of the {@code hash} attribute
   */
  @JsonProperty(value = "hash", required = true)
  @Override
  public FileHash getHash() {
    return hash;
  }

  /**
   * This instance is equal to all instances of {@code FileInput} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileInput
        && equalsByValue((FileInput) another);
  }

  private boolean equalsByValue(FileInput another) {
    return inputType.equals(another.inputType)
        && hash.equals(another.hash);
  }

  /**
   * Computes a hash code from attributes: {@code inputType}, {@code hash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + inputType.hashCode();
    h += (h << 5) + hash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code FileInput_1} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "FileInput_1{"
        + "inputType=" + inputType
        + ", hash=" + hash
        + "}";
  }

  @Deprecated
  @JsonDeserialize
  @Generated(from="FileInput_1", generator="Immutables")
  static final class Json implements FileInputView {
    @JsonIgnore @Nullable FileInputType _inputType;
    @JsonIgnore @Nullable FileHash _hash;
    @JsonProperty(value = "inputType", required = true)
    public void setInputType(FileInputType inputType) {
      this._inputType = inputType;
    }
    @JsonProperty(value = "hash", required = true)
    public void setHash(FileHash hash) {
      this._hash = hash;
    }
    @Override
    public FileInputType getInputType() { throw new UnsupportedOperationException(); }
    @Override
    public FileHash getHash() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static FileInput fromJson(Json json) {
    FileInput.Builder builder = FileInput.builder();
    if (json._inputType != null) {
      builder.inputType(json._inputType);
    }
    if (json._hash != null) {
      builder.hash(json._hash);
    }
    return (FileInput) builder.build();
  }

  /**
   * Constructs a new immutable instance from the given attribute values.
   * @return An immutable FileInput instance
   */
  public static FileInputView of(FileInputType inputType, FileHash hash) {
    return new FileInput(inputType, hash);
  }

  /**
   * Creates a builder for {@link FileInput FileInput}.
   * <pre>
   * FileInput.builder()
   *    .inputType(com.torronix.enterprise.b.a.a.a.targetinputs.FileInputType) // required {@link FileInputView#getInputType() inputType}
   *    .hash(com.torronix.enterprise.coverage.upload.FileHash) // required {@link FileInputView#getHash() hash}
   *    .build();
   * </pre>
   * @return A new FileInput builder
   */
  public static FileInput.Builder builder() {
    return new FileInput.Builder();
  }

  /**
   * Builds instances of type {@link FileInput FileInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from="FileInput_1", generator="Immutables")
  public static final class Builder {
    private static final long INIT_BIT_INPUT_TYPE = 0x1L;
    private static final long INIT_BIT_HASH = 0x2L;
    private long initBits = 0x3L;

    private @Nullable FileInputType inputType;
    private @Nullable FileHash hash;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code FileInputView} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final FileInput.Builder from(FileInputView instance) {
      Objects.requireNonNull(instance, "instance");
      inputType(instance.getInputType());
      hash(instance.getHash());
      return (FileInput.Builder) this;
    }

    /**
     * Initializes the value for the {@link FileInputView#getInputType() inputType} attribute.
     * @param inputType The value for inputType 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "inputType", required = true)
    public final FileInput.Builder inputType(FileInputType inputType) {
      this.inputType = Objects.requireNonNull(inputType, "inputType");
      initBits &= ~INIT_BIT_INPUT_TYPE;
      return (FileInput.Builder) this;
    }

    /**
     * Initializes the value for the {@link FileInputView#getHash() hash} attribute.
     * @param hash The value for hash 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty(value = "hash", required = true)
    public final FileInput.Builder hash(FileHash hash) {
      this.hash = Objects.requireNonNull(hash, "hash");
      initBits &= ~INIT_BIT_HASH;
      return (FileInput.Builder) this;
    }

    /**
     * Builds a new {@link FileInput FileInput}.
     * @return An immutable instance of FileInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public FileInputView build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FileInput(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT_TYPE) != 0) attributes.add("inputType");
      if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
      return "Cannot build FileInput_1, some of required attributes are not set " + attributes;
    }
  }
}
