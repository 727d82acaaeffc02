/*
 * Adds a Guice provision listener for every binding whose key type is a HandlerSet subtype, and
 * checks each provisioned object's runtime class through HandlerSetGuard, so an instance is
 * checked however it was bound. The reflection guard is registered before the listener is
 * attached.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binding;
import com.google.inject.matcher.AbstractMatcher;
import com.google.inject.spi.ProvisionListener;

final class HandlerSetModule extends BaseModule {

    @Override
    protected void configure() {
        HandlerSetGuard.ensureRegistered();

        bindListener(new AbstractMatcher<Binding<?>>() {
            @Override
            public boolean matches(Binding<?> binding) {
                return HandlerSet.class.isAssignableFrom(binding.getKey().getTypeLiteral().getRawType());
            }
        }, new ProvisionListener() {
            @Override
            public <T> void onProvision(ProvisionInvocation<T> provision) {
                // The matcher only sees the key type, and a key of HandlerSet may be bound to a
                // subclass, so the check uses the instance's actual class.
                if (provision.provision() instanceof HandlerSet handlerSet) {
                    HandlerSetGuard.checkHandlerSet(handlerSet.getClass());
                }
            }
        });
    }
}
