/*
 * Key transaction types for cache reads and writes, named "buildcache.buildtoolinterface." plus
 * the constant name lowercased in the root locale, and timed from the start of the request.
 */
package com.torronix.enterprise.buildcachenode;

import org.apache.logging.log4j.util.Strings;

enum BuildToolInterfaceOperation implements RequestScopedKeyTransactionType {

    READ,
    WRITE;

    private final String prefix = "buildcache.buildtoolinterface." + Strings.toRootLowerCase(name());

    @Override
    public String getName() {
        return prefix;
    }

    @Override
    public boolean measuresFromRequestStart() {
        return true;
    }

}
