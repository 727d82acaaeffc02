/*
 * Data for an error page: a title plus an optional message and details, where null arguments
 * become empty Optionals. Its renderer is bound in Guice under RENDERER_TYPE. EdgeErrorModule sets
 * a default there, and bindRenderer lets another module supply its own.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.reflect.TypeToken;
import com.google.inject.Binder;
import com.google.inject.binder.LinkedBindingBuilder;
import com.google.inject.multibindings.OptionalBinder;

import java.util.Optional;

import ratpack.render.Renderer;

public final class RequestErrorPage {
    /**
     * The anonymous subclass keeps the generic argument available at runtime for building the
     * binding key.
     */
    public static final TypeToken<Renderer<RequestErrorPage>> RENDERER_TYPE = new TypeToken<Renderer<RequestErrorPage>>() {};

    public final String title;
    public final Optional<String> message;
    public final Optional<String> details;

    public RequestErrorPage(String title) {
        this(title, null, null);
    }

    public RequestErrorPage(String title, @Nullable String message, @Nullable String details) {
        this.title = title;
        this.message = Optional.ofNullable(message);
        this.details = Optional.ofNullable(details);
    }

    /**
     * Overrides the default renderer binding set in EdgeErrorModule.
     */
    public static LinkedBindingBuilder<Renderer<RequestErrorPage>> bindRenderer(Binder binder) {
        // setBinding takes precedence over the setDefault in EdgeErrorModule. Call this from a
        // module's configure method.
        return OptionalBinder.newOptionalBinder(binder, TypeKeys.toTypeLiteral(RENDERER_TYPE))
            .<LinkedBindingBuilder<Renderer<RequestErrorPage>>>setBinding();
    }
}
