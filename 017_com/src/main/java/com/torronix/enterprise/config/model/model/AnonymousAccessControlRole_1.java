/*
 * Lists four constants, each tied to one value of `no`, with a two-member immutable default set.
 */
package com.torronix.enterprise.config.model.model;

import com.google.common.collect.ImmutableSet;
import com.torronix.enterprise.edgenode.no;
import com.torronix.obfuscation.Keep;

import java.util.EnumSet;
import java.util.Set;

@Keep
public enum AnonymousAccessControlRole_1 {
    BUILD_SCAN_VIEW(no.SCANS_VIEWING),
    BUILD_SCAN_PUBLISH(no.SCANS_PUBLISHING),
    CACHE_ADMINISTRATION(no.CACHE_ADMINISTRATION),
    DATA_EXPORT(no.DATA_EXPORT),
    ;

    /**
     * Only the scan viewing and publishing constants, held immutably so no caller can widen the
     * defaults.
     */
    public static final Set<AnonymousAccessControlRole_1> DEFAULTS = ImmutableSet.copyOf(EnumSet.of(BUILD_SCAN_VIEW, BUILD_SCAN_PUBLISH));

    public final no legacyRole;
    AnonymousAccessControlRole_1(no legacyRole) {
        this.legacyRole = legacyRole;
    }
}
