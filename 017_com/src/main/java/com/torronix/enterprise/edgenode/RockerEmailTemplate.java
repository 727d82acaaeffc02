/*
 * Builds both email bodies from one model: it applies two functions that each return a Rocker
 * model, renders each one to a string, and pairs them in an EmailBody as HTML, then plain text.
 * render is final, so subclasses only choose the two functions.
 */
package com.torronix.enterprise.edgenode;

import com.fizzed.rocker.RockerModel;

import java.util.function.Function;

public abstract class RockerEmailTemplate<T> implements EmailTemplate<T> {
    private final Function<? super T, ? extends RockerModel> htmlRenderer;
    private final Function<? super T, ? extends RockerModel> plainRenderer;

    public RockerEmailTemplate(Function<? super T, ? extends RockerModel> html,
                               Function<? super T, ? extends RockerModel> plain) {
        htmlRenderer = html;
        plainRenderer = plain;
    }

    @Override
    public final EmailBody render(T model) {
        return new EmailBody(htmlRenderer.apply(model).render().toString(), plainRenderer.apply(model).render().toString());
    }
}
