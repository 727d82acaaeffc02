package com.torronix.enterprise.edgenode;

import com.esotericsoftware.kryo.kryo5.serializers.TaggedFieldSerializer;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;

import org.immutables.value.Generated;

@SuppressWarnings({"all", "ArtifactReferencedInPrivateIndex"})
@ParametersAreNonnullByDefault
@Generated(from = "UploadInputFileToBrokerCommand", generator = "Immutables")
@SuppressFBWarnings
@Immutable
final class ImmutableUploadInputFileToBrokerCommand implements UploadInputFileToBrokerCommand {
  @TaggedFieldSerializer.Tag(1)
  private final SubscriptionId subscriptionId;
  @TaggedFieldSerializer.Tag(2)
  private final FileHash hash;
  @TaggedFieldSerializer.Tag(3)
  private final String token;

  private ImmutableUploadInputFileToBrokerCommand() {
    this.subscriptionId = null;
    this.hash = null;
    this.token = null;
  }

  private ImmutableUploadInputFileToBrokerCommand(SubscriptionId subscriptionId, FileHash hash, String token) {
    this.subscriptionId = Objects.requireNonNull(subscriptionId, "subscriptionId");
    this.hash = Objects.requireNonNull(hash, "hash");
    this.token = Objects.requireNonNull(token, "token");
  }

  /**
   * @return The value of the {@code subscriptionId} attribute
   */
  @Override
  public SubscriptionId getSubscriptionId() {
    return subscriptionId;
  }

  /**
   * @return The value of the {@code hash} attribute
   */
  @Override
  public FileHash getHash() {
    return hash;
  }

  /**
   * @return The value of the {@code token} attribute
   */
  @Override
  public String getToken() {
    return token;
  }

  /**
   * This instance is equal to all instances of {@code ImmutableUploadInputFileToBrokerCommand} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableUploadInputFileToBrokerCommand
        && sameAs((ImmutableUploadInputFileToBrokerCommand) another);
  }

  private boolean sameAs(ImmutableUploadInputFileToBrokerCommand another) {
    return subscriptionId.equals(another.subscriptionId)
        && hash.equals(another.hash)
        && token.equals(another.token);
  }

  /**
   * Computes a hash code from attributes: {@code subscriptionId}, {@code hash}, {@code token}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + subscriptionId.hashCode();
    h += (h << 5) + hash.hashCode();
    h += (h << 5) + token.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code UploadInputFileToBrokerCommand} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "UploadInputFileToBrokerCommand{"
        + "subscriptionId=" + subscriptionId
        + ", hash=" + hash
        + ", token=<redacted>"
        + "}";
  }

  /**
   * Construct a new immutable {@code UploadInputFileToBrokerCommand} instance.
   * @param subscriptionId The value for the {@code subscriptionId} attribute
   * @param hash The value for the {@code hash} attribute
   * @param token The value for the {@code token} attribute
   * @return An immutable {@code UploadInputFileToBrokerCommand} instance
   */
  public static UploadInputFileToBrokerCommand of(SubscriptionId subscriptionId, FileHash hash, String token) {
    return new ImmutableUploadInputFileToBrokerCommand(subscriptionId, hash, token);
  }
}
