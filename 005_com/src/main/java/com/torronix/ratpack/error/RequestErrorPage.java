/*
 * Value object for an error page: a required title plus optional message and details, rendered by
 * whatever Renderer is bound under rendererType. Nullable constructor arguments become empty
 * Optionals, and bindRenderer lets a module replace the default renderer set in ErrorModule.
 */
package com.torronix.ratpack.error;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.OptionalBinder;
import com.google.inject.Key;
import com.torronix.enterprise.buildcachenode.Nullable2;

import java.util.Optional;

import ratpack.render.Renderer;

public final class RequestErrorPage {

    /**
     * Keeps the generic type at runtime, so ErrorModule's default and bindRenderer can build
     * matching binding keys.
     */
    public final static TypeToken<Renderer<RequestErrorPage>> rendererType = new TypeToken<Renderer<RequestErrorPage>>() {
    };

    public final String title;
    public final Optional<String> message;
    public final Optional<String> details;

    public RequestErrorPage(String title) {
        this(title, null, null);
    }

    public RequestErrorPage(String title, @Nullable2 String message, @Nullable2 String details) {
        this.title = title;
        this.message = Optional.ofNullable(message);
        this.details = Optional.ofNullable(details);
    }

    public static LinkedBindingBuilder<Renderer<RequestErrorPage>> bindRenderer(Binder binder) {
        // The key is built from the same type token as ErrorModule's default, so setBinding
        // replaces that default rather than adding a separate binding.
        return OptionalBinder.newOptionalBinder(binder, (Key<Renderer<RequestErrorPage>>) Key.get(rendererType.getType())).setBinding();
    }
}
