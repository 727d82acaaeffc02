/*
 * Builds an email body from one input by rendering two Rocker templates, one for HTML and one for
 * plain text. Subclasses supply the two model factories through the constructor and inherit the
 * final render.
 */
package com.torronix.ratpack.email;

import com.fizzed.rocker.RockerModel;

import java.util.function.Function;

public abstract class TemplateEmailRenderer<T> implements EmailTemplate<T> {
    private final Function<? super T, ? extends RockerModel> htmlRenderer;
    private final Function<? super T, ? extends RockerModel> plainRenderer;

    public TemplateEmailRenderer(Function<? super T, ? extends RockerModel> htmlRenderer, Function<? super T, ? extends RockerModel> plainRenderer) {
        this.htmlRenderer = htmlRenderer;
        this.plainRenderer = plainRenderer;
    }

    @Override
    public final EmailBody render(T input) {
        // Both templates are rendered from the same input on every call; nothing is cached.
        return new EmailBody(htmlRenderer.apply(input).render().toString(), plainRenderer.apply(input).render().toString());
    }
}
