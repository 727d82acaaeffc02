package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link HashMessage}.
 * <p>
 * Use the static factory method to create immutable instances:
 * {@code DownloadInputFileFromBrokerCommandImpl.of()}.
 */
@Generated(from = "DownloadInputFileFromBrokerCommand", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
final class DownloadInputFileFromBrokerCommandImpl implements HashMessage {
  @TaggedFieldSerializer.Tag(1)
  private final FileHash hash;

  private DownloadInputFileFromBrokerCommandImpl() {
    this.hash = null;
  }

  private DownloadInputFileFromBrokerCommandImpl(FileHash hash) {
    this.hash = Objects.requireNonNull(hash, "hash");
  }

  /**
   * Returns the value of the {@code hash} attribute
   */
  @Override
  public FileHash getHash() {
    return hash;
  }

  /**
   * Accepts one attribute and creates new instance of {@code DownloadInputFileFromBrokerCommandImpl} value.
   * @param hash value of hash attribute
   * @return immutable instance
   */
  public static HashMessage of(FileHash hash) {
    return new DownloadInputFileFromBrokerCommandImpl(hash);
  }

  /**
   * This instance is equal to all instances of {@code DownloadInputFileFromBrokerCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DownloadInputFileFromBrokerCommandImpl
        && equalTo((DownloadInputFileFromBrokerCommandImpl) another);
  }

  private boolean equalTo(DownloadInputFileFromBrokerCommandImpl another) {
    return hash.equals(another.hash);
  }

  /**
   * Computes a hash code from attributes: {@code hash}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hash.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code DownloadInputFileFromBrokerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DownloadInputFileFromBrokerCommand{"
        + "hash=" + hash
        + "}";
  }
}
