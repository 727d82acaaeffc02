/*
 * Marks an EntryStore subtype that adds no members of its own.
 */
package com.torronix.enterprise.edgenode;

public interface ExtendedEntryStore extends EntryStore {}
