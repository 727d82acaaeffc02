/*
 * Declares the "state-snapshot/v1" controller API call, which takes a request with no attributes
 * and returns cache size counts, two size settings and two credential usernames. The request is an
 * Immutables value type. @Value.Style names the generated classes with an Impl suffix, which
 * yields StateSnapshotV1RequestImpl and its builder, and the BuildableValue type arguments tie
 * those classes back to this interface.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.StateSnapshotV1Immutables.StateSnapshotV1RequestImpl;
import com.torronix.enterprise.edgenode.StateSnapshotV1Immutables.StateSnapshotV1RequestImpl.StateSnapshotV1RequestBuilderImpl;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.Min;

import org.hibernate.validator.constraints.Length;
import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV1Endpoint
    extends ControllerApiRequest<
        StateSnapshotV1Endpoint.StateSnapshotV1Request,
        StateSnapshotV1Endpoint.StateSnapshotV1Response> {

  StateSnapshotV1Endpoint() {
    super("state-snapshot/v1");
  }

  @JsonImmutableStyle
  public interface StateSnapshotV1Request
      extends BuildableValue<
          StateSnapshotV1Request,
          StateSnapshotV1RequestImpl,
          StateSnapshotV1RequestBuilderImpl> {

    /**
     * Gives generic code a ValueBuilder view of the generated builder for this request.
     */
    interface StateSnapshotV1RequestBuilder
        extends ValueBuilder<StateSnapshotV1Request, StateSnapshotV1RequestBuilderImpl> {}
  }

  @KeepProperties
  public static final class StateSnapshotV1Response {

    @Min(0)
    public final long sizeNumItems;

    @Min(0)
    public final long sizeBytes;

    @Min(0)
    public final long settingTargetCacheSize;

    @Min(0)
    public final long settingMaxArtifactSize;

    @Length(min = 1)
    public final String settingCredentialPrimaryUsername;

    @Length(min = 1)
    public final String settingCredentialAlternateUsername;

    @JsonCreator
    public StateSnapshotV1Response(
        long sizeNumItems,
        long sizeBytes,
        long settingTargetCacheSize,
        long settingMaxArtifactSize,
        String settingCredentialPrimaryUsername,
        String settingCredentialAlternateUsername) {
      this.sizeNumItems = sizeNumItems;
      this.sizeBytes = sizeBytes;
      this.settingTargetCacheSize = settingTargetCacheSize;
      this.settingMaxArtifactSize = settingMaxArtifactSize;
      this.settingCredentialPrimaryUsername = settingCredentialPrimaryUsername;
      this.settingCredentialAlternateUsername = settingCredentialAlternateUsername;
    }
  }
}
