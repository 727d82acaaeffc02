/*
 * Adapts a content predicate: test calls testEntry, which by default calls matches, so
 * implementors supply matches and may override testEntry.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;

import java.util.function.Predicate;

public interface EntryPredicate extends Predicate<FileStoreContent> {
    default boolean testEntry(FileStoreContent o) {
        return matches(o);
    }

    boolean matches(FileStoreContent entry);

    @Override
    default boolean test(FileStoreContent o) {
        return testEntry(o);
    }
}
