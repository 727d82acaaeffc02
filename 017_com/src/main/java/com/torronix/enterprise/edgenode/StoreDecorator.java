/*
 * Wraps an EntryStore in a decorated type; enabled unless overridden.
 */
package com.torronix.enterprise.edgenode;

public interface StoreDecorator<E extends EntryStore> {
    E wrap(EntryStore store);

    default boolean isEnabled() {
        return true;
    }
}
