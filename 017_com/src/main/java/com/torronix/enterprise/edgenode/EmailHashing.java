/*
 * Hashes an email address as the hex MD5 of its lower-cased form, using the root locale and UTF-8.
 * A null address gives null.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.Charsets;
import com.google.common.hash.Hashing;

import java.util.Locale;

public final class EmailHashing {

    private EmailHashing() {}

    @Nullable
    public static String hashEmail(@Nullable String email) {
        return email == null
            ? null
            : Hashing.md5().hashString(email.toLowerCase(Locale.ROOT), Charsets.UTF_8).toString();
    }

}
