/*
 * Declares the "state-snapshot/v2" controller API call, whose request is an Immutables value with
 * no attributes, generated with the Impl suffix. Its response holds the same size counters and
 * size settings as v1, but a nested credentials object takes the place of the two username
 * strings.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.StateSnapshotV2Immutables.StateSnapshotV2RequestImpl;
import com.torronix.enterprise.edgenode.StateSnapshotV2Immutables.StateSnapshotV2RequestImpl.StateSnapshotV2RequestBuilderImpl;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV2Endpoint
    extends ControllerApiRequest<
        StateSnapshotV2Endpoint.StateSnapshotV2Request,
        StateSnapshotV2Endpoint.StateSnapshotV2Response> {

  StateSnapshotV2Endpoint() {
    super("state-snapshot/v2");
  }

  @JsonImmutableStyle
  public interface StateSnapshotV2Request
      extends BuildableValue<
          StateSnapshotV2Request,
          StateSnapshotV2RequestImpl,
          StateSnapshotV2RequestBuilderImpl> {

    interface StateSnapshotV2RequestBuilder
        extends ValueBuilder<StateSnapshotV2Request, StateSnapshotV2RequestBuilderImpl> {}
  }

  @KeepProperties
  public static final class StateSnapshotV2Response {

    @Min(0)
    public final long sizeNumItems;

    @Min(0)
    public final long sizeBytes;

    @Min(0)
    public final long settingTargetCacheSize;

    @Min(0)
    public final long settingMaxArtifactSize;

    @NotNull
    @Valid
    @ConvertGroup(to = ValidationSequence.class)
    public final CacheCredentials2 accessControl;

    @JsonCreator
    public StateSnapshotV2Response(
        long sizeNumItems,
        long sizeBytes,
        long settingTargetCacheSize,
        long settingMaxArtifactSize,
        CacheCredentials2 accessControl) {
      this.sizeNumItems = sizeNumItems;
      this.sizeBytes = sizeBytes;
      this.settingTargetCacheSize = settingTargetCacheSize;
      this.settingMaxArtifactSize = settingMaxArtifactSize;
      this.accessControl = accessControl;
    }
  }
}
