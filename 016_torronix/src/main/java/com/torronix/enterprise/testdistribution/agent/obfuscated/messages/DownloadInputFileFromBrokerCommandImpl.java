package com.torronix.enterprise.testdistribution.agent.obfuscated.messages;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(
    from = "DownloadInputFileFromBrokerCommand", 
    generator = "Immutables"
)
@SuppressFBWarnings
@Immutable
final class DownloadInputFileFromBrokerCommandImpl implements DownloadInputFileFromBrokerCommand {
  @TaggedFieldSerializer.Tag(1)
  private final FileHash hash;

  private DownloadInputFileFromBrokerCommandImpl() {
    this.hash = null;
  }

  private DownloadInputFileFromBrokerCommandImpl(FileHash hash) {
    this.hash = Objects.requireNonNull(hash, "hash");
  }

  @Override
  public FileHash getHash() {
    return hash;
  }

  /**
   * This instance is equal to all instances of {@code DownloadInputFileFromBrokerCommandImpl} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof DownloadInputFileFromBrokerCommandImpl
        && equalTo(0, (DownloadInputFileFromBrokerCommandImpl) another);
  }

  private boolean equalTo(int synthetic, DownloadInputFileFromBrokerCommandImpl another) {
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

  /**
   * Construct a new immutable {@code DownloadInputFileFromBrokerCommand} instance.
   * @param hash The value for the {@code hash} attribute
   * @return An immutable DownloadInputFileFromBrokerCommand instance
   */
  public static DownloadInputFileFromBrokerCommand of(FileHash hash) {
    return new DownloadInputFileFromBrokerCommandImpl(hash);
  }
}
