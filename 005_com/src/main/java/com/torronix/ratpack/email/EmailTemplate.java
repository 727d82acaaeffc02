/*
 * Renders a model of type T into an EmailBody.
 */
package com.torronix.ratpack.email;

import com.google.inject.Binder;
import com.google.inject.TypeLiteral;

public interface EmailTemplate<T> {

    static <P, T extends EmailTemplate<P>> void bind(Binder binder, Class<T> templateType) {
        // Binds the key EmailTemplate<P> found among templateType's supertypes. A class
        // implementing EmailTemplate<WelcomeModel> is then injected wherever
        // EmailTemplate<WelcomeModel> is requested.
        binder.bind((TypeLiteral<EmailTemplate<P>>) TypeLiteral.get(templateType).getSupertype(EmailTemplate.class)).to(templateType);
    }

    EmailBody render(T model);

}
