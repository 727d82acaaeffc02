/*
 * Sealed to four action families, it names an action and resolves its two resource types with
 * Guava TypeToken.
 */
package com.torronix.enterprise.auth.action;

import com.google.common.reflect.TypeToken;
import com.torronix.enterprise.auth.resource.AuthResource;
import com.torronix.enterprise.edgenode.Describable;
import com.torronix.obfuscation.Keep;

@Keep
public sealed interface AuthAction<R1 extends AuthResource, R2 extends AuthResource>
    extends Describable
    permits AdminAuthAction, CacheIsolationAuthAction, GlobalAuthAction, UserProjectAuthAction {

    default TypeToken<R1> primaryResourceType() {
        // The anonymous subclass resolves R1 against getClass(), so a class that binds R1
        // concretely returns that type.
        return new TypeToken<R1>(getClass()) {};
    }

    default TypeToken<R2> secondaryResourceType() {
        return new TypeToken<R2>(getClass()) {};
    }

    String name();

    default String identifier() {
        // An enum constant with a body is an anonymous subclass whose simple name is empty, so the
        // enum's name is used; READ in enum Foo gives Foo:READ.
        if (this instanceof Enum) {
            return ((Enum<?>)this).getDeclaringClass().getSimpleName() + ":" + name();
        } else {
            return getClass().getSimpleName() + ":" + name();
        }
    }

}
