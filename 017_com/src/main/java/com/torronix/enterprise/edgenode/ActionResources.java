/*
 * Bundles an authorization action with the primary and secondary resources it applies to. The
 * generic bounds make the compiler check that each resource's type matches the action's two
 * declared resource types. of fills both slots. ofPrimary and ofSecondary put
 * NoAuthResource.INSTANCE in the unused slot, so they only accept actions typed with
 * NoAuthResource in that position.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.action.AuthAction;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.auth.resource.NoAuthResource;

@SuppressWarnings({"java:S119", "unused"})
public record ActionResources<A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource>(
    A action,
    R1 primaryResource,
    R2 secondaryResource
) {
    public static <A extends AuthAction<R1, R2>, R1 extends AuthResource, R2 extends AuthResource>
    ActionResources<A, R1, R2> of(A action, R1 primaryResource, R2 secondaryResource) {
        return new ActionResources<>(action, primaryResource, secondaryResource);
    }

    public static <A extends AuthAction<R1, NoAuthResource>, R1 extends AuthResource>
    ActionResources<A, R1, NoAuthResource> ofPrimary(A action, R1 primaryResource) {
        return new ActionResources<>(action, primaryResource, NoAuthResource.INSTANCE);
    }

    public static <A extends AuthAction<NoAuthResource, R2>, R2 extends AuthResource>
    ActionResources<A, NoAuthResource, R2> ofSecondary(A action, R2 secondaryResource) {
        return new ActionResources<>(action, NoAuthResource.INSTANCE, secondaryResource);
    }
}
