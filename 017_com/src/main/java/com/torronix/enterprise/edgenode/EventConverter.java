package com.torronix.enterprise.edgenode;

import com.google.protobuf.StringValue;
import com.torronix.buildcache.rpc.cacheeventdescriptor.BlockEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyInMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.CopyOutMissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.EvictionEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.HitEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.InitEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.MissEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeCompleteEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeItemEvent_4;
import com.torronix.buildcache.rpc.cacheeventdescriptor.PurgeStartEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.RedundantStoreEvent_1;
import com.torronix.buildcache.rpc.cacheeventdescriptor.StoreEvent_2;
import com.torronix.buildcache.rpc.cacheeventdescriptor.TooLargeStoreEvent_1;
import com.torronix.edge.edge2controller.v1.BlockEvent;
import com.torronix.edge.edge2controller.v1.BlockOperation;
import com.torronix.edge.edge2controller.v1.CacheFamily;
import com.torronix.edge.edge2controller.v1.CopyInEvent;
import com.torronix.edge.edge2controller.v1.CopyInMissEvent;
import com.torronix.edge.edge2controller.v1.CopyOutEvent;
import com.torronix.edge.edge2controller.v1.CopyOutMissEvent;
import com.torronix.edge.edge2controller.v1.EvictionEvent;
import com.torronix.edge.edge2controller.v1.HitEvent;
import com.torronix.edge.edge2controller.v1.InitEvent;
import com.torronix.edge.edge2controller.v1.MissEvent;
import com.torronix.edge.edge2controller.v1.PurgeCause;
import com.torronix.edge.edge2controller.v1.PurgeCompleteEvent;
import com.torronix.edge.edge2controller.v1.PurgeItemEvent;
import com.torronix.edge.edge2controller.v1.PurgeStartEvent;
import com.torronix.edge.edge2controller.v1.RedundantStoreEvent;
import com.torronix.edge.edge2controller.v1.StoreEvent;
import com.torronix.edge.edge2controller.v1.TooLargeStoreEvent;

/**
 * Converts cache event descriptors to the gRPC data classes.
 */
public class EventConverter {

  /**
   * Converts an InitEvent_1 to a protobuf InitEvent
   *
   * @param init event to be converted
   * @return converted protobuf InitEvent
   */
  public static InitEvent toInitEvent(InitEvent_1 init) {
    // The counts are copied as given, with no null handling needed.
    return InitEvent.newBuilder()
        .setItems(init.items)
        .setSize(init.size)
        .build();
  }

  /**
   * Converts an HitEvent_1 to a protobuf HitEvent
   *
   * @param hit event to be converted
   * @return converted protobuf HitEvent
   */
  public static HitEvent toHitEvent(HitEvent_1 hit) {
    var hitBuilder = HitEvent.newBuilder()
        .setKey(hit.key)
        .setSize(hit.size);

    // Optional strings are set only when non-null, because protobuf setters reject null. An unset
    // client reads back as the empty string.
    if (hit.client != null) {
      hitBuilder.setClient(hit.client);
    }

    return hitBuilder.build();
  }

  /**
   * Converts an HitEvent_2 to a protobuf HitEvent
   *
   * @param hit event to be converted
   * @return converted protobuf HitEvent
   */
  public static HitEvent toTrustedHitEvent(HitEvent_2 hit) {
    var hitBuilder = HitEvent.newBuilder()
        .setKey(hit.key)
        .setSize(hit.size);

    if (hit.client != null) {
      hitBuilder.setClient(hit.client);
    }
    // The project id is sent only together with the trust flag. A project id without a trust flag
    // is dropped.
    if (hit.trusted != null) {
      // Unboxes the Boolean; the null check above guards it.
      hitBuilder.setTrusted(hit.trusted);
      if (hit.projectId != null) {
        hitBuilder.setProjectId(StringValue.of(hit.projectId));
      }
    }
    if (hit.entryType != null) {
      hitBuilder.setEntryType(hit.entryType);
    }
    // The family string must name a constant of the enum looked up below.
    if (hit.cacheFamily != null) {
      hitBuilder.setCacheFamily(toCacheFamily(hit.cacheFamily));
    }

    return hitBuilder.build();
  }

  /**
   * Converts an MissEvent_1 to a protobuf MissEvent
   *
   * @param miss event to be converted
   * @return converted protobuf MissEvent
   */
  public static MissEvent toMissEvent(MissEvent_1 miss) {
    var missBuilder = MissEvent.newBuilder().setKey(miss.key);

    if (miss.client != null) {
      missBuilder.setClient(miss.client);
    }

    return missBuilder.build();
  }

  /**
   * Converts an BlockEvent_1 to a protobuf BlockEvent
   *
   * @param block event to be converted
   * @return converted protobuf BlockEvent
   */
  public static BlockEvent toBlockEvent(BlockEvent_1 block) {
    // Unlike the other converters, client is set without a null check, so a null client throws
    // here.
    return BlockEvent.newBuilder()
        .addAllRuleId(block.ruleIds)
        .setKey(block.key)
        .setClient(block.client)
        .setOperation(switch (block.operation) {
          case STORE -> BlockOperation.BLOCK_OPERATION_STORE;
          case SERVE -> BlockOperation.BLOCK_OPERATION_SERVE;
        })
        .build();
  }

  /**
   * Converts an MissEvent_2 to a protobuf MissEvent
   *
   * @param miss event to be converted
   * @return converted protobuf MissEvent
   */
  public static MissEvent toFamilyMissEvent(MissEvent_2 miss) {
    // Carries family and entry type, which toMissEvent drops. Each is set only when non-null.
    var builder = MissEvent.newBuilder().setKey(miss.key);
    if (miss.client != null) {
      builder.setClient(miss.client);
    }
    if (miss.cacheFamily != null) {
      builder.setCacheFamily(toCacheFamily(miss.cacheFamily));
    }
    if (miss.entryType != null) {
      builder.setEntryType(miss.entryType);
    }
    return builder.build();
  }

  private static CacheFamily toCacheFamily(String cacheFamily) {
    // valueOf throws IllegalArgumentException for a name that is not a constant of that enum.
    return switch (com.torronix.enterprise.edgenode.CacheFamily.valueOf(cacheFamily)) {
      case BUILD_CACHE -> CacheFamily.CACHE_FAMILY_BUILD_CACHE;
      case UNIVERSAL_CACHE -> CacheFamily.CACHE_FAMILY_UNIVERSAL_CACHE;
    };
  }

  /**
   * Converts an StoreEvent_2 to a protobuf StoreEvent
   *
   * @param store event to be converted
   * @return converted protobuf StoreEvent
   */
  public static StoreEvent toStoreEvent(StoreEvent_2 store) {
    // A null project id becomes an empty StringValue here, whereas hits leave it unset. The
    // overwrite flag is always copied.
    var storeBuilder = StoreEvent.newBuilder()
        .setKey(store.key)
        .setProjectId(store.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(store.projectId))
        .setSize(store.size)
        .setOverwrite(store.overwrite);

    if (store.client != null) {
      storeBuilder.setClient(store.client);
    }

    return storeBuilder.build();
  }

  /**
   * Converts an RedundantStoreEvent_1 to a protobuf RedundantStoreEvent
   *
   * @param redundantStore event to be converted
   * @return converted protobuf RedundantStoreEvent
   */
  public static RedundantStoreEvent toRedundantStoreEvent(RedundantStoreEvent_1 redundantStore) {
    var redundantStoreBuilder = RedundantStoreEvent.newBuilder().setKey(redundantStore.key);
    if (redundantStore.client != null) {
      redundantStoreBuilder.setClient(redundantStore.client);
    }
    return redundantStoreBuilder.build();
  }

  /**
   * Converts an TooLargeStoreEvent_1 to a protobuf TooLargeStoreEvent
   *
   * @param tooLargeStore event to be converted
   * @return converted protobuf TooLargeStoreEvent
   */
  public static TooLargeStoreEvent toTooLargeStoreEvent(TooLargeStoreEvent_1 tooLargeStore) {
    // Key, size and consumed flag are always set; only the client is optional.
    var tooLargeStoreBuilder = TooLargeStoreEvent.newBuilder().setKey(tooLargeStore.key).setSize(tooLargeStore.size).setConsumed(tooLargeStore.consumed);
    if (tooLargeStore.client != null) {
      tooLargeStoreBuilder.setClient(tooLargeStore.client);
    }
    return tooLargeStoreBuilder.build();
  }

  /**
   * Converts an PurgeStartEvent_1 to a protobuf PurgeStartEvent
   *
   * @param purgeStart event to be converted
   * @return converted protobuf PurgeStartEvent
   */
  public static PurgeStartEvent toPurgeStartEvent(PurgeStartEvent_1 purgeStart) {
    return PurgeStartEvent.newBuilder().build();
  }

  /**
   * Converts an PurgeItemEvent_4 to a protobuf PurgeItemEvent
   *
   * @param purgeItem event to be converted
   * @return converted protobuf PurgeItemEvent
   */
  public static PurgeItemEvent toPurgeItemEvent(PurgeItemEvent_4 purgeItem) {
    // A null project id becomes an empty StringValue. The size is 0 for missing-file purges, as
    // recorded by CacheEventReporter.
    return PurgeItemEvent.newBuilder()
        .setKey(purgeItem.key)
        .setProjectId(purgeItem.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(purgeItem.projectId))
        .setSize(purgeItem.size)
        .setCause(toProtoPurgeCause(purgeItem.cause))
        .build();
  }

  /**
   * One-to-one mapping by name. A new cause constant must be added here or compilation fails.
   */
  private static PurgeCause toProtoPurgeCause(PurgeItemEvent_4.PurgeCause cause) {
    return switch (cause) {
      case FULL -> PurgeCause.FULL;
      case SINGLE -> PurgeCause.SINGLE;
      case MISSING_FILE -> PurgeCause.MISSING_FILE;
    };
  }

  /**
   * Converts an PurgeCompleteEvent_1 to a protobuf PurgeCompleteEvent
   *
   * @param purgeComplete event to be converted
   * @return converted protobuf PurgeCompleteEvent
   */
  public static PurgeCompleteEvent toPurgeCompleteEvent(PurgeCompleteEvent_1 purgeComplete) {
    // The duration is in milliseconds, since CacheEventReporter records time.toMillis().
    return PurgeCompleteEvent.newBuilder()
        .setItemsPurged(purgeComplete.itemsPurged)
        .setSizePurged(purgeComplete.sizePurged)
        .setDuration(purgeComplete.duration)
        .build();
  }

  /**
   * Converts an EvictionEvent_1 to a protobuf EvictionEvent
   *
   * @param eviction event to be converted
   * @return converted protobuf EvictionEvent
   */
  public static EvictionEvent toEvictionEvent(EvictionEvent_1 eviction) {
    return EvictionEvent.newBuilder()
        .setKey(eviction.key)
        .setProjectId(eviction.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(eviction.projectId))
        .setSize(eviction.size)
        .build();
  }

  /**
   * Converts an CopyInEvent_2 to a protobuf CopyInEvent
   *
   * @param copyIn event to be converted
   * @return converted protobuf CopyInEvent
   */
  public static CopyInEvent toCopyInEvent(CopyInEvent_2 copyIn) {
    // Node is set without a null check. No client is carried, and a null project id becomes an
    // empty StringValue.
    return CopyInEvent.newBuilder()
        .setKey(copyIn.key)
        .setSize(copyIn.size)
        .setDuration(copyIn.duration)
        .setNode(copyIn.node)
        .setProjectId(copyIn.projectId == null ? StringValue.getDefaultInstance() : StringValue.of(copyIn.projectId))
        .build();
  }

  /**
   * Converts an CopyOutEvent_1 to a protobuf CopyOutEvent
   *
   * @param copyOut event to be converted
   * @return converted protobuf CopyOutEvent
   */
  public static CopyOutEvent toCopyOutEvent(CopyOutEvent_1 copyOut) {
    // Node is required; the client is optional.
    var copyOutBuilder = CopyOutEvent.newBuilder()
        .setKey(copyOut.key)
        .setSize(copyOut.size)
        .setNode(copyOut.node);

    if (copyOut.client != null) {
      copyOutBuilder.setClient(copyOut.client);
    }

    return copyOutBuilder.build();
  }

  /**
   * Converts an CopyInMissEvent_1 to a protobuf CopyInMissEvent
   *
   * @param copyInMiss event to be converted
   * @return converted protobuf CopyInMissEvent
   */
  public static CopyInMissEvent toCopyInMissEvent(CopyInMissEvent_1 copyInMiss) {
    // Carries only key and node; this event has no client or size.
    return CopyInMissEvent.newBuilder()
        .setKey(copyInMiss.key)
        .setNode(copyInMiss.node)
        .build();
  }

  /**
   * Converts an CopyOutMissEvent_1 to a protobuf CopyOutMissEvent
   *
   * @param copyOutMiss event to be converted
   * @return converted protobuf CopyOutMissEvent
   */
  public static CopyOutMissEvent toCopyOutMissEvent(CopyOutMissEvent_1 copyOutMiss) {
    var copyOutMissBuilder = CopyOutMissEvent.newBuilder()
        .setKey(copyOutMiss.key)
        .setNode(copyOutMiss.node);

    if (copyOutMiss.client != null) {
      copyOutMissBuilder.setClient(copyOutMiss.client);
    }

    return copyOutMissBuilder.build();
  }
}
