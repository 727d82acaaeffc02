package com.torronix.enterprise.testdistribution.common.client.websocket.transport;

import com.torronix.annotations.Nullable;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Arrays;
import java.util.Objects;

import org.immutables.value.Generated;

@Generated(from = "UpgradeResponse", generator = "Immutables")
@SuppressFBWarnings
final class UpgradeResponseImpl implements UpgradeResponse {
  private final int statusCode;
  private final @Nullable String mimeType;
  private final @Nullable String encoding;
  private final byte[] content;

  private UpgradeResponseImpl() {
    this.statusCode = 0;
    this.mimeType = null;
    this.encoding = null;
    this.content = null;
  }

  private UpgradeResponseImpl(
      int statusCode,
      @Nullable String mimeType,
      @Nullable String encoding,
      byte[] content) {
    this.statusCode = statusCode;
    this.mimeType = mimeType;
    this.encoding = encoding;
    this.content = content.clone();
  }

  /**
   * @return The value of the {@code statusCode} attribute
   */
  @Override
  public int statusCode() {
    return statusCode;
  }

  /**
   * @return The value of the {@code mimeType} attribute
   */
  @Override
  public @Nullable String mimeType() {
    return mimeType;
  }

  /**
   * @return The value of the {@code encoding} attribute
   */
  @Override
  public @Nullable String encoding() {
    return encoding;
  }

  /**
   * @return A cloned {@code content} array
   */
  @Override
  public byte[] content() {
    return content.clone();
  }

  /**
   * This instance is equal to all instances of {@code UpgradeResponseImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(Object another) {
    if (this == another) return true;
    return another instanceof UpgradeResponseImpl
        && equalTo(0, (UpgradeResponseImpl) another);
  }

  private boolean equalTo(int unused, UpgradeResponseImpl another) {
    return statusCode == another.statusCode
        && Objects.equals(mimeType, another.mimeType)
        && Objects.equals(encoding, another.encoding)
        && Arrays.equals(content, another.content);
  }

  /**
   * Computes a hash code from attributes: {@code statusCode}, {@code mimeType}, {@code encoding}, {@code content}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + statusCode;
    h += (h << 5) + Objects.hashCode(mimeType);
    h += (h << 5) + Objects.hashCode(encoding);
    h += (h << 5) + Arrays.hashCode(content);
    return h;
  }

  /**
   * Prints the immutable value {@code UpgradeResponse} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UpgradeResponse{"
        + "statusCode=" + statusCode
        + ", mimeType=" + mimeType
        + ", encoding=" + encoding
        + ", content=" + Arrays.toString(content)
        + "}";
  }

  /**
   * Construct a new immutable {@code UpgradeResponse} instance.
   * @param statusCode The value for the {@code statusCode} attribute
   * @param mimeType The value for the {@code mimeType} attribute
   * @param encoding The value for the {@code encoding} attribute
   * @param content The value for the {@code content} attribute
   * @return An immutable UpgradeResponse instance
   */
  public static UpgradeResponse create(int statusCode, @Nullable String mimeType, @Nullable String encoding, byte[] content) {
    return new UpgradeResponseImpl(statusCode, mimeType, encoding, content);
  }
}
