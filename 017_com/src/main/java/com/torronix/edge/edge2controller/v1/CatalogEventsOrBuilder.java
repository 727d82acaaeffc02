/*
 * Read-only access to a protobuf message whose only field is a repeated list of CatalogEvent
 * entries under field number 1. In protobuf-generated code, both the built message and its builder
 * implement this interface, so callers can read the whole list, its count or one entry by index
 * without knowing which of the two they hold.
 */
package com.torronix.edge.edge2controller.v1;

/**
 * Extending MessageOrBuilder adds the protobuf library's generic, descriptor-based field access
 * alongside these typed getters. The OrBuilder list and index getters return views whose entries
 * may still be builders rather than finished messages.
 */
public interface CatalogEventsOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.torronix.edge.edge2controller.v1.CatalogEvents)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  java.util.List<com.torronix.edge.edge2controller.v1.CatalogEvent> 
      getCatalogEventsList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  com.torronix.edge.edge2controller.v1.CatalogEvent getCatalogEvents(int index);
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  int getCatalogEventsCount();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  java.util.List<? extends com.torronix.edge.edge2controller.v1.CatalogEventOrBuilder> 
      getCatalogEventsOrBuilderList();
  /**
   * <code>repeated .com.torronix.edge.edge2controller.v1.CatalogEvent catalogEvents = 1;</code>
   */
  com.torronix.edge.edge2controller.v1.CatalogEventOrBuilder getCatalogEventsOrBuilder(
      int index);
}
