/*
 * Parses and holds the protobuf schema for an event service: one file descriptor, plus one message
 * descriptor and one reflection accessor table per message type. All work happens once, during
 * class initialization. A runtime version check runs first. The serialized descriptor is then
 * parsed and linked against three imported well-known-type files, and each message descriptor is
 * fetched by index and paired with a table of camel-case field names. Afterwards the static fields
 * are read-only shared state, and getDescriptor exposes the whole file.
 */
package com.torronix.edge.edge2controller.v1;

import com.google.protobuf.Descriptors;
import com.google.protobuf.EmptyProto;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedFile;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.RuntimeVersion;
import com.google.protobuf.TimestampProto;
import com.google.protobuf.WrappersProto;

/**
 * Extending GeneratedFile marks this class to the protobuf runtime as the owner of a schema file
 * rather than a message; all of its state is static.
 */
public final class EventServiceProto extends GeneratedFile {
  /**
   * Private so the class is reached only through its static members; an instance would have
   * nothing to hold.
   */
  private EventServiceProto() {}
  static {
    // Static initializers run in textual order, so this check runs before the descriptor block
    // below. If the protobuf runtime on the classpath cannot support the version passed here, the
    // call throws, class initialization fails before any parsing, and later uses of the class fail
    // to load it.
    RuntimeVersion.validateProtobufGencodeVersion(
      RuntimeVersion.RuntimeDomain.PUBLIC,
      /* major= */ 4,
      /* minor= */ 36,
      /* patch= */ 2,
      /* suffix= */ "",
      "EventServiceProto");
  }
  /**
   * Each message type gets a descriptor and accessor-table pair. Both fields are static final, so
   * Java requires the static block below to assign each one exactly once. They are package-private
   * so code in the same package can reach them without going through getDescriptor.
   */
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor;
  /**
   * A FieldAccessorTable is built here from names only. The protobuf runtime resolves the actual
   * reflective accessor methods lazily, the first time the table is used with a message class.
   */
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_Event_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CommonEventAttributes_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CommonEventAttributes_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_EventBatch_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_EventBatch_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_InitEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_InitEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_MissEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_MissEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_HitEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_HitEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_StoreEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_StoreEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_RedundantStoreEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_RedundantStoreEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_TooLargeStoreEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_TooLargeStoreEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_PurgeStartEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_PurgeStartEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_PurgeItemEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_PurgeItemEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_PurgeCompleteEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_PurgeCompleteEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_EvictionEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_EvictionEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CopyOutEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CopyOutEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CopyInMissEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CopyInMissEvent_fieldAccessorTable;
  static final Descriptors.Descriptor internal_static_com_torronix_edge_edge2controller_v1_CopyOutMissEvent_descriptor;
  static final GeneratedMessage.FieldAccessorTable internal_static_com_torronix_edge_edge2controller_v1_CopyOutMissEvent_fieldAccessorTable;

  /**
   * The body is empty, so the registry is never touched and calls add nothing; even a null
   * argument passes through without error.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * ExtensionRegistry is a subclass of ExtensionRegistryLite, so this overload just forwards, and
   * both overloads have the same effect.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    // The explicit cast selects the lite overload. Without it, overload resolution would pick this
    // same method again and recurse until the stack overflows.
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }


  /**
   * The first call triggers class initialization, so the first caller pays for the version check,
   * parsing and table setup. Every later caller gets the same instance.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    // Non-null whenever this line runs, because the static block assigns the field during class
    // initialization. If that block threw, the class fails to initialize and this method cannot be
    // called.
    return descriptor;
  }
  /**
   * Assigned once in the static block below; every message descriptor is taken from it by index.
   */
  private static final Descriptors.FileDescriptor
      descriptor;
  static {
    // The serialized file descriptor, stored as string literals in which each char carries one
    // byte. The runtime joins the elements and parses them as one message. A hand edit that
    // changes the length of any encoded part must keep the matching length prefixes consistent, or
    // parsing fails at class load.
    String[] descriptorData = {
      "\n\023event_service.proto\022\"com.torronix.edge.e" +
      "dge2controller.v1\032\033google/protobuf/empty" +
      ".proto\032\037google/protobuf/timestamp.proto\032" +
      "\036google/protobuf/wrappers.proto\"\215\t\n\005Even" +
      "t\022I\n\006common\030\001 \001(\01329.com.gradle.edge.ed" +
      "ge2controller.v1.CommonEventAttributes\022=" +
      "\n\004init\030\002 \001(\0132-.com.torronix.edge.edge2cont" +
      "roller.v1.InitEventH\000\022;\n\003hit\030\003 \001(\0132,.co" +
      "m.gradle.edge.edge2controller.v1.HitEven" +
      "tH\000\022=\n\004miss\030\004 \001(\0132-.com.torronix.edge.edge" +
      "2controller.v1.MissEventH\000\022?\n\005store\030\005 \001(" +
      "\0132..com.torronix.edge.edge2controller.v1.S" +
      "toreEventH\000\022Q\n\016redundantStore\030\006 \001(\01327.com" +
      ".gradle.edge.edge2controller.v1.Redundan" +
      "tStoreEventH\000\022O\n\rtooLargeStore\030\007 \001(\01326.c" +
      "om.gradle.edge.edge2controller.v1.TooLarg" +
      "eStoreEventH\000\022I\n\npurgeStart\030\010 \001(\01323.com." +
      "gradle.edge.edge2controller.v1.PurgeStart" +
      "EventH\000\022G\n\tpurgeItem\030\t \001(\01322.com.gradle." +
      "edge.edge2controller.v1.PurgeItemEventH\000" +
      "\022O\n\rpurgeComplete\030\n \001(\01326.com.gradle.edg" +
      "e.edge2controller.v1.PurgeCompleteEventH" +
      "\000\022E\n\010eviction\030\013 \001(\01321.com.gradle.edge.ed" +
      "ge2controller.v1.EvictionEventH\000\022A\n\006copy" +
      "In\030\014 \001(\0132/.com.torronix.edge.edge2controll" +
      "er.v1.CopyInEventH\000\022C\n\007copyOut\030\r \001(\01320.c" +
      "om.gradle.edge.edge2controller.v1.CopyOut" +
      "EventH\000\022I\n\ncopyInMiss\030\016 \001(\01323.com.gradle" +
      ".edge.edge2controller.v1.CopyInMissEventH" +
      "\000\022K\n\013copyOutMiss\030\017 \001(\01324.com.gradle.edge" +
      ".edge2controller.v1.CopyOutMissEventH\000\022?" +
      "\n\005block\030\020 \001(\0132..com.torronix.edge.edge2cont" +
      "roller.v1.BlockEventH\000B\014\n\nevent_type\"W\n" +
      "\025CommonEventAttributes\022-\n\ttimestamp\030\001 \001" +
      "(\0132\032.google.protobuf.Timestamp\022\017\n\007ordina" +
      "l\030\002 \001(\004\"G\n\nEventBatch\0229\n\006events\030\001 \003(\0132)." +
      "com.torronix.edge.edge2controller.v1.Event" +
      "\"(\n\tInitEvent\022\r\n\005items\030\001 \001(\004\022\014\n\004size\030\002 \001" +
      "(\004\"\222\001\n\nBlockEvent\022\017\n\007rule_id\030\001 \003(\t\022\013\n\003ke" +
      "y\030\002 \001(\t\022E\n\toperation\030\004 \001(\01622.com.gradle." +
      "edge.edge2controller.v1.BlockOperation\022\016" +
      "\n\006client\030\005 \001(\tJ\004\010\003\020\004R\tentryType\"\225\001\n\tMiss" +
      "Event\022\013\n\003key\030\001 \001(\t\022\016\n\006client\030\002 \001(\t\022E\n\014ca" +
      "che_family\030\003 \001(\0162/.com.torronix.edge.edge2c" +
      "ontroller.v1.CacheFamily\022\026\n\tentryType\030\004 " +
      "\001(\tH\000\210\001\001B\014\n\n_entryType\"\365\001\n\010HitEvent\022\013\n\003k" +
      "ey\030\001 \001(\t\022\014\n\004size\030\002 \001(\004\022\016\n\006client\030\003 \001(\t\022/" +
      "\n\tprojectId\030\004 \001(\0132\034.google.protobuf.Strin" +
      "gValue\022\024\n\007trusted\030\005 \001(\010H\000\210\001\001\022\026\n\tentryTyp" +
      "e\030\006 \001(\tH\001\210\001\001\022E\n\014cache_family\030\007 \001(\0162/.com" +
      ".gradle.edge.edge2controller.v1.CacheFam" +
      "ilyB\n\n\010_trustedB\014\n\n_entryType\"{\n\nStoreEv" +
      "ent\022\013\n\003key\030\001 \001(\t\022/\n\tprojectId\030\002 \001(\0132\034.go" +
      "ogle.protobuf.StringValue\022\014\n\004size\030\003 \001(\004\022" +
      "\016\n\006client\030\004 \001(\t\022\021\n\toverwrite\030\005 \001(\b\"2\n\023Re" +
      "dundantStoreEvent\022\013\n\003key\030\001 \001(\t\022\016\n\006client" +
      "\030\002 \001(\t\"Q\n\022TooLargeStoreEvent\022\013\n\003key\030\001 \001(" +
      "\t\022\016\n\006client\030\002 \001(\t\022\014\n\004size\030\003 \001(\004\022\020\n\010consu" +
      "med\030\004 \001(\b\"\021\n\017PurgeStartEvent\"\233\001\n\016PurgeIt" +
      "emEvent\022\013\n\003key\030\001 \001(\t\022/\n\tprojectId\030\002 \001(\0132" +
      "\034.google.protobuf.StringValue\022\014\n\004size\030\003 \001" +
      "(\004\022=\n\005cause\030\004 \001(\0162..com.torronix.edge.edge2" +
      "controller.v1.PurgeCause\"O\n\022PurgeCom" +
      "pleteEvent\022\023\n\013itemsPurged\030\001 \001(\004\022\022\n\nsizeP" +
      "urged\030\002 \001(\004\022\020\n\010duration\030\003 \001(\004\"[\n\rEvictio" +
      "nEvent\022\013\n\003key\030\001 \001(\t\022/\n\tprojectId\030\002 \001(\0132\034" +
      ".google.protobuf.StringValue\022\014\n\004size\030\003 \001(" +
      "\004\"y\n\013CopyInEvent\022\013\n\003key\030\001 \001(\t\022\014\n\004size\030\002" +
      " \001(\004\022\020\n\010duration\030\003 \001(\004\022\014\n\004node\030\004 \001(\t\022/\n\t" +
      "projectId\030\005 \001(\0132\034.google.protobuf.StringV" +
      "alue\"G\n\014CopyOutEvent\022\013\n\003key\030\001 \001(\t\022\014\n\004size" +
      "\030\002 \001(\004\022\014\n\004node\030\003 \001(\t\022\016\n\006client\030\004 \001(\t\",\n\017" +
      "CopyInMissEvent\022\013\n\003key\030\001 \001(\t\022\014\n\004node\030\002 \001(" +
      "\t\"=\n\020CopyOutMissEvent\022\013\n\003key\030\001 \001(\t\022\014\n\004nod" +
      "e\030\002 \001(\t\022\016\n\006client\030\003 \001(\t*\235\001\n\tEventType\022\010\n" +
      "\004MISS\020\000\022\007\n\003HIT\020\001\022\t\n\005STORE\020\002\022\023\n\017REDUNDANT" +
      "_STORE\020\003\022\023\n\017TOO_LARGE_STORE\020\004\022\010\n\004INIT\020\005\022" +
      "\t\n\005EVICT\020\006\022\017\n\013PURGE_START\020\007\022\016\n\nPURGE_ITE" +
      "M\020\010\022\022\n\016PURGE_COMPLETE\020\t*g\n\016BlockOperation" +
      "\022\037\n\033BLOCK_OPERATION_UNSPECIFIED\020\000\022\031\n\025BLO" +
      "CK_OPERATION_STORE\020\001\022\031\n\025BLOCK_OPERATION_" +
      "SERVE\020\002*k\n\013CacheFamily\022\034\n\030CACHE_FAMILY_UN" +
      "SPECIFIED\020\000\022\034\n\030CACHE_FAMILY_BUILD_CACHE\020" +
      "\001\022 \n\034CACHE_FAMILY_UNIVERSAL_CACHE\020\002*4\n\nPu" +
      "rgeCause\022\010\n\004FULL\020\000\022\n\n\006SINGLE\020\001\022\020\n\014MISSING" +
      "_FILE\020\0022h\n\014EventService\022X\n\016SendEventBatch" +
      "\022..com.torronix.edge.edge2controller.v1.Ev" +
      "entBatch\032\026.google.protobuf.EmptyB9\n\"com.g" +
      "radle.edge.edge2controller.v1B\021EventServ" +
      "iceProtoP\001b\006proto3"
    };
    // Parses the joined data into a FileDescriptor and links it to the descriptors of its imports,
    // so references to the empty, timestamp and wrapper types can resolve. The array needs one
    // entry for each import the data names. If they do not match, building throws and class
    // initialization fails.
    descriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          com.google.protobuf.EmptyProto.getDescriptor(),
          com.google.protobuf.TimestampProto.getDescriptor(),
          com.google.protobuf.WrappersProto.getDescriptor(),
        });
    // getMessageType indexes messages in the order the serialized file declares them, so index 0
    // must be the Event message. If the data ever reorders messages, every index below must shift
    // with it. Otherwise descriptors and tables are paired with the wrong type.
    internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor =
      getDescriptor().getMessageType(0);
    // FieldAccessorTable expects the message's field names in declaration order, followed by any
    // oneof names. Event lists seventeen names here, from Common through EventType.
    internal_static_com_torronix_edge_edge2controller_v1_Event_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_Event_descriptor,
        new String[] { "Common", "Init", "Hit", "Miss", "Store", "RedundantStore", "TooLargeStore", "PurgeStart", "PurgeItem", "PurgeComplete", "Eviction", "CopyIn", "CopyOut", "CopyInMiss", "CopyOutMiss", "Block", "EventType", });
    // Index 1. Each name becomes the suffix of reflective accessor lookups, so Timestamp leads
    // reflection to getTimestamp on the message and setTimestamp on its builder.
    internal_static_com_torronix_edge_edge2controller_v1_CommonEventAttributes_descriptor =
      getDescriptor().getMessageType(1);
    internal_static_com_torronix_edge_edge2controller_v1_CommonEventAttributes_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CommonEventAttributes_descriptor,
        new String[] { "Timestamp", "Ordinal", });
    // Index 2; Events is the only name reflection will use for this message.
    internal_static_com_torronix_edge_edge2controller_v1_EventBatch_descriptor =
      getDescriptor().getMessageType(2);
    internal_static_com_torronix_edge_edge2controller_v1_EventBatch_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_EventBatch_descriptor,
        new String[] { "Events", });
    // Worked trace: getMessageType(3) yields InitEvent's descriptor. Its names Items and Size send
    // reflection to getItems and getSize on the message, and to setItems and setSize on its
    // builder.
    internal_static_com_torronix_edge_edge2controller_v1_InitEvent_descriptor =
      getDescriptor().getMessageType(3);
    internal_static_com_torronix_edge_edge2controller_v1_InitEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_InitEvent_descriptor,
        new String[] { "Items", "Size", });
    // Index 4. The four names follow the message's field order, not alphabetical order, which is
    // why Operation comes before Client.
    internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor =
      getDescriptor().getMessageType(4);
    internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_BlockEvent_descriptor,
        new String[] { "RuleId", "Key", "Operation", "Client", });
    // Index 5. Names such as EntryType and CacheFamily appear in several tables at different
    // positions, because each table is resolved only against its own message descriptor.
    internal_static_com_torronix_edge_edge2controller_v1_MissEvent_descriptor =
      getDescriptor().getMessageType(5);
    internal_static_com_torronix_edge_edge2controller_v1_MissEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_MissEvent_descriptor,
        new String[] { "Key", "Client", "CacheFamily", "EntryType", });
    // Index 6. With seven names this is the longest table after Event's, so it is the one most
    // exposed to ordering mistakes when fields change.
    internal_static_com_torronix_edge_edge2controller_v1_HitEvent_descriptor =
      getDescriptor().getMessageType(6);
    internal_static_com_torronix_edge_edge2controller_v1_HitEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_HitEvent_descriptor,
        new String[] { "Key", "Size", "Client", "ProjectId", "Trusted", "EntryType", "CacheFamily", });
    // Index 7. Names pair with fields by position, so swapping two entries would bind each
    // accessor to the other field, or fail once the table is used if their types differ.
    internal_static_com_torronix_edge_edge2controller_v1_StoreEvent_descriptor =
      getDescriptor().getMessageType(7);
    internal_static_com_torronix_edge_edge2controller_v1_StoreEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_StoreEvent_descriptor,
        new String[] { "Key", "ProjectId", "Size", "Client", "Overwrite", });
    // Index 8. Indexes keep climbing in the order of the static fields above, ending with
    // CopyOutMissEvent at 17, eighteen messages in all.
    internal_static_com_torronix_edge_edge2controller_v1_RedundantStoreEvent_descriptor =
      getDescriptor().getMessageType(8);
    internal_static_com_torronix_edge_edge2controller_v1_RedundantStoreEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_RedundantStoreEvent_descriptor,
        new String[] { "Key", "Client", });
    // Index 9. Size and Consumed come after Key and Client here, matching this message's own field
    // order rather than StoreEvent's.
    internal_static_com_torronix_edge_edge2controller_v1_TooLargeStoreEvent_descriptor =
      getDescriptor().getMessageType(9);
    internal_static_com_torronix_edge_edge2controller_v1_TooLargeStoreEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_TooLargeStoreEvent_descriptor,
        new String[] { "Key", "Client", "Size", "Consumed", });
    // Index 10.
    internal_static_com_torronix_edge_edge2controller_v1_PurgeStartEvent_descriptor =
      getDescriptor().getMessageType(10);
    // The name list is empty, yet the table is still built, so reflective operations on this
    // message work the same way as for every other type.
    internal_static_com_torronix_edge_edge2controller_v1_PurgeStartEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_PurgeStartEvent_descriptor,
        new String[] {  });
    // Index 11. Its four names end with Cause.
    internal_static_com_torronix_edge_edge2controller_v1_PurgeItemEvent_descriptor =
      getDescriptor().getMessageType(11);
    internal_static_com_torronix_edge_edge2controller_v1_PurgeItemEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_PurgeItemEvent_descriptor,
        new String[] { "Key", "ProjectId", "Size", "Cause", });
    // Index 12. Its names are ItemsPurged, SizePurged and Duration, with no Key, unlike most
    // tables here.
    internal_static_com_torronix_edge_edge2controller_v1_PurgeCompleteEvent_descriptor =
      getDescriptor().getMessageType(12);
    internal_static_com_torronix_edge_edge2controller_v1_PurgeCompleteEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_PurgeCompleteEvent_descriptor,
        new String[] { "ItemsPurged", "SizePurged", "Duration", });
    // Index 13.
    internal_static_com_torronix_edge_edge2controller_v1_EvictionEvent_descriptor =
      getDescriptor().getMessageType(13);
    internal_static_com_torronix_edge_edge2controller_v1_EvictionEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_EvictionEvent_descriptor,
        new String[] { "Key", "ProjectId", "Size", });
    // Index 14. Here Duration and Node sit between Size and ProjectId, so the order differs from
    // EvictionEvent even where the names overlap.
    internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor =
      getDescriptor().getMessageType(14);
    internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CopyInEvent_descriptor,
        new String[] { "Key", "Size", "Duration", "Node", "ProjectId", });
    // Index 15.
    internal_static_com_torronix_edge_edge2controller_v1_CopyOutEvent_descriptor =
      getDescriptor().getMessageType(15);
    internal_static_com_torronix_edge_edge2controller_v1_CopyOutEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CopyOutEvent_descriptor,
        new String[] { "Key", "Size", "Node", "Client", });
    // Index 16. Only Key and Node are listed.
    internal_static_com_torronix_edge_edge2controller_v1_CopyInMissEvent_descriptor =
      getDescriptor().getMessageType(16);
    internal_static_com_torronix_edge_edge2controller_v1_CopyInMissEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CopyInMissEvent_descriptor,
        new String[] { "Key", "Node", });
    // Index 17, the last message. Any message added to the data after it would need a new index
    // here, plus a new field pair above.
    internal_static_com_torronix_edge_edge2controller_v1_CopyOutMissEvent_descriptor =
      getDescriptor().getMessageType(17);
    internal_static_com_torronix_edge_edge2controller_v1_CopyOutMissEvent_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_com_torronix_edge_edge2controller_v1_CopyOutMissEvent_descriptor,
        new String[] { "Key", "Node", "Client", });
    // Resolves features for every element of the file and fixes them as immutable, so later reads
    // see settled values. It runs after every descriptor and table field above has been assigned.
    descriptor.resolveAllFeaturesImmutable();
    // Calling getDescriptor on each import makes sure that class has finished initializing. The
    // return values are discarded, so these calls matter only for that side effect.
    com.google.protobuf.EmptyProto.getDescriptor();
    com.google.protobuf.TimestampProto.getDescriptor();
    com.google.protobuf.WrappersProto.getDescriptor();
  }

}
