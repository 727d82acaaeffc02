package com.torronix.enterprise.testdistribution.obfuscated.selection2;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "FileInput", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class FileInputImpl implements FileInput {
  private final TestSourceKind inputType;
  private final FileHash hash;

  private FileInputImpl() {
    this.inputType = null;
    this.hash = null;
  }

  private FileInputImpl(TestSourceKind inputType, FileHash hash) {
    this.inputType = Objects.requireNonNull(inputType, "inputType");
    this.hash = Objects.requireNonNull(hash, "hash");
  }

  private FileInputImpl(FileInputImplBuilder builder) {
    this.inputType = builder.inputType;
    this.hash = builder.hash;
  }

  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
  @Override
  public TestSourceKind getInputType() {
    return inputType;
  }

  @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
  @Override
  public FileHash getHash() {
    return hash;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof FileInputImpl
        && equalTo(0, (FileInputImpl) another);
  }

  private boolean equalTo(int synthetic, FileInputImpl another) {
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
  @com.torronix.enterprise.testdistribution.obfuscated.l.c
  @com.torronix.enterprise.testdistribution.obfuscated.a.f(e = com.torronix.enterprise.testdistribution.obfuscated.a.f.b.NONE)
  @Generated(from = "FileInput", generator = "Immutables")
  static final class FileInputJson
      implements FileInput {
    @Nullable TestSourceKind inputType;
    @Nullable FileHash hash;

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
    public void setInputType(TestSourceKind inputType) {
      this.inputType = inputType;
    }

    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
    public void setHash(FileHash hash) {
      this.hash = hash;
    }

    @Override
    public TestSourceKind getInputType() { throw new UnsupportedOperationException(); }

    @Override
    public FileHash getHash() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @com.torronix.enterprise.testdistribution.obfuscated.a.h(a = com.torronix.enterprise.testdistribution.obfuscated.a.h.a.DELEGATING)
  static FileInputImpl fromJson(FileInputJson json) {
    FileInputImplBuilder builder = FileInputImpl.builder();
    if (json.inputType != null) {
      builder.inputType(json.inputType);
    }
    if (json.hash != null) {
      builder.hash(json.hash);
    }
    return (FileInputImpl) builder.build();
  }

  public static FileInput of(TestSourceKind inputType, FileHash hash) {
    return new FileInputImpl(inputType, hash);
  }

  /**
   * Creates a builder for {@link FileInput FileInput}.
   * <pre>
   * FileInputImpl.builder()
   *    .inputType(com.torronix.enterprise.testdistribution.obfuscated.selection2.TestSourceKind) // required {@link FileInput#getInputType() inputType}
   *    .hash(com.torronix.enterprise.testdistribution.obfuscated.selection2.FileHash) // required {@link FileInput#getHash() hash}
   *    .build();
   * </pre>
   * @return A new FileInput builder
   */
  public static FileInputImplBuilder builder() {
    return new FileInputImplBuilder();
  }

  /**
   * Builds instances of type {@link FileInput FileInput}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code FileInputImplBuilder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "FileInput", generator = "Immutables")
  @NotThreadSafe
  public static final class FileInputImplBuilder {
    private static final long INIT_BIT_INPUT_TYPE = 0x1L;
    private static final long INIT_BIT_HASH = 0x2L;
    private long initBits = 0x3L;

    private @Nullable TestSourceKind inputType;
    private @Nullable FileHash hash;

    private FileInputImplBuilder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code com.torronix.enterprise.testdistribution.obfuscated.selection2.FileInput} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final FileInputImplBuilder from(FileInput instance) {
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
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "inputType")
    public final FileInputImplBuilder inputType(TestSourceKind inputType) {
      this.inputType = Objects.requireNonNull(inputType, "inputType");
      initBits &= ~INIT_BIT_INPUT_TYPE;
      return this;
    }

    /**
     * Initializes the value for the {@link FileInput#getHash() hash} attribute.
     * @param hash The value for hash 
     * @return {@code this} builder for use in a chained invocation
     */
    @com.torronix.enterprise.testdistribution.obfuscated.a.w(a = "hash")
    public final FileInputImplBuilder hash(FileHash hash) {
      this.hash = Objects.requireNonNull(hash, "hash");
      initBits &= ~INIT_BIT_HASH;
      return this;
    }

    /**
     * Builds a new {@link FileInput FileInput}.
     * @return An immutable instance of FileInput
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public FileInput build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new FileInputImpl(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_INPUT_TYPE) != 0) attributes.add("inputType");
      if ((initBits & INIT_BIT_HASH) != 0) attributes.add("hash");
      return "Cannot build FileInput, some of required attributes are not set " + attributes;
    }
  }
}
