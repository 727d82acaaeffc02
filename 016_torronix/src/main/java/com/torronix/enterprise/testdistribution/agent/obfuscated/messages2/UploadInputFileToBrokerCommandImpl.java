package com.torronix.enterprise.testdistribution.agent.obfuscated.messages2;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import com.torronix.enterprise.testdistribution.agent.obfuscated.descriptors.SubscriptionId;
import com.torronix.enterprise.testdistribution.agent.obfuscated.protocol.FileHash;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@ParametersAreNonnullByDefault
@Generated(from = "UploadInputFileToBrokerCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class UploadInputFileToBrokerCommandImpl implements ClientRegistrationMessage {
  @TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2)
  private final FileHash hash;
  @TaggedFieldSerializer.Tag(3)
  private final String token;

  private UploadInputFileToBrokerCommandImpl() {
    this.subscriptionId = null;
    this.hash = null;
    this.token = null;
  }

  private UploadInputFileToBrokerCommandImpl(
      SubscriptionId subscriptionId,
      FileHash hash,
      String token) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.hash = Objects.requireNonNull(hash, "hash");
    this.token = Objects.requireNonNull(token, "token");
  }

  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  @Override
  public FileHash getHash() {
    return hash;
  }

  @Override
  public String getToken() {
    return token;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof UploadInputFileToBrokerCommandImpl
        && equalTo(0, (UploadInputFileToBrokerCommandImpl) another);
  }

  private boolean equalTo(int synthetic, UploadInputFileToBrokerCommandImpl another) {
    return subscriptionId.equals(another.subscriptionId)
        && hash.equals(another.hash)
        && token.equals(another.token);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + hash.hashCode();
    h += (h << 5) + token.hashCode();
    return h;
  }

  /**
   * Prints the value with its attributes; the token is redacted.
   */
  @Override
  public String toString() {
    return "UploadInputFileToBrokerCommand{"
        + "subscriptionId=" + subscriptionId
        + ", hash=" + hash
        + ", token=<redacted>}";
  }

  public static ClientRegistrationMessage of(SubscriptionId subscriptionId, FileHash hash, String token) {
    return new UploadInputFileToBrokerCommandImpl(subscriptionId, hash, token);
  }
}
