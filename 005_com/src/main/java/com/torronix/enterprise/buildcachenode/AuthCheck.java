/*
 * Bundles an authorization action with the primary and secondary resources it applies to. The type
 * parameters tie each resource slot to the resource types the action declares. The factories fill
 * an unused slot with NoAuthResource.INSTANCE, so callers never pass a placeholder themselves.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;

public record AuthCheck<A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource>(
        A action,
        R1 primaryResource,
        R2 secondaryResource
) {

    public static <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource> AuthCheck<A, R1, R2> of(A action, R1 primaryResource, R2 secondaryResource) {
        return new AuthCheck<>(action, primaryResource, secondaryResource);
    }

    /**
     * Compiles only for actions whose secondary resource type is NoAuthResource; the secondary
     * slot gets the shared instance.
     */
    public static <A extends AuthAction<R1, NoAuthResource>, R1 extends AuthResource> AuthCheck<A, R1, NoAuthResource> of(A action, R1 primaryResource) {
        return new AuthCheck<>(action, primaryResource, NoAuthResource.INSTANCE);
    }

    /**
     * This has its own name because a second two-argument of() would have the same erasure as the
     * one above.
     */
    public static <A extends AuthAction<NoAuthResource, R2>, R2 extends AuthResource> AuthCheck<A, NoAuthResource, R2> ofSecondary(A action, R2 secondaryResource) {
        return new AuthCheck<>(action, NoAuthResource.INSTANCE, secondaryResource);
    }
}
