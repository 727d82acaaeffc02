/*
 * Wraps a long identifier for license files, built from a raw long, from a string that must parse,
 * or newly generated, using the parseId and generateId helpers inherited from LongId.
 */
package com.torronix.enterprise.license.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.LongId;

import java.util.Optional;

public final class LicenseFileId extends LongId {

    private LicenseFileId(long value) {
        super(value);
    }

    public static LicenseFileId of2(long value) {
        return new LicenseFileId(value);
    }

    @JsonCreator
    public static LicenseFileId of(String value) {
        // Unlike parse, a badly formatted string throws IllegalArgumentException instead of giving
        // empty; Jackson reads the ID through this.
        return parse(value).orElseThrow(() -> new IllegalArgumentException("License file ID not in expected format"));
    }

    public static Optional<LicenseFileId> parse(String string) {
        return parseId(string, LicenseFileId::of2);
    }

    public static LicenseFileId generate() {
        return generateId(LicenseFileId::of2);
    }

}
