/*
 * An EntryPredicate that accepts an entry only when KeySuffixes.lacksSuffix holds for the entry's
 * key.
 */
package com.torronix.enterprise.ratpack.filestore.core.cache;

import com.torronix.enterprise.ratpack.filestore.api.FileStoreContent;
import com.torronix.enterprise.ratpack.filestore.api.KeySuffixes;

public class EntryKeyPredicate implements EntryPredicate {
    @Override
    public boolean matches(FileStoreContent entry) {
        return KeySuffixes.lacksSuffix(entry.getKey());
    }
}
