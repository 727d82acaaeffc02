/*
 * A Predicate over store entries in which test and accepts both route to evaluate, the one method
 * implementations supply.
 */
package com.torronix.enterprise.edgenode;

import java.util.function.Predicate;

public interface EntryPredicate extends Predicate<StoreEntry> {

    default boolean accepts(StoreEntry entry) {
        return evaluate(entry);
    }

    boolean evaluate(StoreEntry manifest);

    @Override
    default boolean test(StoreEntry entry) {
        return accepts(entry);
    }

}
