/*
 * Wires access control into Guice: injector creation fails unless a CliContext binding exists, the
 * access handler resolves to AccessControlHandler, and UiAccessResolver gets
 * DefaultUiAccessResolver as its default.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.OptionalBinder;
import com.torronix.buildcache.common.node.ui.DefaultUiAccessResolver;
import com.torronix.buildcache.common.node.ui.UiAccessResolver;
import com.torronix.enterprise.edgenode.CliContext;

public final class AccessControlModule extends AbstractModule {

    @Override
    protected void configure() {
        requireBinding(CliContext.class);

        bind(AccessControlHandler.class);
        bind(AccessHandler.class)
            .to(AccessControlHandler.class);

        // Other modules can replace this default through their own optional binding.
        OptionalBinder.newOptionalBinder(binder(), UiAccessResolver.class)
            .setDefault()
            .to(DefaultUiAccessResolver.class);
    }

}
