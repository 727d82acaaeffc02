package com.torronix.edge.edge2controller.v1;

/**
 * Read-only view shared by Event and Event.Builder. Code that takes this type can inspect either
 * one without building a message first.
 */
public interface EventOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * @return Whether the common field is set.
     */
    boolean hasCommon();

    /**
     * @return The common.
     */
    CommonEventAttributes getCommon();

    /**
     * On a builder this returns the nested builder's view, so reading it does not build the nested
     * message. On a built message it returns the message itself.
     */
    CommonEventAttributesOrBuilder getCommonOrBuilder();

    /**
     * @return Whether the init field is set.
     */
    boolean hasInit();

    /**
     * @return The init.
     */
    InitEvent getInit();

    /**
     * Same as the other OrBuilder getters: a builder's view when called on a builder, the message
     * when called on a message.
     */
    InitEventOrBuilder getInitOrBuilder();

    /**
     * @return Whether the hit field is set.
     */
    boolean hasHit();

    /**
     * @return The hit.
     */
    HitEvent getHit();

    HitEventOrBuilder getHitOrBuilder();

    /**
     * @return Whether the miss field is set.
     */
    boolean hasMiss();

    /**
     * @return The miss.
     */
    MissEvent getMiss();

    MissEventOrBuilder getMissOrBuilder();

    /**
     * @return Whether the store field is set.
     */
    boolean hasStore();

    /**
     * @return The store.
     */
    StoreEvent getStore();

    StoreEventOrBuilder getStoreOrBuilder();

    /**
     * @return Whether the redundantStore field is set.
     */
    boolean hasRedundantStore();

    /**
     * @return The redundantStore.
     */
    RedundantStoreEvent getRedundantStore();

    RedundantStoreEventOrBuilder getRedundantStoreOrBuilder();

    /**
     * @return Whether the tooLargeStore field is set.
     */
    boolean hasTooLargeStore();

    /**
     * @return The tooLargeStore.
     */
    TooLargeStoreEvent getTooLargeStore();

    TooLargeStoreEventOrBuilder getTooLargeStoreOrBuilder();

    /**
     * @return Whether the purgeStart field is set.
     */
    boolean hasPurgeStart();

    /**
     * @return The purgeStart.
     */
    PurgeStartEvent getPurgeStart();

    PurgeStartEventOrBuilder getPurgeStartOrBuilder();

    /**
     * @return Whether the purgeItem field is set.
     */
    boolean hasPurgeItem();

    /**
     * @return The purgeItem.
     */
    PurgeItemEvent getPurgeItem();

    PurgeItemEventOrBuilder getPurgeItemOrBuilder();

    /**
     * @return Whether the purgeComplete field is set.
     */
    boolean hasPurgeComplete();

    /**
     * @return The purgeComplete.
     */
    PurgeCompleteEvent getPurgeComplete();

    PurgeCompleteEventOrBuilder getPurgeCompleteOrBuilder();

    /**
     * @return Whether the eviction field is set.
     */
    boolean hasEviction();

    /**
     * @return The eviction.
     */
    EvictionEvent getEviction();

    /**
     * The eviction, copy and miss accessors follow the same has, get and OrBuilder pattern as the
     * fields above.
     */
    EvictionEventOrBuilder getEvictionOrBuilder();

    /**
     * @return Whether the copyIn field is set.
     */
    boolean hasCopyIn();

    /**
     * @return The copyIn.
     */
    CopyInEvent getCopyIn();

    CopyInEventOrBuilder getCopyInOrBuilder();

    /**
     * @return Whether the copyOut field is set.
     */
    boolean hasCopyOut();

    /**
     * @return The copyOut.
     */
    CopyOutEvent getCopyOut();

    CopyOutEventOrBuilder getCopyOutOrBuilder();

    /**
     * @return Whether the copyInMiss field is set.
     */
    boolean hasCopyInMiss();

    /**
     * @return The copyInMiss.
     */
    CopyInMissEvent getCopyInMiss();

    CopyInMissEventOrBuilder getCopyInMissOrBuilder();

    /**
     * @return Whether the copyOutMiss field is set.
     */
    boolean hasCopyOutMiss();

    /**
     * @return The copyOutMiss.
     */
    CopyOutMissEvent getCopyOutMiss();

    CopyOutMissEventOrBuilder getCopyOutMissOrBuilder();

    /**
     * @return Whether the block field is set.
     */
    boolean hasBlock();

    /**
     * @return The block.
     */
    BlockEvent getBlock();

    BlockEventOrBuilder getBlockOrBuilder();

    /**
     * Reports which member of the event-type group is set. Callers can switch on it instead of
     * testing each has method one by one.
     */
    Event.EventTypeCase getEventTypeCase();

}
