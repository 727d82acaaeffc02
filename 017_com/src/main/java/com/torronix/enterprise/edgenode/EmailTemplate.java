/*
 * Renders an email body from a typed parameter. bindTemplate binds EmailTemplate<P> to a concrete
 * class so that injection points can ask for the generic interface.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Binder;
import com.google.inject.TypeLiteral;

public interface EmailTemplate<T> {

    static <P, T extends EmailTemplate<P>> void bindTemplate(Binder binder, Class<T> klass) {
        // For a class implementing EmailTemplate<Foo>, getSupertype yields EmailTemplate<Foo>,
        // which is the key that gets bound.
        @SuppressWarnings("unchecked")
        TypeLiteral<EmailTemplate<P>> supertype =
                (TypeLiteral<EmailTemplate<P>>) TypeLiteral.get(klass).getSupertype(EmailTemplate.class);
        binder.bind(supertype).to(klass);
    }

    EmailBody render(T param);
}
