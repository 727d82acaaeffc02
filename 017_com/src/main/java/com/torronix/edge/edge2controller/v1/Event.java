/*
 * Holds one immutable event record for the protocol buffers runtime: an optional common-attributes
 * submessage in field 1 and at most one of fourteen payload submessages in fields 2 to 15, chosen
 * by a stored case number. Values are assembled in the nested Builder, either through setters or
 * by reading tagged bytes in its stream mergeFrom. buildPartial then copies the builder's presence
 * bit, case number and payload into a new message. Serialization, size, equality and hashing all
 * visit common first, then the one active payload, then unknown fields. Descriptors and reflection
 * tables come from EventServiceProto.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.RuntimeVersion;

/**
 * Immutable message type; every instance other than the default instance is created by
 * Builder.buildPartial, which fills the package-private fields below directly after construction,
 * so nothing in this class changes them afterwards.
 */
public final class Event extends GeneratedMessage implements EventOrBuilder {
  private static final long serialVersionUID = 0L;
  /**
   * Used by Builder.buildPartial: the superclass takes what it needs from the builder (such as
   * unknown fields), and buildPartial0 and buildPartialOneofs then copy common and the payload
   * into the new object.
   */
  Event(GeneratedMessage.Builder<?> builder) {
    super(builder);
  }
  /**
   * Only the static initializer calls this, to create DEFAULT_INSTANCE with no bits set and case
   * 0, which every getter below falls back to.
   */
  private Event() {
  }
  /**
   * The descriptor is owned by EventServiceProto; hashCode mixes its hash into every message hash,
   * so equal field values under a different descriptor hash differently.
   */
  public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
    return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor;
  }

  /**
   * Reflection-based field access (used by the runtime's generic merge, text formatting and
   * similar) goes through this table; ensureFieldAccessorsInitialized binds it to both Event and
   * Builder before it is handed out.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Event_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            Event.class, Builder.class);
  }

  /**
   * Presence bits for non-oneof fields; only bit 0x1 is used, marking common as set. It is
   * package-private so Builder.buildPartial0 can write it, and presence is read from this bit, not
   * from common_ being non-null.
   */
  int bitField0_;
  /**
   * Oneof discriminator: 0 means no payload, and 2 through 15 equal the field number of the
   * payload stored in eventType_. Every assignment in this file stores one of those values.
   */
  int eventTypeCase_ = 0;
  @SuppressWarnings("serial")
  java.lang.Object eventType_;
  /**
   * Names the possible states of the payload oneof; each constant carries the field number that
   * also appears in eventTypeCase_, so conversion is a plain number lookup in forNumber.
   */
  public enum EventTypeCase
      implements AbstractMessageLite.InternalOneOfEnum,
          Internal.EnumLite {
    /**
     * Field numbers 2 to 15 run in the same order as the constants, and number 1 is absent because
     * it belongs to common, which is outside the oneof.
     */
    INIT(2),
    HIT(3),
    MISS(4),
    STORE(5),
    REDUNDANTSTORE(6),
    TOOLARGESTORE(7),
    PURGESTART(8),
    PURGEITEM(9),
    PURGECOMPLETE(10),
    EVICTION(11),
    COPYIN(12),
    COPYOUT(13),
    COPYINMISS(14),
    COPYOUTMISS(15),
    /**
     * Declared last but numbered 0, the value eventTypeCase_ holds when no payload is set; clear
     * and every clearX method that matches the active case return to it.
     */
    EVENTTYPE_NOT_SET(0);
    /**
     * The field number passed to the constructor; getNumber returns it unchanged.
     */
    private final int value;
    private EventTypeCase(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @java.lang.Deprecated
    public static EventTypeCase valueOf(int value) {
      // Kept for callers of the older name; it returns exactly what forNumber returns, including
      // null for unknown numbers.
      return forNumber(value);
    }

    /**
     * Maps a stored number back to its constant with a switch. Example: forNumber(9) gives
     * PURGEITEM and forNumber(0) gives EVENTTYPE_NOT_SET, while forNumber(1), forNumber(16) or any
     * negative value fall to default and return null, so callers passing outside numbers must
     * handle null.
     */
    public static EventTypeCase forNumber(int value) {
      switch (value) {
        case 2: return INIT;
        case 3: return HIT;
        case 4: return MISS;
        case 5: return STORE;
        case 6: return REDUNDANTSTORE;
        case 7: return TOOLARGESTORE;
        case 8: return PURGESTART;
        case 9: return PURGEITEM;
        case 10: return PURGECOMPLETE;
        case 11: return EVICTION;
        case 12: return COPYIN;
        case 13: return COPYOUT;
        case 14: return COPYINMISS;
        case 15: return COPYOUTMISS;
        case 0: return EVENTTYPE_NOT_SET;
        default: return null;
      }
    }
    /**
     * Returns the field number, which for payload constants is also the tag's field part used in
     * writeTo; EVENTTYPE_NOT_SET yields 0.
     */
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Converts the stored discriminator; because eventTypeCase_ only ever holds 0 or 2 through 15,
   * the result is not null, which equals relies on when it calls .equals on the returned constant.
   */
  public EventTypeCase
  getEventTypeCase() {
    return EventTypeCase.forNumber(
        eventTypeCase_);
  }

  /**
   * Field number of common; hashCode mixes it in before the value's hash so that presence of
   * common changes the hash.
   */
  public static final int COMMON_FIELD_NUMBER = 1;
  /**
   * Null in the default instance and in messages built without common; a non-null value is only
   * meaningful when bit 0x1 of bitField0_ is set.
   */
  CommonEventAttributes common_;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
   * @return Whether the common field is set.
   */
  @java.lang.Override
  public boolean hasCommon() {
    // Reads presence from the bit, so a common set to an empty CommonEventAttributes still reports
    // true, which distinguishes an explicitly empty value from an absent one.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
   * @return The common.
   */
  @java.lang.Override
  public CommonEventAttributes getCommon() {
    // Never returns null: an absent common yields the shared default instance, so callers that
    // must tell absent from empty have to call hasCommon first.
    return common_ == null ? CommonEventAttributes.getDefaultInstance() : common_;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
   */
  @java.lang.Override
  public CommonEventAttributesOrBuilder getCommonOrBuilder() {
    // Same value as getCommon, typed as the read-only interface shared with the builder so code
    // can read either without converting.
    return common_ == null ? CommonEventAttributes.getDefaultInstance() : common_;
  }

  /**
   * Field number of the init payload; on the wire it appears under tag 18, that is 2 × 8 plus wire
   * type 2 for length-delimited data.
   */
  public static final int INIT_FIELD_NUMBER = 2;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
   * @return Whether the init field is set.
   */
  @java.lang.Override
  public boolean hasInit() {
    // True only while init is the active payload; setting any other payload in the builder
    // overwrites the case number, so at most one hasX method of the oneof is true at a time.
    return eventTypeCase_ == 2;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
   * @return The init.
   */
  @java.lang.Override
  public InitEvent getInit() {
    // The cast depends on the rule that case 2 is stored together with an InitEvent value; the
    // builder sets both in the same method.
    if (eventTypeCase_ == 2) {
       return (InitEvent) eventType_;
    }
    // When another payload or none is active, the default InitEvent is returned instead of null,
    // so getInit().getSomething() does not need a null check.
    return InitEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
   */
  @java.lang.Override
  public InitEventOrBuilder getInitOrBuilder() {
    // Same lookup as getInit, returned through the shared read interface.
    if (eventTypeCase_ == 2) {
       return (InitEvent) eventType_;
    }
    return InitEvent.getDefaultInstance();
  }

  /**
   * Field number of the hit payload; its wire tag is 26, from 3 × 8 + 2.
   */
  public static final int HIT_FIELD_NUMBER = 3;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
   * @return Whether the hit field is set.
   */
  @java.lang.Override
  public boolean hasHit() {
    // Presence of hit is decided solely by the case number; there is no separate bit for oneof
    // members.
    return eventTypeCase_ == 3;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
   * @return The hit.
   */
  @java.lang.Override
  public HitEvent getHit() {
    // Returns the stored HitEvent only for case 3; with any other case the default HitEvent comes
    // back, even if a hit value was set earlier and later replaced.
    if (eventTypeCase_ == 3) {
       return (HitEvent) eventType_;
    }
    return HitEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
   */
  @java.lang.Override
  public HitEventOrBuilder getHitOrBuilder() {
    if (eventTypeCase_ == 3) {
       return (HitEvent) eventType_;
    }
    return HitEvent.getDefaultInstance();
  }

  /**
   * Field number of the miss payload; its wire tag is 34, from 4 × 8 + 2.
   */
  public static final int MISS_FIELD_NUMBER = 4;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
   * @return Whether the miss field is set.
   */
  @java.lang.Override
  public boolean hasMiss() {
    return eventTypeCase_ == 4;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
   * @return The miss.
   */
  @java.lang.Override
  public MissEvent getMiss() {
    // Case 4 guards the cast; with any other case the shared default MissEvent is returned
    // instead.
    if (eventTypeCase_ == 4) {
       return (MissEvent) eventType_;
    }
    return MissEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
   */
  @java.lang.Override
  public MissEventOrBuilder getMissOrBuilder() {
    if (eventTypeCase_ == 4) {
       return (MissEvent) eventType_;
    }
    return MissEvent.getDefaultInstance();
  }

  /**
   * Field number of the store payload; its wire tag is 42, from 5 × 8 + 2.
   */
  public static final int STORE_FIELD_NUMBER = 5;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
   * @return Whether the store field is set.
   */
  @java.lang.Override
  public boolean hasStore() {
    return eventTypeCase_ == 5;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
   * @return The store.
   */
  @java.lang.Override
  public StoreEvent getStore() {
    // Case 5 guards the cast to StoreEvent; otherwise the default StoreEvent instance is returned.
    if (eventTypeCase_ == 5) {
       return (StoreEvent) eventType_;
    }
    return StoreEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
   */
  @java.lang.Override
  public StoreEventOrBuilder getStoreOrBuilder() {
    if (eventTypeCase_ == 5) {
       return (StoreEvent) eventType_;
    }
    return StoreEvent.getDefaultInstance();
  }

  /**
   * Field number of the redundantStore payload; its wire tag is 50, from 6 × 8 + 2.
   */
  public static final int REDUNDANTSTORE_FIELD_NUMBER = 6;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
   * @return Whether the redundantStore field is set.
   */
  @java.lang.Override
  public boolean hasRedundantStore() {
    return eventTypeCase_ == 6;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
   * @return The redundantStore.
   */
  @java.lang.Override
  public RedundantStoreEvent getRedundantStore() {
    // Case 6 guards the cast; any other case yields the default RedundantStoreEvent.
    if (eventTypeCase_ == 6) {
       return (RedundantStoreEvent) eventType_;
    }
    return RedundantStoreEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
   */
  @java.lang.Override
  public RedundantStoreEventOrBuilder getRedundantStoreOrBuilder() {
    if (eventTypeCase_ == 6) {
       return (RedundantStoreEvent) eventType_;
    }
    return RedundantStoreEvent.getDefaultInstance();
  }

  /**
   * Field number of the tooLargeStore payload; its wire tag is 58, from 7 × 8 + 2.
   */
  public static final int TOOLARGESTORE_FIELD_NUMBER = 7;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
   * @return Whether the tooLargeStore field is set.
   */
  @java.lang.Override
  public boolean hasTooLargeStore() {
    return eventTypeCase_ == 7;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
   * @return The tooLargeStore.
   */
  @java.lang.Override
  public TooLargeStoreEvent getTooLargeStore() {
    // Case 7 guards the cast; any other case yields the default TooLargeStoreEvent.
    if (eventTypeCase_ == 7) {
       return (TooLargeStoreEvent) eventType_;
    }
    return TooLargeStoreEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
   */
  @java.lang.Override
  public TooLargeStoreEventOrBuilder getTooLargeStoreOrBuilder() {
    if (eventTypeCase_ == 7) {
       return (TooLargeStoreEvent) eventType_;
    }
    return TooLargeStoreEvent.getDefaultInstance();
  }

  /**
   * Field number of the purgeStart payload; its wire tag is 66, from 8 × 8 + 2.
   */
  public static final int PURGESTART_FIELD_NUMBER = 8;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
   * @return Whether the purgeStart field is set.
   */
  @java.lang.Override
  public boolean hasPurgeStart() {
    return eventTypeCase_ == 8;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
   * @return The purgeStart.
   */
  @java.lang.Override
  public PurgeStartEvent getPurgeStart() {
    // Case 8 guards the cast; any other case yields the default PurgeStartEvent.
    if (eventTypeCase_ == 8) {
       return (PurgeStartEvent) eventType_;
    }
    return PurgeStartEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
   */
  @java.lang.Override
  public PurgeStartEventOrBuilder getPurgeStartOrBuilder() {
    if (eventTypeCase_ == 8) {
       return (PurgeStartEvent) eventType_;
    }
    return PurgeStartEvent.getDefaultInstance();
  }

  /**
   * Field number of the purgeItem payload; its wire tag is 74, from 9 × 8 + 2.
   */
  public static final int PURGEITEM_FIELD_NUMBER = 9;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
   * @return Whether the purgeItem field is set.
   */
  @java.lang.Override
  public boolean hasPurgeItem() {
    return eventTypeCase_ == 9;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
   * @return The purgeItem.
   */
  @java.lang.Override
  public PurgeItemEvent getPurgeItem() {
    // Case 9 guards the cast; any other case yields the default PurgeItemEvent.
    if (eventTypeCase_ == 9) {
       return (PurgeItemEvent) eventType_;
    }
    return PurgeItemEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
   */
  @java.lang.Override
  public PurgeItemEventOrBuilder getPurgeItemOrBuilder() {
    if (eventTypeCase_ == 9) {
       return (PurgeItemEvent) eventType_;
    }
    return PurgeItemEvent.getDefaultInstance();
  }

  /**
   * Field number of the purgeComplete payload; its wire tag is 82, from 10 × 8 + 2.
   */
  public static final int PURGECOMPLETE_FIELD_NUMBER = 10;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
   * @return Whether the purgeComplete field is set.
   */
  @java.lang.Override
  public boolean hasPurgeComplete() {
    return eventTypeCase_ == 10;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
   * @return The purgeComplete.
   */
  @java.lang.Override
  public PurgeCompleteEvent getPurgeComplete() {
    // Case 10 guards the cast; any other case yields the default PurgeCompleteEvent.
    if (eventTypeCase_ == 10) {
       return (PurgeCompleteEvent) eventType_;
    }
    return PurgeCompleteEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
   */
  @java.lang.Override
  public PurgeCompleteEventOrBuilder getPurgeCompleteOrBuilder() {
    if (eventTypeCase_ == 10) {
       return (PurgeCompleteEvent) eventType_;
    }
    return PurgeCompleteEvent.getDefaultInstance();
  }

  /**
   * Field number of the eviction payload; its wire tag is 90, from 11 × 8 + 2.
   */
  public static final int EVICTION_FIELD_NUMBER = 11;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
   * @return Whether the eviction field is set.
   */
  @java.lang.Override
  public boolean hasEviction() {
    return eventTypeCase_ == 11;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
   * @return The eviction.
   */
  @java.lang.Override
  public EvictionEvent getEviction() {
    // Case 11 guards the cast; any other case yields the default EvictionEvent.
    if (eventTypeCase_ == 11) {
       return (EvictionEvent) eventType_;
    }
    return EvictionEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
   */
  @java.lang.Override
  public EvictionEventOrBuilder getEvictionOrBuilder() {
    if (eventTypeCase_ == 11) {
       return (EvictionEvent) eventType_;
    }
    return EvictionEvent.getDefaultInstance();
  }

  /**
   * Field number of the copyIn payload; its wire tag is 98, from 12 × 8 + 2.
   */
  public static final int COPYIN_FIELD_NUMBER = 12;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
   * @return Whether the copyIn field is set.
   */
  @java.lang.Override
  public boolean hasCopyIn() {
    return eventTypeCase_ == 12;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
   * @return The copyIn.
   */
  @java.lang.Override
  public CopyInEvent getCopyIn() {
    // Case 12 guards the cast; any other case yields the default CopyInEvent.
    if (eventTypeCase_ == 12) {
       return (CopyInEvent) eventType_;
    }
    return CopyInEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
   */
  @java.lang.Override
  public CopyInEventOrBuilder getCopyInOrBuilder() {
    if (eventTypeCase_ == 12) {
       return (CopyInEvent) eventType_;
    }
    return CopyInEvent.getDefaultInstance();
  }

  /**
   * Field number of the copyOut payload; its wire tag is 106, from 13 × 8 + 2.
   */
  public static final int COPYOUT_FIELD_NUMBER = 13;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
   * @return Whether the copyOut field is set.
   */
  @java.lang.Override
  public boolean hasCopyOut() {
    return eventTypeCase_ == 13;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
   * @return The copyOut.
   */
  @java.lang.Override
  public CopyOutEvent getCopyOut() {
    // Case 13 guards the cast; any other case yields the default CopyOutEvent.
    if (eventTypeCase_ == 13) {
       return (CopyOutEvent) eventType_;
    }
    return CopyOutEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
   */
  @java.lang.Override
  public CopyOutEventOrBuilder getCopyOutOrBuilder() {
    if (eventTypeCase_ == 13) {
       return (CopyOutEvent) eventType_;
    }
    return CopyOutEvent.getDefaultInstance();
  }

  /**
   * Field number of the copyInMiss payload; its wire tag is 114, from 14 × 8 + 2.
   */
  public static final int COPYINMISS_FIELD_NUMBER = 14;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
   * @return Whether the copyInMiss field is set.
   */
  @java.lang.Override
  public boolean hasCopyInMiss() {
    return eventTypeCase_ == 14;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
   * @return The copyInMiss.
   */
  @java.lang.Override
  public CopyInMissEvent getCopyInMiss() {
    // Case 14 guards the cast; any other case yields the default CopyInMissEvent.
    if (eventTypeCase_ == 14) {
       return (CopyInMissEvent) eventType_;
    }
    return CopyInMissEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
   */
  @java.lang.Override
  public CopyInMissEventOrBuilder getCopyInMissOrBuilder() {
    if (eventTypeCase_ == 14) {
       return (CopyInMissEvent) eventType_;
    }
    return CopyInMissEvent.getDefaultInstance();
  }

  /**
   * Field number of the copyOutMiss payload, the highest in the message; its wire tag is 122, from
   * 15 × 8 + 2, which still fits in one byte because it is below 128.
   */
  public static final int COPYOUTMISS_FIELD_NUMBER = 15;
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
   * @return Whether the copyOutMiss field is set.
   */
  @java.lang.Override
  public boolean hasCopyOutMiss() {
    return eventTypeCase_ == 15;
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
   * @return The copyOutMiss.
   */
  @java.lang.Override
  public CopyOutMissEvent getCopyOutMiss() {
    // Case 15 guards the cast; any other case yields the default CopyOutMissEvent.
    if (eventTypeCase_ == 15) {
       return (CopyOutMissEvent) eventType_;
    }
    return CopyOutMissEvent.getDefaultInstance();
  }
  /**
   * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
   */
  @java.lang.Override
  public CopyOutMissEventOrBuilder getCopyOutMissOrBuilder() {
    if (eventTypeCase_ == 15) {
       return (CopyOutMissEvent) eventType_;
    }
    return CopyOutMissEvent.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 means not yet computed, 1 means initialized, 0 means not; the only
   * assignment in this file stores 1.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * The message declares no required fields, so the check reduces to filling the cache; no path
   * here stores 0, and the method returns true once the cache is set. Builder.build relies on this
   * when deciding whether to throw.
   */
  @java.lang.Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields in ascending field-number order: common, then the active payload, then unknown
   * fields. Because eventTypeCase_ holds one number, at most one of the fourteen payload checks
   * below matches, so each message writes no more than one payload.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Presence comes from the bit, so an explicitly set empty common is still written as tag 10
    // followed by length 0.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeMessage(1, getCommon());
    }
    // Each check compares against a single case number; writeMessage emits the tag, a varint
    // length and then the payload's own bytes.
    if (eventTypeCase_ == 2) {
      output.writeMessage(2, (InitEvent) eventType_);
    }
    if (eventTypeCase_ == 3) {
      output.writeMessage(3, (HitEvent) eventType_);
    }
    if (eventTypeCase_ == 4) {
      output.writeMessage(4, (MissEvent) eventType_);
    }
    if (eventTypeCase_ == 5) {
      output.writeMessage(5, (StoreEvent) eventType_);
    }
    if (eventTypeCase_ == 6) {
      output.writeMessage(6, (RedundantStoreEvent) eventType_);
    }
    if (eventTypeCase_ == 7) {
      output.writeMessage(7, (TooLargeStoreEvent) eventType_);
    }
    if (eventTypeCase_ == 8) {
      output.writeMessage(8, (PurgeStartEvent) eventType_);
    }
    if (eventTypeCase_ == 9) {
      output.writeMessage(9, (PurgeItemEvent) eventType_);
    }
    if (eventTypeCase_ == 10) {
      output.writeMessage(10, (PurgeCompleteEvent) eventType_);
    }
    if (eventTypeCase_ == 11) {
      output.writeMessage(11, (EvictionEvent) eventType_);
    }
    if (eventTypeCase_ == 12) {
      output.writeMessage(12, (CopyInEvent) eventType_);
    }
    if (eventTypeCase_ == 13) {
      output.writeMessage(13, (CopyOutEvent) eventType_);
    }
    if (eventTypeCase_ == 14) {
      output.writeMessage(14, (CopyInMissEvent) eventType_);
    }
    if (eventTypeCase_ == 15) {
      output.writeMessage(15, (CopyOutMissEvent) eventType_);
    }
    // Unknown fields kept from parsing are written last, so fields this class does not know about
    // survive a parse and re-serialize round trip.
    getUnknownFields().writeTo(output);
  }

  /**
   * Computes the exact byte count writeTo will produce and caches it in memoizedSize; -1 marks it
   * as not yet computed. The message is not modified after building, so the cached value stays
   * valid.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (((bitField0_ & 0x00000001) != 0)) {
      // computeMessageSize counts the tag, the length prefix and the body. Example: a common whose
      // body is 5 bytes adds 1 tag byte (10) + 1 length byte (5) + 5 = 7 bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(1, getCommon());
    }
    // The payload checks mirror writeTo exactly; if a branch were added to one method and not the
    // other, the size handed to length-prefixed writers would disagree with the bytes written.
    if (eventTypeCase_ == 2) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(2, (InitEvent) eventType_);
    }
    if (eventTypeCase_ == 3) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(3, (HitEvent) eventType_);
    }
    if (eventTypeCase_ == 4) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(4, (MissEvent) eventType_);
    }
    if (eventTypeCase_ == 5) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(5, (StoreEvent) eventType_);
    }
    if (eventTypeCase_ == 6) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, (RedundantStoreEvent) eventType_);
    }
    if (eventTypeCase_ == 7) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(7, (TooLargeStoreEvent) eventType_);
    }
    if (eventTypeCase_ == 8) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(8, (PurgeStartEvent) eventType_);
    }
    if (eventTypeCase_ == 9) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(9, (PurgeItemEvent) eventType_);
    }
    if (eventTypeCase_ == 10) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(10, (PurgeCompleteEvent) eventType_);
    }
    if (eventTypeCase_ == 11) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(11, (EvictionEvent) eventType_);
    }
    if (eventTypeCase_ == 12) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, (CopyInEvent) eventType_);
    }
    if (eventTypeCase_ == 13) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, (CopyOutEvent) eventType_);
    }
    if (eventTypeCase_ == 14) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(14, (CopyInMissEvent) eventType_);
    }
    if (eventTypeCase_ == 15) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(15, (CopyOutMissEvent) eventType_);
    }
    // Unknown fields are counted last, matching their position in writeTo.
    size += getUnknownFields().getSerializedSize();
    // Stored so later calls, including those made while writing this message nested in a parent,
    // return in constant time.
    memoizedSize = size;
    return size;
  }

  /**
   * Two events are equal when common presence and value match, the same payload case is active
   * with equal payloads, and unknown fields match. Any object that is not an Event is handed to
   * the superclass comparison.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof Event)) {
      return super.equals(obj);
    }
    Event other = (Event) obj;

    // Presence is compared before content because getCommon returns the default for an absent
    // field; without this step an absent common would equal an explicitly set empty one.
    if (hasCommon() != other.hasCommon()) return false;
    if (hasCommon()) {
      if (!getCommon()
          .equals(other.getCommon())) return false;
    }
    // Comparing the cases first means the switch below only needs this message's case: both sides
    // are known to hold the same payload kind.
    if (!getEventTypeCase().equals(other.getEventTypeCase())) return false;
    // Each branch compares one payload type; for example with case 9 on both sides, only
    // getPurgeItem() values are compared and the other thirteen getters are not called.
    switch (eventTypeCase_) {
      case 2:
        if (!getInit()
            .equals(other.getInit())) return false;
        break;
      case 3:
        if (!getHit()
            .equals(other.getHit())) return false;
        break;
      case 4:
        if (!getMiss()
            .equals(other.getMiss())) return false;
        break;
      case 5:
        if (!getStore()
            .equals(other.getStore())) return false;
        break;
      case 6:
        if (!getRedundantStore()
            .equals(other.getRedundantStore())) return false;
        break;
      case 7:
        if (!getTooLargeStore()
            .equals(other.getTooLargeStore())) return false;
        break;
      case 8:
        if (!getPurgeStart()
            .equals(other.getPurgeStart())) return false;
        break;
      case 9:
        if (!getPurgeItem()
            .equals(other.getPurgeItem())) return false;
        break;
      case 10:
        if (!getPurgeComplete()
            .equals(other.getPurgeComplete())) return false;
        break;
      case 11:
        if (!getEviction()
            .equals(other.getEviction())) return false;
        break;
      case 12:
        if (!getCopyIn()
            .equals(other.getCopyIn())) return false;
        break;
      case 13:
        if (!getCopyOut()
            .equals(other.getCopyOut())) return false;
        break;
      case 14:
        if (!getCopyInMiss()
            .equals(other.getCopyInMiss())) return false;
        break;
      case 15:
        if (!getCopyOutMiss()
            .equals(other.getCopyOutMiss())) return false;
        break;
      // With no payload on either side there is nothing more to compare in the oneof.
      case 0:
      default:
    }
    // Unknown fields take part in equality, so two messages that differ only in fields unknown to
    // this class are not equal.
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  /**
   * Caches the hash in memoizedHashCode, with 0 meaning not computed; a message whose hash happens
   * to be 0 is recomputed on each call but still returns the same value.
   */
  @java.lang.Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Mixing starts at 41 and folds in the descriptor hash as 19 × hash + descriptorHash; int
    // arithmetic wraps on overflow, which is acceptable for hashing.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasCommon()) {
      // Each present field adds 37 × hash + its field number and then 53 × hash + its value hash;
      // including the number keeps equal values in different fields from hashing alike.
      hash = (37 * hash) + COMMON_FIELD_NUMBER;
      hash = (53 * hash) + getCommon().hashCode();
    }
    // Only the active payload is hashed, using the same constants; for example, with case 3 the
    // steps are hash = 37 × hash + 3 and then hash = 53 × hash + getHit().hashCode().
    switch (eventTypeCase_) {
      case 2:
        hash = (37 * hash) + INIT_FIELD_NUMBER;
        hash = (53 * hash) + getInit().hashCode();
        break;
      case 3:
        hash = (37 * hash) + HIT_FIELD_NUMBER;
        hash = (53 * hash) + getHit().hashCode();
        break;
      case 4:
        hash = (37 * hash) + MISS_FIELD_NUMBER;
        hash = (53 * hash) + getMiss().hashCode();
        break;
      case 5:
        hash = (37 * hash) + STORE_FIELD_NUMBER;
        hash = (53 * hash) + getStore().hashCode();
        break;
      case 6:
        hash = (37 * hash) + REDUNDANTSTORE_FIELD_NUMBER;
        hash = (53 * hash) + getRedundantStore().hashCode();
        break;
      case 7:
        hash = (37 * hash) + TOOLARGESTORE_FIELD_NUMBER;
        hash = (53 * hash) + getTooLargeStore().hashCode();
        break;
      case 8:
        hash = (37 * hash) + PURGESTART_FIELD_NUMBER;
        hash = (53 * hash) + getPurgeStart().hashCode();
        break;
      case 9:
        hash = (37 * hash) + PURGEITEM_FIELD_NUMBER;
        hash = (53 * hash) + getPurgeItem().hashCode();
        break;
      case 10:
        hash = (37 * hash) + PURGECOMPLETE_FIELD_NUMBER;
        hash = (53 * hash) + getPurgeComplete().hashCode();
        break;
      case 11:
        hash = (37 * hash) + EVICTION_FIELD_NUMBER;
        hash = (53 * hash) + getEviction().hashCode();
        break;
      case 12:
        hash = (37 * hash) + COPYIN_FIELD_NUMBER;
        hash = (53 * hash) + getCopyIn().hashCode();
        break;
      case 13:
        hash = (37 * hash) + COPYOUT_FIELD_NUMBER;
        hash = (53 * hash) + getCopyOut().hashCode();
        break;
      case 14:
        hash = (37 * hash) + COPYINMISS_FIELD_NUMBER;
        hash = (53 * hash) + getCopyInMiss().hashCode();
        break;
      case 15:
        hash = (37 * hash) + COPYOUTMISS_FIELD_NUMBER;
        hash = (53 * hash) + getCopyOutMiss().hashCode();
        break;
      // No payload adds nothing, so an event with only common set hashes from the descriptor,
      // common and unknown fields alone.
      case 0:
      default:
    }
    // Unknown fields are folded in last with factor 29, matching their part in equals so equal
    // messages give equal hashes.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Parses a whole buffer as one Event through PARSER; malformed bytes raise
   * InvalidProtocolBufferException.
   */
  public static Event parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * Same as the plain buffer form, with the registry passed down to nested readMessage calls;
   * Builder.mergeFrom rejects a null registry with NullPointerException.
   */
  public static Event parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * ByteString form of the one-message parse, also going through PARSER.
   */
  public static Event parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * ByteString form that also takes an extension registry.
   */
  public static Event parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Byte-array form; the whole array must hold exactly one Event.
   */
  public static Event parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  /**
   * Byte-array form that also takes an extension registry.
   */
  public static Event parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as one message; parseWithIOException lets stream IOExceptions
   * surface as IOException instead of being wrapped as a protocol error.
   */
  public static Event parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  /**
   * Stream form with an extension registry, with the same exception handling.
   */
  public static Event parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Reads a varint length prefix and then exactly that many bytes, so several Events can be read
   * one after another from one stream.
   */
  public static Event parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }

  /**
   * Length-prefixed stream form that also takes an extension registry.
   */
  public static Event parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads from an already positioned CodedInputStream until its end.
   */
  public static Event parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  /**
   * CodedInputStream form that also takes an extension registry.
   */
  public static Event parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  /**
   * Lets runtime code obtain an empty builder without naming the concrete class.
   */
  @java.lang.Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * Goes through toBuilder on the default instance, which yields a fresh empty Builder without
   * merging anything.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Starts from an empty builder and merges the prototype into it, so common is merged field by
   * field and the prototype's active payload becomes the builder's payload.
   */
  public static Builder newBuilder(Event prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance has nothing to copy, so it skips the merge; any other message is merged
   * into a new builder, leaving this message unchanged.
   */
  @java.lang.Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  /**
   * Used when this message is nested in a parent builder: passing the parent lets changes made
   * here mark the parent as changed.
   */
  @java.lang.Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Mutable counterpart of Event with its own bitField0_, common_, eventTypeCase_ and eventType_.
   * For each submessage it can also hold a lazily created single-field builder; once that builder
   * exists for the active value, the plain field is nulled and the builder becomes the holder of
   * the value. The getters, setters and buildPartial therefore always check the field builder
   * before the plain field.
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      EventOrBuilder {
    /**
     * Same descriptor as Event.getDescriptor, exposed on the builder type.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor;
    }

    /**
     * Binds the shared accessor table to Event and Builder, just as the message class does.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Event_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Event.class, Builder.class);
    }

    // Construct using com.torronix.edge.edge2controller.v1.Event.newBuilder()
    Builder() {
      // Runs the optional eager setup for common's field builder; payload builders are always
      // created on demand.
      maybeForceBuilderInitialization();
    }

    /**
     * The parent receives change notices through onChanged once nested builders are in use.
     */
    Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    /**
     * Under the runtime's alwaysUseFieldBuilders flag only common's field builder is created up
     * front; the flag does not affect the payload builders.
     */
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
        internalGetCommonFieldBuilder();
      }
    }
    /**
     * Resets to the empty state. Common's field builder is disposed and dropped, while existing
     * payload builders are cleared but kept, so later getXBuilder calls reuse them. The case and
     * value are reset last.
     */
    @java.lang.Override
    public Builder clear() {
      super.clear();
      bitField0_ = 0;
      common_ = null;
      if (commonBuilder_ != null) {
        commonBuilder_.dispose();
        commonBuilder_ = null;
      }
      if (initBuilder_ != null) {
        initBuilder_.clear();
      }
      if (hitBuilder_ != null) {
        hitBuilder_.clear();
      }
      if (missBuilder_ != null) {
        missBuilder_.clear();
      }
      if (storeBuilder_ != null) {
        storeBuilder_.clear();
      }
      if (redundantStoreBuilder_ != null) {
        redundantStoreBuilder_.clear();
      }
      if (tooLargeStoreBuilder_ != null) {
        tooLargeStoreBuilder_.clear();
      }
      if (purgeStartBuilder_ != null) {
        purgeStartBuilder_.clear();
      }
      if (purgeItemBuilder_ != null) {
        purgeItemBuilder_.clear();
      }
      if (purgeCompleteBuilder_ != null) {
        purgeCompleteBuilder_.clear();
      }
      if (evictionBuilder_ != null) {
        evictionBuilder_.clear();
      }
      if (copyInBuilder_ != null) {
        copyInBuilder_.clear();
      }
      if (copyOutBuilder_ != null) {
        copyOutBuilder_.clear();
      }
      if (copyInMissBuilder_ != null) {
        copyInMissBuilder_.clear();
      }
      if (copyOutMissBuilder_ != null) {
        copyOutMissBuilder_.clear();
      }
      eventTypeCase_ = 0;
      eventType_ = null;
      return this;
    }

    /**
     * Same descriptor as the message type, needed by the reflective parts of the runtime.
     */
    @java.lang.Override
    public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
      return EventServiceProto.internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor;
    }

    /**
     * Returns the message default, which is what an untouched builder would build.
     */
    @java.lang.Override
    public Event getDefaultInstanceForType() {
      return Event.getDefaultInstance();
    }

    /**
     * Builds and then checks initialization; because Event.isInitialized returns true here, no
     * exception is thrown on that check in this class.
     */
    @java.lang.Override
    public Event build() {
      Event result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * Creates the message from this builder, copies common only when some presence bit is set,
     * always copies the oneof, and then calls onBuilt to tell the runtime the builder's current
     * state has been published.
     */
    @java.lang.Override
    public Event buildPartial() {
      Event result = new Event(this);
      // With no bits set the new message keeps common_ null and bitField0_ 0, which its hasCommon
      // reads as absent.
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    /**
     * Copies common into the result, taking a fresh build from the field builder when one exists,
     * because in that case common_ has been nulled and the value lives in the field builder.
     */
    private void buildPartial0(Event result) {
      int from_bitField0_ = bitField0_;
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.common_ = commonBuilder_ == null
            ? common_
            : commonBuilder_.build();
        // Collects the result's bits locally and ORs them in once at the end, so adding further
        // presence bits only needs more checks of this form.
        to_bitField0_ |= 0x00000001;
      }
      result.bitField0_ |= to_bitField0_;
    }

    /**
     * Copies the case number and the raw stored value, and then replaces the value from the
     * matching field builder when one exists for the active case.
     */
    private void buildPartialOneofs(Event result) {
      result.eventTypeCase_ = eventTypeCase_;
      result.eventType_ = this.eventType_;
      // Example: after getHitBuilder() the value lives in hitBuilder_ and eventType_ is null, so
      // with case 3 this chain replaces the null with hitBuilder_.build(); builders for inactive
      // cases are ignored.
      if (eventTypeCase_ == 2 &&
          initBuilder_ != null) {
        result.eventType_ = initBuilder_.build();
      }
      if (eventTypeCase_ == 3 &&
          hitBuilder_ != null) {
        result.eventType_ = hitBuilder_.build();
      }
      if (eventTypeCase_ == 4 &&
          missBuilder_ != null) {
        result.eventType_ = missBuilder_.build();
      }
      if (eventTypeCase_ == 5 &&
          storeBuilder_ != null) {
        result.eventType_ = storeBuilder_.build();
      }
      if (eventTypeCase_ == 6 &&
          redundantStoreBuilder_ != null) {
        result.eventType_ = redundantStoreBuilder_.build();
      }
      if (eventTypeCase_ == 7 &&
          tooLargeStoreBuilder_ != null) {
        result.eventType_ = tooLargeStoreBuilder_.build();
      }
      if (eventTypeCase_ == 8 &&
          purgeStartBuilder_ != null) {
        result.eventType_ = purgeStartBuilder_.build();
      }
      if (eventTypeCase_ == 9 &&
          purgeItemBuilder_ != null) {
        result.eventType_ = purgeItemBuilder_.build();
      }
      if (eventTypeCase_ == 10 &&
          purgeCompleteBuilder_ != null) {
        result.eventType_ = purgeCompleteBuilder_.build();
      }
      if (eventTypeCase_ == 11 &&
          evictionBuilder_ != null) {
        result.eventType_ = evictionBuilder_.build();
      }
      if (eventTypeCase_ == 12 &&
          copyInBuilder_ != null) {
        result.eventType_ = copyInBuilder_.build();
      }
      if (eventTypeCase_ == 13 &&
          copyOutBuilder_ != null) {
        result.eventType_ = copyOutBuilder_.build();
      }
      if (eventTypeCase_ == 14 &&
          copyInMissBuilder_ != null) {
        result.eventType_ = copyInMissBuilder_.build();
      }
      if (eventTypeCase_ == 15 &&
          copyOutMissBuilder_ != null) {
        result.eventType_ = copyOutMissBuilder_.build();
      }
    }

    /**
     * Event arguments take the typed merge below; any other message goes through the reflective
     * superclass merge.
     */
    @java.lang.Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // The instanceof check sends Event arguments, including those passed as plain Message, to
      // the typed merge.
      if (other instanceof Event) {
        return mergeFrom((Event)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merges another event into this builder: common is merged field by field, the other message's
     * active payload replaces or merges into this one's, and unknown fields are appended. Passing
     * the default instance is a no-op by reference check.
     */
    public Builder mergeFrom(Event other) {
      if (other == Event.getDefaultInstance()) return this;
      // Only an explicitly set common is merged; an absent one leaves this builder's common
      // untouched.
      if (other.hasCommon()) {
        mergeCommon(other.getCommon());
      }
      // Uses the other message's case; if this builder holds a different payload, the mergeX call
      // replaces it, and if it holds the same kind, the two are merged.
      switch (other.getEventTypeCase()) {
        case INIT: {
          mergeInit(other.getInit());
          break;
        }
        case HIT: {
          mergeHit(other.getHit());
          break;
        }
        case MISS: {
          mergeMiss(other.getMiss());
          break;
        }
        case STORE: {
          mergeStore(other.getStore());
          break;
        }
        case REDUNDANTSTORE: {
          mergeRedundantStore(other.getRedundantStore());
          break;
        }
        case TOOLARGESTORE: {
          mergeTooLargeStore(other.getTooLargeStore());
          break;
        }
        case PURGESTART: {
          mergePurgeStart(other.getPurgeStart());
          break;
        }
        case PURGEITEM: {
          mergePurgeItem(other.getPurgeItem());
          break;
        }
        case PURGECOMPLETE: {
          mergePurgeComplete(other.getPurgeComplete());
          break;
        }
        case EVICTION: {
          mergeEviction(other.getEviction());
          break;
        }
        case COPYIN: {
          mergeCopyIn(other.getCopyIn());
          break;
        }
        case COPYOUT: {
          mergeCopyOut(other.getCopyOut());
          break;
        }
        case COPYINMISS: {
          mergeCopyInMiss(other.getCopyInMiss());
          break;
        }
        case COPYOUTMISS: {
          mergeCopyOutMiss(other.getCopyOutMiss());
          break;
        }
        // A message without a payload leaves this builder's payload as it is.
        case EVENTTYPE_NOT_SET: {
          break;
        }
      }
      // Unknown fields from the other message are added to this builder's, so they survive into
      // the built result.
      this.mergeUnknownFields(other.getUnknownFields());
      // Marks the builder as changed even when only unknown fields were merged.
      onChanged();
      return this;
    }

    /**
     * The message type has no required fields, so a builder is always ready to build.
     */
    @java.lang.Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Reads tag-value pairs until the end of input, merging each known field into its field
     * builder and handing other tags to the unknown-field set. A tag is field number × 8 + wire
     * type, and every field here is a length-delimited message (type 2). Reading the same field
     * twice merges the second body into the first.
     */
    @java.lang.Override
    public Builder mergeFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // Rejects a null registry before any byte is read, so no partial state is left behind.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          // Reads the next tag; it returns 0 when the input is exhausted.
          int tag = input.readTag();
          switch (tag) {
            // Tag 0 is never a valid field tag, so it marks the end of input and ends the loop.
            case 0:
              done = true;
              break;
            // Tag 10 is 1 × 8 + 2, common as a length-delimited message.
            case 10: {
              // Reading into the field builder merges rather than replaces, so two occurrences of
              // field 1 combine their contents.
              input.readMessage(
                  internalGetCommonFieldBuilder().getBuilder(),
                  extensionRegistry);
              // The bit is set after a successful read, so even a zero-length common counts as
              // present.
              bitField0_ |= 0x00000001;
              break;
            } // case 10
            // Tag 18 is 2 × 8 + 2. Getting the init field builder also switches the case to 2 and
            // seeds it with the default value if another payload was active, so the incoming bytes
            // start from an empty InitEvent.
            case 18: {
              input.readMessage(
                  internalGetInitFieldBuilder().getBuilder(),
                  extensionRegistry);
              // If a later tag selects a different payload, that payload's case overwrites this
              // one, so the last payload in the input is the one that survives.
              eventTypeCase_ = 2;
              break;
            } // case 18
            // Tag 26 is 3 × 8 + 2, the hit payload, read the same way as init.
            case 26: {
              input.readMessage(
                  internalGetHitFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 3;
              break;
            } // case 26
            // Tag 34 is 4 × 8 + 2, the miss payload.
            case 34: {
              input.readMessage(
                  internalGetMissFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 4;
              break;
            } // case 34
            // Tag 42 is 5 × 8 + 2, the store payload.
            case 42: {
              input.readMessage(
                  internalGetStoreFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 5;
              break;
            } // case 42
            // Tag 50 is 6 × 8 + 2, the redundantStore payload.
            case 50: {
              input.readMessage(
                  internalGetRedundantStoreFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 6;
              break;
            } // case 50
            // Tag 58 is 7 × 8 + 2, the tooLargeStore payload.
            case 58: {
              input.readMessage(
                  internalGetTooLargeStoreFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 7;
              break;
            } // case 58
            // Tag 66 is 8 × 8 + 2, the purgeStart payload.
            case 66: {
              input.readMessage(
                  internalGetPurgeStartFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 8;
              break;
            } // case 66
            // Tag 74 is 9 × 8 + 2, the purgeItem payload.
            case 74: {
              input.readMessage(
                  internalGetPurgeItemFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 9;
              break;
            } // case 74
            // Tag 82 is 10 × 8 + 2, the purgeComplete payload.
            case 82: {
              input.readMessage(
                  internalGetPurgeCompleteFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 10;
              break;
            } // case 82
            // Tag 90 is 11 × 8 + 2, the eviction payload.
            case 90: {
              input.readMessage(
                  internalGetEvictionFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 11;
              break;
            } // case 90
            // Tag 98 is 12 × 8 + 2, the copyIn payload.
            case 98: {
              input.readMessage(
                  internalGetCopyInFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 12;
              break;
            } // case 98
            // Tag 106 is 13 × 8 + 2, the copyOut payload.
            case 106: {
              input.readMessage(
                  internalGetCopyOutFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 13;
              break;
            } // case 106
            // Tag 114 is 14 × 8 + 2, the copyInMiss payload.
            case 114: {
              input.readMessage(
                  internalGetCopyInMissFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 14;
              break;
            } // case 114
            // Tag 122 is 15 × 8 + 2, the copyOutMiss payload. A field 2 to 15 sent with a wire
            // type other than 2 produces a different tag and falls to default.
            case 122: {
              input.readMessage(
                  internalGetCopyOutMissFieldBuilder().getBuilder(),
                  extensionRegistry);
              eventTypeCase_ = 15;
              break;
            } // case 122
            // Any other tag, including a known field number with an unexpected wire type, is
            // stored as an unknown field; parseUnknownField returns false on an end-group tag,
            // which ends this message.
            default: {
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Protocol errors that wrap an IOException from the underlying stream are turned back into
        // that IOException before propagating.
        throw e.unwrapIOException();
      } finally {
        // Runs on success and on failure, so a parent builder learns that fields were partly
        // filled even when parsing stops midway.
        onChanged();
      } // finally
      return this;
    }
    /**
     * Builder-side discriminator with the same meaning as the message field: 0 for none, otherwise
     * the active payload's field number.
     */
    private int eventTypeCase_ = 0;
    /**
     * Plain holder for the active payload; it is read only when no field builder exists for the
     * active case, and is nulled when such a builder takes over.
     */
    private java.lang.Object eventType_;
    /**
     * Same number-to-constant conversion as on the message.
     */
    public EventTypeCase
        getEventTypeCase() {
      return EventTypeCase.forNumber(
          eventTypeCase_);
    }

    /**
     * Drops the active payload by resetting case and value; the payload field builders are left in
     * place.
     */
    public Builder clearEventType() {
      eventTypeCase_ = 0;
      eventType_ = null;
      onChanged();
      return this;
    }

    /**
     * Presence bits of the builder; bit 0x1 marks common as set and is copied to the message by
     * buildPartial0.
     */
    private int bitField0_;

    /**
     * Holds common while commonBuilder_ is null; it is set to null when
     * internalGetCommonFieldBuilder moves the value into the field builder.
     */
    private CommonEventAttributes common_;
    /**
     * Created on demand by internalGetCommonFieldBuilder; once present it holds common's value and
     * common_ is no longer read.
     */
    private com.google.protobuf.SingleFieldBuilder<
        CommonEventAttributes, CommonEventAttributes.Builder, CommonEventAttributesOrBuilder> commonBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     * @return Whether the common field is set.
     */
    public boolean hasCommon() {
      // Presence comes from the bit, matching the message's hasCommon.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     * @return The common.
     */
    public CommonEventAttributes getCommon() {
      // Reads from whichever holder is active: the field builder's current message if it exists,
      // otherwise common_ or the default when null.
      if (commonBuilder_ == null) {
        return common_ == null ? CommonEventAttributes.getDefaultInstance() : common_;
      } else {
        return commonBuilder_.getMessage();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public Builder setCommon(CommonEventAttributes value) {
      // Replaces common and marks it present. The explicit null check sits on the path without a
      // field builder; with one, the value goes to setMessage.
      if (commonBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        common_ = value;
      } else {
        commonBuilder_.setMessage(value);
      }
      // Set on both paths so that hasCommon and buildPartial0 see the value.
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public Builder setCommon(
        CommonEventAttributes.Builder builderForValue) {
      // Builds the given builder right away, so later changes to builderForValue do not reach this
      // event.
      if (commonBuilder_ == null) {
        common_ = builderForValue.build();
      } else {
        commonBuilder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public Builder mergeCommon(CommonEventAttributes value) {
      // Merges field by field only when common is already present and is neither null nor the
      // shared default; otherwise the value replaces common_ outright. Example: with common
      // absent, mergeCommon(x) stores x itself; with a non-default common present, x's set fields
      // are merged over it through getCommonBuilder.
      if (commonBuilder_ == null) {
        if (((bitField0_ & 0x00000001) != 0) &&
          common_ != null &&
          common_ != CommonEventAttributes.getDefaultInstance()) {
          // getCommonBuilder moves the current value into the field builder, so from here on the
          // merged value lives there and common_ is null.
          getCommonBuilder().mergeFrom(value);
        } else {
          common_ = value;
        }
      } else {
        commonBuilder_.mergeFrom(value);
      }
      // The bit and change notice here happen only when common_ holds the value; on the
      // getCommonBuilder path that method has already set the bit.
      if (common_ != null) {
        bitField0_ |= 0x00000001;
        onChanged();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public Builder clearCommon() {
      // Clears presence, drops the stored value and disposes of the field builder, so the next
      // access starts again from the plain field.
      bitField0_ = (bitField0_ & ~0x00000001);
      common_ = null;
      if (commonBuilder_ != null) {
        commonBuilder_.dispose();
        commonBuilder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public CommonEventAttributes.Builder getCommonBuilder() {
      // Marks common present before returning the nested builder, so merely asking for it makes an
      // empty common appear in the built message and on the wire (as 2 bytes: tag 10, length 0).
      bitField0_ |= 0x00000001;
      onChanged();
      return internalGetCommonFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    public CommonEventAttributesOrBuilder getCommonOrBuilder() {
      // Returns a live view through the field builder when one exists, so reads see edits made
      // through getCommonBuilder without building.
      if (commonBuilder_ != null) {
        return commonBuilder_.getMessageOrBuilder();
      } else {
        return common_ == null ?
            CommonEventAttributes.getDefaultInstance() : common_;
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CommonEventAttributes common = 1;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        CommonEventAttributes, CommonEventAttributes.Builder, CommonEventAttributesOrBuilder>
        internalGetCommonFieldBuilder() {
      // On first use creates the field builder seeded with the current common (the default if
      // absent), with this builder as parent for change notices and the current clean state. It
      // then nulls common_ so the field builder is the only holder.
      if (commonBuilder_ == null) {
        commonBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            CommonEventAttributes, CommonEventAttributes.Builder, CommonEventAttributesOrBuilder>(
                getCommon(),
                getParentForChildren(),
                isClean());
        common_ = null;
      }
      return commonBuilder_;
    }

    /**
     * Created on demand for the init payload; while case 2 is active and this exists, it holds the
     * value and eventType_ is not read.
     */
    private com.google.protobuf.SingleFieldBuilder<
        InitEvent, InitEvent.Builder, InitEventOrBuilder> initBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     * @return Whether the init field is set.
     */
    @java.lang.Override
    public boolean hasInit() {
      // Presence of init in the builder depends only on the case number.
      return eventTypeCase_ == 2;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     * @return The init.
     */
    @java.lang.Override
    public InitEvent getInit() {
      // Checks the case on both paths, because the field builder may still exist after another
      // payload became active; in that case its contents are ignored and the default is returned.
      if (initBuilder_ == null) {
        if (eventTypeCase_ == 2) {
          return (InitEvent) eventType_;
        }
        return InitEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 2) {
          return initBuilder_.getMessage();
        }
        return InitEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    public Builder setInit(InitEvent value) {
      // Stores the value in whichever holder is in use and then makes init the active case, which
      // also makes every other payload read as absent.
      if (initBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        // On this path the raw value replaces whatever payload eventType_ held before, regardless
        // of its type.
        eventType_ = value;
        onChanged();
      } else {
        // With a field builder the value goes into it, and eventType_ is left as it was; it is not
        // read while the init builder exists and case is 2.
        initBuilder_.setMessage(value);
      }
      eventTypeCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    public Builder setInit(
        InitEvent.Builder builderForValue) {
      // Builds builderForValue at once, so it is a snapshot; no null check is needed because build
      // is called on the argument.
      if (initBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        initBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    public Builder mergeInit(InitEvent value) {
      // Merges into an existing init payload when init is active and not the shared default;
      // otherwise the value replaces the payload. Example: with case 5 (store) active,
      // mergeInit(x) simply stores x and switches to case 2.
      if (initBuilder_ == null) {
        if (eventTypeCase_ == 2 &&
            eventType_ != InitEvent.getDefaultInstance()) {
          // A new builder seeded with the current value is merged and built partially, so the
          // stored message is replaced by a merged copy rather than changed in place.
          eventType_ = InitEvent.newBuilder((InitEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        // With a field builder the same rule applies: merge when init is already active, otherwise
        // overwrite the builder's message.
        if (eventTypeCase_ == 2) {
          initBuilder_.mergeFrom(value);
        } else {
          initBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 2;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    public Builder clearInit() {
      // Clears init only if it is the active payload; if another payload is active, that one is
      // left intact. An existing field builder is cleared in either case.
      if (initBuilder_ == null) {
        if (eventTypeCase_ == 2) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 2) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        initBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    public InitEvent.Builder getInitBuilder() {
      // Asking for the nested builder makes init the active payload (case 2), replacing any other
      // payload.
      return internalGetInitFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    @java.lang.Override
    public InitEventOrBuilder getInitOrBuilder() {
      // Prefers the field builder's live view when init is active and a builder exists, otherwise
      // falls back to the stored value or the default.
      if ((eventTypeCase_ == 2) && (initBuilder_ != null)) {
        return initBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 2) {
          return (InitEvent) eventType_;
        }
        return InitEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.InitEvent init = 2;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        InitEvent, InitEvent.Builder, InitEventOrBuilder>
        internalGetInitFieldBuilder() {
      // On first use seeds a new field builder with the current init, or with the default
      // InitEvent when another payload is active, so the cast below never sees a different payload
      // type. It then nulls eventType_ and switches to case 2.
      if (initBuilder_ == null) {
        if (!(eventTypeCase_ == 2)) {
          eventType_ = InitEvent.getDefaultInstance();
        }
        initBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            InitEvent, InitEvent.Builder, InitEventOrBuilder>(
                (InitEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      // Runs on every call, even when the builder already exists, so getInitBuilder always
      // reselects init as the active payload.
      eventTypeCase_ = 2;
      onChanged();
      return initBuilder_;
    }

    /**
     * Created on demand for the hit payload; while case 3 is active and this exists, it holds the
     * value instead of eventType_.
     */
    private com.google.protobuf.SingleFieldBuilder<
        HitEvent, HitEvent.Builder, HitEventOrBuilder> hitBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     * @return Whether the hit field is set.
     */
    @java.lang.Override
    public boolean hasHit() {
      return eventTypeCase_ == 3;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     * @return The hit.
     */
    @java.lang.Override
    public HitEvent getHit() {
      // Reads from the field builder when one exists, but returns the default unless case 3 is
      // active, so a stale hit builder is not visible after another payload was set.
      if (hitBuilder_ == null) {
        if (eventTypeCase_ == 3) {
          return (HitEvent) eventType_;
        }
        return HitEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 3) {
          return hitBuilder_.getMessage();
        }
        return HitEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    public Builder setHit(HitEvent value) {
      // Null is rejected on the path without a field builder; afterwards case 3 makes hit the only
      // active payload.
      if (hitBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        hitBuilder_.setMessage(value);
      }
      eventTypeCase_ = 3;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    public Builder setHit(
        HitEvent.Builder builderForValue) {
      // Snapshot of builderForValue; later edits to that builder do not change this event.
      if (hitBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        hitBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 3;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    public Builder mergeHit(HitEvent value) {
      // Merges into the current hit only when hit is active and not the shared default; any other
      // state stores the value and switches to case 3.
      if (hitBuilder_ == null) {
        if (eventTypeCase_ == 3 &&
            eventType_ != HitEvent.getDefaultInstance()) {
          eventType_ = HitEvent.newBuilder((HitEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 3) {
          hitBuilder_.mergeFrom(value);
        } else {
          hitBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 3;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    public Builder clearHit() {
      // Leaves the oneof untouched when a different payload is active; an existing hit field
      // builder is cleared either way.
      if (hitBuilder_ == null) {
        if (eventTypeCase_ == 3) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 3) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        hitBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    public HitEvent.Builder getHitBuilder() {
      // Makes hit the active payload and returns a builder whose edits go straight into this
      // event.
      return internalGetHitFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    @java.lang.Override
    public HitEventOrBuilder getHitOrBuilder() {
      // Live view from the field builder when hit is active and one exists; otherwise the stored
      // value or the default.
      if ((eventTypeCase_ == 3) && (hitBuilder_ != null)) {
        return hitBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 3) {
          return (HitEvent) eventType_;
        }
        return HitEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.HitEvent hit = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        HitEvent, HitEvent.Builder, HitEventOrBuilder>
        internalGetHitFieldBuilder() {
      // Seeds the new field builder with the current hit, or the default when case 3 is not
      // active, then hands ownership of the value to it by nulling eventType_.
      if (hitBuilder_ == null) {
        if (!(eventTypeCase_ == 3)) {
          eventType_ = HitEvent.getDefaultInstance();
        }
        hitBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            HitEvent, HitEvent.Builder, HitEventOrBuilder>(
                (HitEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 3;
      onChanged();
      return hitBuilder_;
    }

    /**
     * Created on demand for the miss payload; while case 4 is active and this exists, it holds the
     * value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        MissEvent, MissEvent.Builder, MissEventOrBuilder> missBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     * @return Whether the miss field is set.
     */
    @java.lang.Override
    public boolean hasMiss() {
      return eventTypeCase_ == 4;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     * @return The miss.
     */
    @java.lang.Override
    public MissEvent getMiss() {
      // Returns the active miss from whichever holder is in use, or the default when case 4 is not
      // active.
      if (missBuilder_ == null) {
        if (eventTypeCase_ == 4) {
          return (MissEvent) eventType_;
        }
        return MissEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 4) {
          return missBuilder_.getMessage();
        }
        return MissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    public Builder setMiss(MissEvent value) {
      // Stores the value and switches to case 4, replacing any other payload.
      if (missBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        missBuilder_.setMessage(value);
      }
      eventTypeCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    public Builder setMiss(
        MissEvent.Builder builderForValue) {
      // Builds builderForValue immediately and stores the snapshot as the miss payload.
      if (missBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        missBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    public Builder mergeMiss(MissEvent value) {
      // Merges only into an existing, non-default miss; otherwise the argument becomes the payload
      // outright.
      if (missBuilder_ == null) {
        if (eventTypeCase_ == 4 &&
            eventType_ != MissEvent.getDefaultInstance()) {
          eventType_ = MissEvent.newBuilder((MissEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 4) {
          missBuilder_.mergeFrom(value);
        } else {
          missBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 4;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    public Builder clearMiss() {
      // Resets the oneof only when miss is the active case; other payloads are kept.
      if (missBuilder_ == null) {
        if (eventTypeCase_ == 4) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 4) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        missBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    public MissEvent.Builder getMissBuilder() {
      // Selects miss as the active payload and returns its nested builder.
      return internalGetMissFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    @java.lang.Override
    public MissEventOrBuilder getMissOrBuilder() {
      if ((eventTypeCase_ == 4) && (missBuilder_ != null)) {
        return missBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 4) {
          return (MissEvent) eventType_;
        }
        return MissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.MissEvent miss = 4;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        MissEvent, MissEvent.Builder, MissEventOrBuilder>
        internalGetMissFieldBuilder() {
      // Lazy creation seeded from the current miss or the default; eventType_ is then nulled and
      // case 4 selected.
      if (missBuilder_ == null) {
        if (!(eventTypeCase_ == 4)) {
          eventType_ = MissEvent.getDefaultInstance();
        }
        missBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            MissEvent, MissEvent.Builder, MissEventOrBuilder>(
                (MissEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 4;
      onChanged();
      return missBuilder_;
    }

    /**
     * Created on demand for the store payload; while case 5 is active and this exists, it holds
     * the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        StoreEvent, StoreEvent.Builder, StoreEventOrBuilder> storeBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     * @return Whether the store field is set.
     */
    @java.lang.Override
    public boolean hasStore() {
      return eventTypeCase_ == 5;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     * @return The store.
     */
    @java.lang.Override
    public StoreEvent getStore() {
      // Case 5 must be active for a value to be returned; otherwise the default StoreEvent comes
      // back from either path.
      if (storeBuilder_ == null) {
        if (eventTypeCase_ == 5) {
          return (StoreEvent) eventType_;
        }
        return StoreEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 5) {
          return storeBuilder_.getMessage();
        }
        return StoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    public Builder setStore(StoreEvent value) {
      // Stores the value and switches to case 5; the previous payload of any kind is dropped from
      // the oneof.
      if (storeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        storeBuilder_.setMessage(value);
      }
      eventTypeCase_ = 5;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    public Builder setStore(
        StoreEvent.Builder builderForValue) {
      // Builds the passed builder now and stores the result as the store payload.
      if (storeBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        storeBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 5;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    public Builder mergeStore(StoreEvent value) {
      // Merge applies only when store is already active and not the shared default; in every other
      // state the value simply replaces the payload.
      if (storeBuilder_ == null) {
        if (eventTypeCase_ == 5 &&
            eventType_ != StoreEvent.getDefaultInstance()) {
          eventType_ = StoreEvent.newBuilder((StoreEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 5) {
          storeBuilder_.mergeFrom(value);
        } else {
          storeBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 5;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    public Builder clearStore() {
      // Only an active store payload is cleared from the oneof; an existing store field builder is
      // cleared in either case.
      if (storeBuilder_ == null) {
        if (eventTypeCase_ == 5) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 5) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        storeBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    public StoreEvent.Builder getStoreBuilder() {
      // Selects store as the active payload and returns its nested builder for in-place edits.
      return internalGetStoreFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    @java.lang.Override
    public StoreEventOrBuilder getStoreOrBuilder() {
      if ((eventTypeCase_ == 5) && (storeBuilder_ != null)) {
        return storeBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 5) {
          return (StoreEvent) eventType_;
        }
        return StoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.StoreEvent store = 5;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        StoreEvent, StoreEvent.Builder, StoreEventOrBuilder>
        internalGetStoreFieldBuilder() {
      // Seeds the new store builder from the current value or the default, nulls eventType_ and
      // selects case 5.
      if (storeBuilder_ == null) {
        if (!(eventTypeCase_ == 5)) {
          eventType_ = StoreEvent.getDefaultInstance();
        }
        storeBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            StoreEvent, StoreEvent.Builder, StoreEventOrBuilder>(
                (StoreEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 5;
      onChanged();
      return storeBuilder_;
    }

    /**
     * Created on demand for the redundantStore payload; while case 6 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        RedundantStoreEvent, RedundantStoreEvent.Builder, RedundantStoreEventOrBuilder> redundantStoreBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     * @return Whether the redundantStore field is set.
     */
    @java.lang.Override
    public boolean hasRedundantStore() {
      return eventTypeCase_ == 6;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     * @return The redundantStore.
     */
    @java.lang.Override
    public RedundantStoreEvent getRedundantStore() {
      // Returns the active redundantStore from the holder in use, or the default when case 6 is
      // not active.
      if (redundantStoreBuilder_ == null) {
        if (eventTypeCase_ == 6) {
          return (RedundantStoreEvent) eventType_;
        }
        return RedundantStoreEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 6) {
          return redundantStoreBuilder_.getMessage();
        }
        return RedundantStoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    public Builder setRedundantStore(RedundantStoreEvent value) {
      // Stores the value and switches to case 6, replacing any other payload.
      if (redundantStoreBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        redundantStoreBuilder_.setMessage(value);
      }
      eventTypeCase_ = 6;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    public Builder setRedundantStore(
        RedundantStoreEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the redundantStore payload.
      if (redundantStoreBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        redundantStoreBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 6;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    public Builder mergeRedundantStore(RedundantStoreEvent value) {
      // Merges into an existing, non-default redundantStore; otherwise the argument replaces the
      // payload and case 6 is selected.
      if (redundantStoreBuilder_ == null) {
        if (eventTypeCase_ == 6 &&
            eventType_ != RedundantStoreEvent.getDefaultInstance()) {
          eventType_ = RedundantStoreEvent.newBuilder((RedundantStoreEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 6) {
          redundantStoreBuilder_.mergeFrom(value);
        } else {
          redundantStoreBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 6;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    public Builder clearRedundantStore() {
      // Resets the oneof only when redundantStore is active; its field builder, if any, is cleared
      // in either case.
      if (redundantStoreBuilder_ == null) {
        if (eventTypeCase_ == 6) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 6) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        redundantStoreBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    public RedundantStoreEvent.Builder getRedundantStoreBuilder() {
      // Selects redundantStore as the active payload and returns its nested builder.
      return internalGetRedundantStoreFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    @java.lang.Override
    public RedundantStoreEventOrBuilder getRedundantStoreOrBuilder() {
      if ((eventTypeCase_ == 6) && (redundantStoreBuilder_ != null)) {
        return redundantStoreBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 6) {
          return (RedundantStoreEvent) eventType_;
        }
        return RedundantStoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.RedundantStoreEvent redundantStore = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        RedundantStoreEvent, RedundantStoreEvent.Builder, RedundantStoreEventOrBuilder>
        internalGetRedundantStoreFieldBuilder() {
      // Lazy creation seeded from the current value or the default, then ownership moves to the
      // field builder and case 6 is selected.
      if (redundantStoreBuilder_ == null) {
        if (!(eventTypeCase_ == 6)) {
          eventType_ = RedundantStoreEvent.getDefaultInstance();
        }
        redundantStoreBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            RedundantStoreEvent, RedundantStoreEvent.Builder, RedundantStoreEventOrBuilder>(
                (RedundantStoreEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 6;
      onChanged();
      return redundantStoreBuilder_;
    }

    /**
     * Created on demand for the tooLargeStore payload; while case 7 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        TooLargeStoreEvent, TooLargeStoreEvent.Builder, TooLargeStoreEventOrBuilder> tooLargeStoreBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     * @return Whether the tooLargeStore field is set.
     */
    @java.lang.Override
    public boolean hasTooLargeStore() {
      return eventTypeCase_ == 7;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     * @return The tooLargeStore.
     */
    @java.lang.Override
    public TooLargeStoreEvent getTooLargeStore() {
      // Returns the active tooLargeStore from the holder in use, or the default when case 7 is not
      // active.
      if (tooLargeStoreBuilder_ == null) {
        if (eventTypeCase_ == 7) {
          return (TooLargeStoreEvent) eventType_;
        }
        return TooLargeStoreEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 7) {
          return tooLargeStoreBuilder_.getMessage();
        }
        return TooLargeStoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    public Builder setTooLargeStore(TooLargeStoreEvent value) {
      // Stores the value and switches to case 7, replacing any other payload.
      if (tooLargeStoreBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        tooLargeStoreBuilder_.setMessage(value);
      }
      eventTypeCase_ = 7;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    public Builder setTooLargeStore(
        TooLargeStoreEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the tooLargeStore payload.
      if (tooLargeStoreBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        tooLargeStoreBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 7;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    public Builder mergeTooLargeStore(TooLargeStoreEvent value) {
      // Merges into an existing, non-default tooLargeStore; otherwise the argument replaces the
      // payload.
      if (tooLargeStoreBuilder_ == null) {
        if (eventTypeCase_ == 7 &&
            eventType_ != TooLargeStoreEvent.getDefaultInstance()) {
          eventType_ = TooLargeStoreEvent.newBuilder((TooLargeStoreEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 7) {
          tooLargeStoreBuilder_.mergeFrom(value);
        } else {
          tooLargeStoreBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 7;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    public Builder clearTooLargeStore() {
      // Resets the oneof only when tooLargeStore is active; other payloads stay.
      if (tooLargeStoreBuilder_ == null) {
        if (eventTypeCase_ == 7) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 7) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        tooLargeStoreBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    public TooLargeStoreEvent.Builder getTooLargeStoreBuilder() {
      // Selects tooLargeStore as the active payload and returns its nested builder.
      return internalGetTooLargeStoreFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    @java.lang.Override
    public TooLargeStoreEventOrBuilder getTooLargeStoreOrBuilder() {
      if ((eventTypeCase_ == 7) && (tooLargeStoreBuilder_ != null)) {
        return tooLargeStoreBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 7) {
          return (TooLargeStoreEvent) eventType_;
        }
        return TooLargeStoreEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.TooLargeStoreEvent tooLargeStore = 7;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        TooLargeStoreEvent, TooLargeStoreEvent.Builder, TooLargeStoreEventOrBuilder>
        internalGetTooLargeStoreFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 7.
      if (tooLargeStoreBuilder_ == null) {
        if (!(eventTypeCase_ == 7)) {
          eventType_ = TooLargeStoreEvent.getDefaultInstance();
        }
        tooLargeStoreBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            TooLargeStoreEvent, TooLargeStoreEvent.Builder, TooLargeStoreEventOrBuilder>(
                (TooLargeStoreEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 7;
      onChanged();
      return tooLargeStoreBuilder_;
    }

    /**
     * Created on demand for the purgeStart payload; while case 8 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeStartEvent, PurgeStartEvent.Builder, PurgeStartEventOrBuilder> purgeStartBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     * @return Whether the purgeStart field is set.
     */
    @java.lang.Override
    public boolean hasPurgeStart() {
      return eventTypeCase_ == 8;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     * @return The purgeStart.
     */
    @java.lang.Override
    public PurgeStartEvent getPurgeStart() {
      // Returns the active purgeStart from the holder in use, or the default when case 8 is not
      // active.
      if (purgeStartBuilder_ == null) {
        if (eventTypeCase_ == 8) {
          return (PurgeStartEvent) eventType_;
        }
        return PurgeStartEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 8) {
          return purgeStartBuilder_.getMessage();
        }
        return PurgeStartEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    public Builder setPurgeStart(PurgeStartEvent value) {
      // Stores the value and switches to case 8, replacing any other payload.
      if (purgeStartBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        purgeStartBuilder_.setMessage(value);
      }
      eventTypeCase_ = 8;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    public Builder setPurgeStart(
        PurgeStartEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the purgeStart payload.
      if (purgeStartBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        purgeStartBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 8;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    public Builder mergePurgeStart(PurgeStartEvent value) {
      // Merges into an existing, non-default purgeStart; otherwise the argument replaces the
      // payload.
      if (purgeStartBuilder_ == null) {
        if (eventTypeCase_ == 8 &&
            eventType_ != PurgeStartEvent.getDefaultInstance()) {
          eventType_ = PurgeStartEvent.newBuilder((PurgeStartEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 8) {
          purgeStartBuilder_.mergeFrom(value);
        } else {
          purgeStartBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 8;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    public Builder clearPurgeStart() {
      // Resets the oneof only when purgeStart is active; its field builder, if any, is cleared
      // regardless.
      if (purgeStartBuilder_ == null) {
        if (eventTypeCase_ == 8) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 8) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        purgeStartBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    public PurgeStartEvent.Builder getPurgeStartBuilder() {
      // Selects purgeStart as the active payload and returns its nested builder.
      return internalGetPurgeStartFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    @java.lang.Override
    public PurgeStartEventOrBuilder getPurgeStartOrBuilder() {
      if ((eventTypeCase_ == 8) && (purgeStartBuilder_ != null)) {
        return purgeStartBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 8) {
          return (PurgeStartEvent) eventType_;
        }
        return PurgeStartEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeStartEvent purgeStart = 8;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeStartEvent, PurgeStartEvent.Builder, PurgeStartEventOrBuilder>
        internalGetPurgeStartFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 8.
      if (purgeStartBuilder_ == null) {
        if (!(eventTypeCase_ == 8)) {
          eventType_ = PurgeStartEvent.getDefaultInstance();
        }
        purgeStartBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PurgeStartEvent, PurgeStartEvent.Builder, PurgeStartEventOrBuilder>(
                (PurgeStartEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 8;
      onChanged();
      return purgeStartBuilder_;
    }

    /**
     * Created on demand for the purgeItem payload; while case 9 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeItemEvent, PurgeItemEvent.Builder, PurgeItemEventOrBuilder> purgeItemBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     * @return Whether the purgeItem field is set.
     */
    @java.lang.Override
    public boolean hasPurgeItem() {
      return eventTypeCase_ == 9;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     * @return The purgeItem.
     */
    @java.lang.Override
    public PurgeItemEvent getPurgeItem() {
      // Returns the active purgeItem from the holder in use, or the default when case 9 is not
      // active.
      if (purgeItemBuilder_ == null) {
        if (eventTypeCase_ == 9) {
          return (PurgeItemEvent) eventType_;
        }
        return PurgeItemEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 9) {
          return purgeItemBuilder_.getMessage();
        }
        return PurgeItemEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    public Builder setPurgeItem(PurgeItemEvent value) {
      // Stores the value and switches to case 9, replacing any other payload.
      if (purgeItemBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        purgeItemBuilder_.setMessage(value);
      }
      eventTypeCase_ = 9;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    public Builder setPurgeItem(
        PurgeItemEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the purgeItem payload.
      if (purgeItemBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        purgeItemBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 9;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    public Builder mergePurgeItem(PurgeItemEvent value) {
      // Merges into an existing, non-default purgeItem; otherwise the argument replaces the
      // payload.
      if (purgeItemBuilder_ == null) {
        if (eventTypeCase_ == 9 &&
            eventType_ != PurgeItemEvent.getDefaultInstance()) {
          eventType_ = PurgeItemEvent.newBuilder((PurgeItemEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 9) {
          purgeItemBuilder_.mergeFrom(value);
        } else {
          purgeItemBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 9;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    public Builder clearPurgeItem() {
      // Resets the oneof only when purgeItem is active; other payloads stay.
      if (purgeItemBuilder_ == null) {
        if (eventTypeCase_ == 9) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 9) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        purgeItemBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    public PurgeItemEvent.Builder getPurgeItemBuilder() {
      // Selects purgeItem as the active payload and returns its nested builder.
      return internalGetPurgeItemFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    @java.lang.Override
    public PurgeItemEventOrBuilder getPurgeItemOrBuilder() {
      if ((eventTypeCase_ == 9) && (purgeItemBuilder_ != null)) {
        return purgeItemBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 9) {
          return (PurgeItemEvent) eventType_;
        }
        return PurgeItemEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeItemEvent purgeItem = 9;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeItemEvent, PurgeItemEvent.Builder, PurgeItemEventOrBuilder>
        internalGetPurgeItemFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 9.
      if (purgeItemBuilder_ == null) {
        if (!(eventTypeCase_ == 9)) {
          eventType_ = PurgeItemEvent.getDefaultInstance();
        }
        purgeItemBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PurgeItemEvent, PurgeItemEvent.Builder, PurgeItemEventOrBuilder>(
                (PurgeItemEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 9;
      onChanged();
      return purgeItemBuilder_;
    }

    /**
     * Created on demand for the purgeComplete payload; while case 10 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeCompleteEvent, PurgeCompleteEvent.Builder, PurgeCompleteEventOrBuilder> purgeCompleteBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     * @return Whether the purgeComplete field is set.
     */
    @java.lang.Override
    public boolean hasPurgeComplete() {
      return eventTypeCase_ == 10;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     * @return The purgeComplete.
     */
    @java.lang.Override
    public PurgeCompleteEvent getPurgeComplete() {
      // Returns the active purgeComplete from the holder in use, or the default when case 10 is
      // not active.
      if (purgeCompleteBuilder_ == null) {
        if (eventTypeCase_ == 10) {
          return (PurgeCompleteEvent) eventType_;
        }
        return PurgeCompleteEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 10) {
          return purgeCompleteBuilder_.getMessage();
        }
        return PurgeCompleteEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    public Builder setPurgeComplete(PurgeCompleteEvent value) {
      // Stores the value and switches to case 10, replacing any other payload.
      if (purgeCompleteBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        purgeCompleteBuilder_.setMessage(value);
      }
      eventTypeCase_ = 10;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    public Builder setPurgeComplete(
        PurgeCompleteEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the purgeComplete payload.
      if (purgeCompleteBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        purgeCompleteBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 10;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    public Builder mergePurgeComplete(PurgeCompleteEvent value) {
      // Merges into an existing, non-default purgeComplete; otherwise the argument replaces the
      // payload.
      if (purgeCompleteBuilder_ == null) {
        if (eventTypeCase_ == 10 &&
            eventType_ != PurgeCompleteEvent.getDefaultInstance()) {
          eventType_ = PurgeCompleteEvent.newBuilder((PurgeCompleteEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 10) {
          purgeCompleteBuilder_.mergeFrom(value);
        } else {
          purgeCompleteBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 10;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    public Builder clearPurgeComplete() {
      // Resets the oneof only when purgeComplete is active; its field builder, if any, is cleared
      // regardless.
      if (purgeCompleteBuilder_ == null) {
        if (eventTypeCase_ == 10) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 10) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        purgeCompleteBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    public PurgeCompleteEvent.Builder getPurgeCompleteBuilder() {
      // Selects purgeComplete as the active payload and returns its nested builder.
      return internalGetPurgeCompleteFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    @java.lang.Override
    public PurgeCompleteEventOrBuilder getPurgeCompleteOrBuilder() {
      if ((eventTypeCase_ == 10) && (purgeCompleteBuilder_ != null)) {
        return purgeCompleteBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 10) {
          return (PurgeCompleteEvent) eventType_;
        }
        return PurgeCompleteEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.PurgeCompleteEvent purgeComplete = 10;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        PurgeCompleteEvent, PurgeCompleteEvent.Builder, PurgeCompleteEventOrBuilder>
        internalGetPurgeCompleteFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 10.
      if (purgeCompleteBuilder_ == null) {
        if (!(eventTypeCase_ == 10)) {
          eventType_ = PurgeCompleteEvent.getDefaultInstance();
        }
        purgeCompleteBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            PurgeCompleteEvent, PurgeCompleteEvent.Builder, PurgeCompleteEventOrBuilder>(
                (PurgeCompleteEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 10;
      onChanged();
      return purgeCompleteBuilder_;
    }

    /**
     * Created on demand for the eviction payload; while case 11 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        EvictionEvent, EvictionEvent.Builder, EvictionEventOrBuilder> evictionBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     * @return Whether the eviction field is set.
     */
    @java.lang.Override
    public boolean hasEviction() {
      return eventTypeCase_ == 11;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     * @return The eviction.
     */
    @java.lang.Override
    public EvictionEvent getEviction() {
      // Returns the active eviction from the holder in use, or the default when case 11 is not
      // active.
      if (evictionBuilder_ == null) {
        if (eventTypeCase_ == 11) {
          return (EvictionEvent) eventType_;
        }
        return EvictionEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 11) {
          return evictionBuilder_.getMessage();
        }
        return EvictionEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    public Builder setEviction(EvictionEvent value) {
      // Stores the value and switches to case 11, replacing any other payload.
      if (evictionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        evictionBuilder_.setMessage(value);
      }
      eventTypeCase_ = 11;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    public Builder setEviction(
        EvictionEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the eviction payload.
      if (evictionBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        evictionBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 11;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    public Builder mergeEviction(EvictionEvent value) {
      // Merges into an existing, non-default eviction; otherwise the argument replaces the
      // payload.
      if (evictionBuilder_ == null) {
        if (eventTypeCase_ == 11 &&
            eventType_ != EvictionEvent.getDefaultInstance()) {
          eventType_ = EvictionEvent.newBuilder((EvictionEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 11) {
          evictionBuilder_.mergeFrom(value);
        } else {
          evictionBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 11;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    public Builder clearEviction() {
      // Resets the oneof only when eviction is active; other payloads stay.
      if (evictionBuilder_ == null) {
        if (eventTypeCase_ == 11) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 11) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        evictionBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    public EvictionEvent.Builder getEvictionBuilder() {
      // Selects eviction as the active payload and returns its nested builder.
      return internalGetEvictionFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    @java.lang.Override
    public EvictionEventOrBuilder getEvictionOrBuilder() {
      if ((eventTypeCase_ == 11) && (evictionBuilder_ != null)) {
        return evictionBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 11) {
          return (EvictionEvent) eventType_;
        }
        return EvictionEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.EvictionEvent eviction = 11;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        EvictionEvent, EvictionEvent.Builder, EvictionEventOrBuilder>
        internalGetEvictionFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 11.
      if (evictionBuilder_ == null) {
        if (!(eventTypeCase_ == 11)) {
          eventType_ = EvictionEvent.getDefaultInstance();
        }
        evictionBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            EvictionEvent, EvictionEvent.Builder, EvictionEventOrBuilder>(
                (EvictionEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 11;
      onChanged();
      return evictionBuilder_;
    }

    /**
     * Created on demand for the copyIn payload; while case 12 is active and this exists, it holds
     * the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyInEvent, CopyInEvent.Builder, CopyInEventOrBuilder> copyInBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     * @return Whether the copyIn field is set.
     */
    @java.lang.Override
    public boolean hasCopyIn() {
      return eventTypeCase_ == 12;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     * @return The copyIn.
     */
    @java.lang.Override
    public CopyInEvent getCopyIn() {
      // Returns the active copyIn from the holder in use, or the default when case 12 is not
      // active.
      if (copyInBuilder_ == null) {
        if (eventTypeCase_ == 12) {
          return (CopyInEvent) eventType_;
        }
        return CopyInEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 12) {
          return copyInBuilder_.getMessage();
        }
        return CopyInEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    public Builder setCopyIn(CopyInEvent value) {
      // Stores the value and switches to case 12, replacing any other payload.
      if (copyInBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        copyInBuilder_.setMessage(value);
      }
      eventTypeCase_ = 12;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    public Builder setCopyIn(
        CopyInEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the copyIn payload.
      if (copyInBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        copyInBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 12;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    public Builder mergeCopyIn(CopyInEvent value) {
      // Merges into an existing, non-default copyIn; otherwise the argument replaces the payload.
      if (copyInBuilder_ == null) {
        if (eventTypeCase_ == 12 &&
            eventType_ != CopyInEvent.getDefaultInstance()) {
          eventType_ = CopyInEvent.newBuilder((CopyInEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 12) {
          copyInBuilder_.mergeFrom(value);
        } else {
          copyInBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 12;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    public Builder clearCopyIn() {
      // Resets the oneof only when copyIn is active; its field builder, if any, is cleared
      // regardless.
      if (copyInBuilder_ == null) {
        if (eventTypeCase_ == 12) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 12) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        copyInBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    public CopyInEvent.Builder getCopyInBuilder() {
      // Selects copyIn as the active payload and returns its nested builder.
      return internalGetCopyInFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    @java.lang.Override
    public CopyInEventOrBuilder getCopyInOrBuilder() {
      if ((eventTypeCase_ == 12) && (copyInBuilder_ != null)) {
        return copyInBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 12) {
          return (CopyInEvent) eventType_;
        }
        return CopyInEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInEvent copyIn = 12;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyInEvent, CopyInEvent.Builder, CopyInEventOrBuilder>
        internalGetCopyInFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 12.
      if (copyInBuilder_ == null) {
        if (!(eventTypeCase_ == 12)) {
          eventType_ = CopyInEvent.getDefaultInstance();
        }
        copyInBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            CopyInEvent, CopyInEvent.Builder, CopyInEventOrBuilder>(
                (CopyInEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 12;
      onChanged();
      return copyInBuilder_;
    }

    /**
     * Created on demand for the copyOut payload; while case 13 is active and this exists, it holds
     * the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyOutEvent, CopyOutEvent.Builder, CopyOutEventOrBuilder> copyOutBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     * @return Whether the copyOut field is set.
     */
    @java.lang.Override
    public boolean hasCopyOut() {
      return eventTypeCase_ == 13;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     * @return The copyOut.
     */
    @java.lang.Override
    public CopyOutEvent getCopyOut() {
      // Returns the active copyOut from the holder in use, or the default when case 13 is not
      // active.
      if (copyOutBuilder_ == null) {
        if (eventTypeCase_ == 13) {
          return (CopyOutEvent) eventType_;
        }
        return CopyOutEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 13) {
          return copyOutBuilder_.getMessage();
        }
        return CopyOutEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    public Builder setCopyOut(CopyOutEvent value) {
      // Stores the value and switches to case 13, replacing any other payload.
      if (copyOutBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        copyOutBuilder_.setMessage(value);
      }
      eventTypeCase_ = 13;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    public Builder setCopyOut(
        CopyOutEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the copyOut payload.
      if (copyOutBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        copyOutBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 13;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    public Builder mergeCopyOut(CopyOutEvent value) {
      // Merges into an existing, non-default copyOut; otherwise the argument replaces the payload.
      if (copyOutBuilder_ == null) {
        if (eventTypeCase_ == 13 &&
            eventType_ != CopyOutEvent.getDefaultInstance()) {
          eventType_ = CopyOutEvent.newBuilder((CopyOutEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 13) {
          copyOutBuilder_.mergeFrom(value);
        } else {
          copyOutBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 13;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    public Builder clearCopyOut() {
      // Resets the oneof only when copyOut is active; other payloads stay.
      if (copyOutBuilder_ == null) {
        if (eventTypeCase_ == 13) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 13) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        copyOutBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    public CopyOutEvent.Builder getCopyOutBuilder() {
      // Selects copyOut as the active payload and returns its nested builder.
      return internalGetCopyOutFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    @java.lang.Override
    public CopyOutEventOrBuilder getCopyOutOrBuilder() {
      if ((eventTypeCase_ == 13) && (copyOutBuilder_ != null)) {
        return copyOutBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 13) {
          return (CopyOutEvent) eventType_;
        }
        return CopyOutEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutEvent copyOut = 13;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyOutEvent, CopyOutEvent.Builder, CopyOutEventOrBuilder>
        internalGetCopyOutFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 13.
      if (copyOutBuilder_ == null) {
        if (!(eventTypeCase_ == 13)) {
          eventType_ = CopyOutEvent.getDefaultInstance();
        }
        copyOutBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            CopyOutEvent, CopyOutEvent.Builder, CopyOutEventOrBuilder>(
                (CopyOutEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 13;
      onChanged();
      return copyOutBuilder_;
    }

    /**
     * Created on demand for the copyInMiss payload; while case 14 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyInMissEvent, CopyInMissEvent.Builder, CopyInMissEventOrBuilder> copyInMissBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     * @return Whether the copyInMiss field is set.
     */
    @java.lang.Override
    public boolean hasCopyInMiss() {
      return eventTypeCase_ == 14;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     * @return The copyInMiss.
     */
    @java.lang.Override
    public CopyInMissEvent getCopyInMiss() {
      // Returns the active copyInMiss from the holder in use, or the default when case 14 is not
      // active.
      if (copyInMissBuilder_ == null) {
        if (eventTypeCase_ == 14) {
          return (CopyInMissEvent) eventType_;
        }
        return CopyInMissEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 14) {
          return copyInMissBuilder_.getMessage();
        }
        return CopyInMissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    public Builder setCopyInMiss(CopyInMissEvent value) {
      // Stores the value and switches to case 14, replacing any other payload.
      if (copyInMissBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        copyInMissBuilder_.setMessage(value);
      }
      eventTypeCase_ = 14;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    public Builder setCopyInMiss(
        CopyInMissEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the copyInMiss payload.
      if (copyInMissBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        copyInMissBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 14;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    public Builder mergeCopyInMiss(CopyInMissEvent value) {
      // Merges into an existing, non-default copyInMiss; otherwise the argument replaces the
      // payload.
      if (copyInMissBuilder_ == null) {
        if (eventTypeCase_ == 14 &&
            eventType_ != CopyInMissEvent.getDefaultInstance()) {
          eventType_ = CopyInMissEvent.newBuilder((CopyInMissEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 14) {
          copyInMissBuilder_.mergeFrom(value);
        } else {
          copyInMissBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 14;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    public Builder clearCopyInMiss() {
      // Resets the oneof only when copyInMiss is active; its field builder, if any, is cleared
      // regardless.
      if (copyInMissBuilder_ == null) {
        if (eventTypeCase_ == 14) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 14) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        copyInMissBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    public CopyInMissEvent.Builder getCopyInMissBuilder() {
      // Selects copyInMiss as the active payload and returns its nested builder.
      return internalGetCopyInMissFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    @java.lang.Override
    public CopyInMissEventOrBuilder getCopyInMissOrBuilder() {
      if ((eventTypeCase_ == 14) && (copyInMissBuilder_ != null)) {
        return copyInMissBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 14) {
          return (CopyInMissEvent) eventType_;
        }
        return CopyInMissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyInMissEvent copyInMiss = 14;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyInMissEvent, CopyInMissEvent.Builder, CopyInMissEventOrBuilder>
        internalGetCopyInMissFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 14.
      if (copyInMissBuilder_ == null) {
        if (!(eventTypeCase_ == 14)) {
          eventType_ = CopyInMissEvent.getDefaultInstance();
        }
        copyInMissBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            CopyInMissEvent, CopyInMissEvent.Builder, CopyInMissEventOrBuilder>(
                (CopyInMissEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 14;
      onChanged();
      return copyInMissBuilder_;
    }

    /**
     * Created on demand for the copyOutMiss payload; while case 15 is active and this exists, it
     * holds the value.
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyOutMissEvent, CopyOutMissEvent.Builder, CopyOutMissEventOrBuilder> copyOutMissBuilder_;
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     * @return Whether the copyOutMiss field is set.
     */
    @java.lang.Override
    public boolean hasCopyOutMiss() {
      return eventTypeCase_ == 15;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     * @return The copyOutMiss.
     */
    @java.lang.Override
    public CopyOutMissEvent getCopyOutMiss() {
      // Returns the active copyOutMiss from the holder in use, or the default when case 15 is not
      // active.
      if (copyOutMissBuilder_ == null) {
        if (eventTypeCase_ == 15) {
          return (CopyOutMissEvent) eventType_;
        }
        return CopyOutMissEvent.getDefaultInstance();
      } else {
        if (eventTypeCase_ == 15) {
          return copyOutMissBuilder_.getMessage();
        }
        return CopyOutMissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    public Builder setCopyOutMiss(CopyOutMissEvent value) {
      // Stores the value and switches to case 15, replacing any other payload.
      if (copyOutMissBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        eventType_ = value;
        onChanged();
      } else {
        copyOutMissBuilder_.setMessage(value);
      }
      eventTypeCase_ = 15;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    public Builder setCopyOutMiss(
        CopyOutMissEvent.Builder builderForValue) {
      // Snapshot of builderForValue stored as the copyOutMiss payload.
      if (copyOutMissBuilder_ == null) {
        eventType_ = builderForValue.build();
        onChanged();
      } else {
        copyOutMissBuilder_.setMessage(builderForValue.build());
      }
      eventTypeCase_ = 15;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    public Builder mergeCopyOutMiss(CopyOutMissEvent value) {
      // Merges into an existing, non-default copyOutMiss; otherwise the argument replaces the
      // payload.
      if (copyOutMissBuilder_ == null) {
        if (eventTypeCase_ == 15 &&
            eventType_ != CopyOutMissEvent.getDefaultInstance()) {
          eventType_ = CopyOutMissEvent.newBuilder((CopyOutMissEvent) eventType_)
              .mergeFrom(value).buildPartial();
        } else {
          eventType_ = value;
        }
        onChanged();
      } else {
        if (eventTypeCase_ == 15) {
          copyOutMissBuilder_.mergeFrom(value);
        } else {
          copyOutMissBuilder_.setMessage(value);
        }
      }
      eventTypeCase_ = 15;
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    public Builder clearCopyOutMiss() {
      // Resets the oneof only when copyOutMiss is active; other payloads stay.
      if (copyOutMissBuilder_ == null) {
        if (eventTypeCase_ == 15) {
          eventTypeCase_ = 0;
          eventType_ = null;
          onChanged();
        }
      } else {
        if (eventTypeCase_ == 15) {
          eventTypeCase_ = 0;
          eventType_ = null;
        }
        copyOutMissBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    public CopyOutMissEvent.Builder getCopyOutMissBuilder() {
      // Selects copyOutMiss as the active payload and returns its nested builder.
      return internalGetCopyOutMissFieldBuilder().getBuilder();
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    @java.lang.Override
    public CopyOutMissEventOrBuilder getCopyOutMissOrBuilder() {
      if ((eventTypeCase_ == 15) && (copyOutMissBuilder_ != null)) {
        return copyOutMissBuilder_.getMessageOrBuilder();
      } else {
        if (eventTypeCase_ == 15) {
          return (CopyOutMissEvent) eventType_;
        }
        return CopyOutMissEvent.getDefaultInstance();
      }
    }
    /**
     * <code>.com.torronix.edge.edge2controller.v1.CopyOutMissEvent copyOutMiss = 15;</code>
     */
    private com.google.protobuf.SingleFieldBuilder<
        CopyOutMissEvent, CopyOutMissEvent.Builder, CopyOutMissEventOrBuilder>
        internalGetCopyOutMissFieldBuilder() {
      // Seeds the new field builder from the current value or the default, nulls eventType_ and
      // selects case 15; this is the last payload builder of the oneof.
      if (copyOutMissBuilder_ == null) {
        if (!(eventTypeCase_ == 15)) {
          eventType_ = CopyOutMissEvent.getDefaultInstance();
        }
        copyOutMissBuilder_ = new com.google.protobuf.SingleFieldBuilder<
            CopyOutMissEvent, CopyOutMissEvent.Builder, CopyOutMissEventOrBuilder>(
                (CopyOutMissEvent) eventType_,
                getParentForChildren(),
                isClean());
        eventType_ = null;
      }
      eventTypeCase_ = 15;
      onChanged();
      return copyOutMissBuilder_;
    }
  }

  /**
   * Shared empty message: no presence bits, case 0, no unknown fields. Getters on any event fall
   * back to such defaults, and toBuilder and mergeFrom recognise it by reference.
   */
  private static final Event DEFAULT_INSTANCE;
  static {
    // Checks that the protobuf runtime on the classpath is compatible with this class before the
    // default instance is created; if the check fails, class initialization fails.
    RuntimeVersion.validateProtobufGencodeVersion(
        RuntimeVersion.RuntimeDomain.PUBLIC, 4, 36, 2, "", "Event");
    // Created after the runtime check, so no Event exists if that check fails.
    DEFAULT_INSTANCE = new Event();
  }

  /**
   * Returns the same object on every call; code may compare against it with ==, as mergeFrom and
   * toBuilder do.
   */
  public static Event getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Parses by filling a fresh builder through its stream mergeFrom and returning buildPartial,
   * with no initialization check. On failure, the exception carries the partly built message so
   * callers can inspect what was read.
   */
  private static final com.google.protobuf.Parser<Event>
      PARSER = new com.google.protobuf.AbstractParser<Event>() {
    @java.lang.Override
    public Event parsePartialFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        // Protocol errors are rethrown with the partial message attached.
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        // An uninitialized-message error is converted to the protocol exception type callers of
        // parseFrom expect, with the partial message attached.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        // Any other IOException from the input is wrapped the same way, so parse callers see a
        // single exception type from this parser.
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
            .setUnfinishedMessage(builder.buildPartial());
      }
      // Returns whatever was read, without the isInitialized check that Builder.build performs.
      return builder.buildPartial();
    }
  };

  /**
   * Static access to the shared parser, for code that parses without naming parseFrom overloads.
   */
  public static com.google.protobuf.Parser<Event> parser() {
    return PARSER;
  }

  /**
   * Instance access to the same shared parser, used by generic runtime code that only holds a
   * message.
   */
  @java.lang.Override
  public com.google.protobuf.Parser<Event> getParserForType() {
    return PARSER;
  }

  /**
   * Returns the shared default instance, the same object as getDefaultInstance.
   */
  @java.lang.Override
  public Event getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
