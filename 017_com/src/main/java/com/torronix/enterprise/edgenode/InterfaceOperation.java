/*
 * Transaction types for reads and writes, named "buildcache.buildtoolinterface.read" and
 * "buildcache.buildtoolinterface.write" from the lowercased constant name; both report themselves
 * as deferred.
 */
package com.torronix.enterprise.edgenode;

import org.apache.logging.log4j.util.Strings;

enum InterfaceOperation implements ToggleableTransactionType {
    READ,WRITE;

    private final String key = "buildcache.buildtoolinterface." + Strings.toRootLowerCase(name());

    @Override
    public String getName() {
        return key;
    }

    @Override
    public boolean isDeferred() {
        return true;
    }
}
