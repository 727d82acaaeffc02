/*
 * Declares the context handed to configuration code for one value of type T. It exposes that
 * value, the Maven mojo execution, project, session and a logger, plus grouped builders for
 * inputs, diagnostics, attributes and a file resolver. The configure methods take a key or name
 * and a consumer that receives a nested context for a child value. That lets configuration descend
 * into typed, generic, iterable and array values. The nested builder methods return a builder, so
 * calls can be chained.
 */
package com.torronix.maven.cache.config;

import com.torronix.maven.cache.core.input.ConfigMode;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

public interface ConfigContext<T> {
    T getValue();

    MojoExecution getMojoExecution();

    Logger getLogger();

    MavenProject getProject();

    MavenSession getSession();

    void log(String message);

    Inputs getInputs();

    Diagnostics getDiagnostics();

    Attributes getAttributes();

    FileResolver getSettings();

    /**
     * Unlike the other configure methods, the consumer here receives a context whose value type is
     * a wildcard.
     */
    void configure(String configurableName, Consumer<? super ConfigContext<?>> action);

    <S> void configureType(String key, Class<S> type, Consumer<? super ConfigContext<S>> action);

    <S> void configureGeneric(String key, TypeToken<S> type, Consumer<? super ConfigContext<S>> action);

    <S> void configureValue(String inputName, @Nullable S value, Consumer<? super ConfigContext<S>> action);

    <S> void configureWithClass(String inputName, Class<S> inputClass, Consumer<? super ConfigContext<S>> action);

    <S> void configureIterable(String key, @Nullable Iterable<S> value, Consumer<? super ConfigContext<S>> action);

    <S> void configureArray(String key, @Nullable S[] value, Consumer<? super ConfigContext<S>> action);

    interface Attributes {
        Attributes withAttribute(String key);

        Attributes withAttributeValue(String key, @Nullable Object value);
    }

    interface Diagnostics {

        Diagnostics ignore();

        Diagnostics onUnsupported(Runnable task);

        Diagnostics warn(String message);

        Diagnostics warnWithValue(String message, @Nullable Object value);

        Diagnostics error(String message);

        Diagnostics errorWithValue(String message, @Nullable Object value);

        Diagnostics warnIf(String message, Supplier<Boolean> hasDefaults);

        /**
         * Builds a note naming a key and its new value; describeChange("fork", "false") passes the
         * text 'fork' was set to 'false'. to note.
         */
        default Diagnostics describeChange(String key, String mode) {
            return note(String.format("'%s' was set to '%s'.", key, mode));
        }

        Diagnostics note(String message);

        Diagnostics hint(String message);
    }

    interface Labels {
        Labels addLabel(String label);

        Labels addLabels(List<String> labels);

        Labels removeLabel(String label);

        Labels removeLabels(List<String> labels);

        Inputs withDisposition(ConfigMode ignored);
    }

    interface Inputs {

        Inputs input(String name);

        <T> Inputs inputOfType(String key, Class<T> dependenciesLockStateType, Consumer<T> dependenciesLockState);

        Inputs inputValue(String key, @Nullable Object value);

        /**
         * Optional inputs return Labels rather than Inputs, so labels can be added before
         * withDisposition hands back an Inputs to continue the chain.
         */
        Labels optionalInput(String propertyName);

        Labels optionalInputValue(String propertyName, @Nullable Object value);

        Inputs ignoreInput(String name);
    }
}
