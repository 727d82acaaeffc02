/*
 * Binds BeanValidator, which is a singleton through its own annotation.
 */
package com.torronix.enterprise.edgenode;

public final class ValidationModule extends BaseModule {
    @Override
    protected void configure() {
        bind(BeanValidator.class);
    }
}
