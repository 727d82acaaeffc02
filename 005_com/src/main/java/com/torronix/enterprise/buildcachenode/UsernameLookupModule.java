/*
 * Injector creation fails unless another module binds UsernameLookup; this module binds nothing
 * itself.
 */
package com.torronix.enterprise.buildcachenode;

public final class UsernameLookupModule extends BaseModule {
    @Override
    protected void configure() {
        requireBinding(UsernameLookup.class);
    }
}
