package com.torronix.enterprise.edgenode;

/**
 * Load Entries from Parent
 */
public interface ParentEntryLoader extends ObjectLookup {
}
