/*
 * Resolves the request's client IP and stores it in the execution registry as a ClientAddress
 * before handing control to the next handler.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class ClientAddressHandler implements Handler {

    private final ClientIpResolver resolver;

    @Inject
    ClientAddressHandler(CacheFactory cacheFactory) {
        // The resolver gets a named cache from the factory, capped at 10000 entries, so a repeated
        // address string is not parsed again.
        this.resolver = new ClientIpResolver(cacheFactory.build(it -> it
            .setName("formattedIpAddressForClientAddressString")
            .setLocation(ClientAddressHandler.class)
            .maximumSize(10000L)));
    }

    @Override
    public void handle(Context ctx) throws Exception {
        // This is added before ctx.next(), so later handlers in the same execution can read the
        // ClientAddress.
        ctx.getExecution().add(new ClientAddress(this.clientAddress(ctx)));
        ctx.next();
    }

    private String clientAddress(Context ctx) {
        // An unparseable address becomes null, so readers of ClientAddress must handle a null
        // address.
        return this.resolver.resolveFromContext(ctx).orElse(null);
    }

}
