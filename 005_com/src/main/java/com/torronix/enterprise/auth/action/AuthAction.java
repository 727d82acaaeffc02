/*
 * Sealed action type with three enum implementations, each fixing a primary and a secondary
 * resource type that the default methods recover at runtime from the implementing class.
 */
package com.torronix.enterprise.auth.action;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.buildcachenode.lu;
import com.torronix.obfuscation.Keep;

@Keep
public sealed interface AuthAction<R1 extends AuthResource, R2 extends AuthResource> extends lu
    permits ConfigurationAuthAction, GlobalAuthAction, UserProjectAuthAction {

    default TypeToken<R1> primaryResourceType() {
        // Guava resolves R1 against the runtime class, so ConfigurationAuthAction.CONFIGURE yields
        // ConfigurableAuthResource.
        return new TypeToken<>(getClass()) { };
    }

    default TypeToken<R2> secondaryResourceType() {
        return new TypeToken<>(getClass()) { };
    }

}
