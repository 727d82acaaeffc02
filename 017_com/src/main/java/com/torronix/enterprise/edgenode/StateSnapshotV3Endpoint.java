/*
 * Declares the "state-snapshot/v3" controller API call, whose request has no attributes and whose
 * response groups state into a cache size report, a replication status and credentials, all three
 * required non-null. The replication status is built through of(), which converts an optional
 * refresh instant to epoch milliseconds and passes the parent key and last failure type through
 * unchanged.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.Valid;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.groups.ConvertGroup;

import java.time.Instant;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(typeImmutableNested = "*Impl", typeImmutableEnclosing = "*Impl")
public final class StateSnapshotV3Endpoint
    extends ControllerApiRequest<
        StateSnapshotV3Endpoint.StateSnapshotV3Request,
        StateSnapshotV3Endpoint.StateSnapshotV3Response> {

  StateSnapshotV3Endpoint() {
    super("state-snapshot/v3");
  }

  @JsonImmutableStyle
  public interface StateSnapshotV3Request
      extends BuildableValue<
          StateSnapshotV3Request,
          StateSnapshot3Impl.RequestImpl,
          StateSnapshot3Impl.RequestImpl.RequestBuilder> {

    interface StateSnapshotV3RequestBuilder
        extends ValueBuilder<StateSnapshotV3Request, StateSnapshot3Impl.RequestImpl.RequestBuilder> {}
  }

  @KeepProperties
  public static final class StateSnapshotV3Response {

    @NotNull
    public final CacheSizeReport cache;

    @NotNull
    public final StateSnapshotV3Replication replication;

    @NotNull
    @Valid
    @ConvertGroup(to = ValidationSequence.class)
    public final CacheCredentials2 accessControl;

    @JsonCreator
    public StateSnapshotV3Response(
        CacheSizeReport cache,
        StateSnapshotV3Replication replication,
        CacheCredentials2 accessControl) {
      this.cache = cache;
      this.replication = replication;
      this.accessControl = accessControl;
    }

    @KeepProperties
    public static final class StateSnapshotV3Replication {

      @Min(0)
      public final Long lastCatalogSyncAt;

      public final String parentKey;

      public final LastFailureType lastFailureType;

      StateSnapshotV3Replication(
          Long lastCatalogSyncAt, String parentKey, LastFailureType lastFailureType) {
        this.lastCatalogSyncAt = lastCatalogSyncAt;
        this.parentKey = parentKey;
        this.lastFailureType = lastFailureType;
      }

      public static StateSnapshotV3Replication of(
          @MaybeNull Instant catalogRefreshed,
          @MaybeNull String parentKey,
          @MaybeNull LastFailureType wireError) {
        // A null instant becomes a null millisecond count; otherwise, for example, an instant one
        // second after the epoch gives 1000.
        return new StateSnapshotV3Replication(
            catalogRefreshed == null ? null : catalogRefreshed.toEpochMilli(),
            parentKey,
            wireError);
      }

      @KeepProperties
      public enum LastFailureType {
        NETWORK_ERROR,
        OTHER_ERROR
      }
    }
  }
}
