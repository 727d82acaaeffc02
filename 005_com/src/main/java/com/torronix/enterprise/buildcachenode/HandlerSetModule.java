/*
 * Runs the getKey check when installed and validates every provisioned HandlerRegistry instance,
 * including ones bound without bindHandlers.
 */
package com.torronix.enterprise.buildcachenode;

import com.google.inject.spi.ProvisionListener;

final class HandlerSetModule extends BaseModule {

    @Override
    protected void configure() {
        HandlerSetChecks.ensureInspected();

        bindListener(
            binding -> HandlerRegistry.class.isAssignableFrom(binding.getKey().getTypeLiteral().getRawType()),
            new ProvisionListener() {
                @Override
                public <T> void onProvision(ProvisionInvocation<T> provision) {
                    // The check uses the runtime class of the provisioned instance, which can
                    // differ from the bound key type.
                    if (provision.provision() instanceof HandlerRegistry handlerSet) {
                        HandlerSetChecks.requireValidHandlerSet(handlerSet.getClass());
                    }
                }
            }
        );
    }

}
