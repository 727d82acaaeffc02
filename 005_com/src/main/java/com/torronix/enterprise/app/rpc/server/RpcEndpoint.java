package com.torronix.enterprise.app.rpc.server;

import com.google.inject.Binder;
import com.google.inject.multibindings.Multibinder;
import com.torronix.enterprise.buildcachenode.KeyTransactionType;
import com.torronix.enterprise.buildcachenode.Nullable2;
import com.torronix.enterprise.buildcachenode.RpcDescriptor;

import ratpack.exec.Promise;
import ratpack.handling.Context;
import ratpack.handling.RequestOutcome;

/**
 * Base for an RPC handler bound to one descriptor, which supplies its path and its request and
 * response types.
 */
public abstract class RpcEndpoint<REQ, RES, SES> {

    public final RpcDescriptor<REQ, RES> descriptor;

    protected RpcEndpoint(RpcDescriptor<REQ, RES> descriptor) {
        this.descriptor = descriptor;
    }

    /** Return information about what authentication contexts this endpoint can run in.
     * <p>
     * This defaults to requiring authentication; endpoints without strict auth requirements override this to return either {@link RpcAuthRequirement#noAuth()} or {@link RpcAuthRequirement#optionalAuth}.
     */
    public RpcAuthRequirement<SES> authRequirement() {
        return RpcAuthRequirement.requireAuth();
    }

    /** Check whether a session is valid for this endpoint.
     * By default every session is accepted.
     * Override this to add endpoint specific permission requirements.
     */
    public Promise<Boolean> validateSession(SES session) {
        return Promise.value(true);
    }

    public final String path() {
        return descriptor.path;
    }

    public void onComplete(Context ctx, RequestOutcome outcome) {}

    /**
     * The session may be null, for instance when the auth requirement is noAuth or optionalAuth
     * and no session is present.
     */
    public abstract Promise<RES> handle(Context ctx, REQ req, @Nullable2 SES session);

    public @Nullable2 KeyTransactionType getRequestMetadata() {
        return null;
    }

    /**
     * Adds every listed class to one set binding keyed by the base class, so all endpoints of a
     * server can be injected together.
     */
    @SafeVarargs
    public static <T extends RpcEndpoint<?, ?, ?>> void bindEndpoints(Binder binder, Class<T> baseClazz, Class<? extends T>... bindClazzes) {
        Multibinder<T> b = Multibinder.newSetBinder(binder, baseClazz);
        for (var bindClazz : bindClazzes) {
            b.addBinding().to(bindClazz);
        }
    }

}
