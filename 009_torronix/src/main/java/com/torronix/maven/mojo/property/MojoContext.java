/*
 * Describes what a mojo-inspection step can see and do: the mojo instance, its execution, project,
 * session and logger, plus builders for recording configuration, requirements and parameters. The
 * withProperty overloads hand a property's value to a callback as a new context typed to that
 * value, and that context offers the same methods, so nested properties can be visited the same
 * way. ConfigBuilder and SelectionBuilder chain together: includes and includesValue open a
 * SelectionBuilder, and normalizeWith closes it and returns a ConfigBuilder. RequirementBuilder
 * methods return the builder so conditions can be chained.
 */
package com.torronix.maven.mojo.property;

import com.torronix.maven.caching.goal.NormalizationStrategy;
import com.torronix.maven.extension.internal.dep.com.google.common.reflect.TypeToken;
import com.torronix.nullability.Nullable;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.apache.maven.execution.MavenSession;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;
import org.slf4j.Logger;

public interface MojoContext<T> {

    T getMojo();

    MojoExecution getExecution();

    MavenProject getProject();

    MavenSession getSession();

    Logger getLog();

    void ignore(String propertyName);

    ConfigBuilder builder();

    RequirementBuilder propertyBuilder();

    ParameterBuilder valueBuilder();

    FileResolver fileResolver();

    /**
     * Takes no type, so the callback's context has an unknown value type.
     */
    void withProperty(String propertyName, Consumer<? super MojoContext<?>> ignoreAction);

    <S> void withProperty(String propertyName, Class<S> type, Consumer<? super MojoContext<S>> contextAction);

    <S> void withProperty(String propertyName, TypeToken<S> type, Consumer<? super MojoContext<S>> contextAction);

    <S> void withProperty(String sourcePropertyName, @Nullable S value, Consumer<? super MojoContext<S>> contextAction);

    <S> void withOptionalProperty(String propertyName, Class<S> type, Consumer<? super MojoContext<S>> contextAction);

    <S> void withProperty(String propertyName, @Nullable Iterable<S> list, Consumer<? super MojoContext<S>> contextAction);

    <S> void withProperty(String propertyName, @Nullable S[] list, Consumer<? super MojoContext<S>> contextAction);

    interface ConfigBuilder {
        ConfigBuilder property(String name);

        <T> ConfigBuilder propertyOf(String name, Class<T> type, Consumer<T> consumer);

        ConfigBuilder propertyValue(String name, @Nullable Object value);

        /**
         * Opens a selection on a list-valued property; the returned SelectionBuilder collects
         * include and exclude names until normalizeWith.
         */
        SelectionBuilder includes(String name);

        SelectionBuilder includesValue(String name, @Nullable Object value);

        ConfigBuilder excludes(String name);
    }

    interface SelectionBuilder {
        SelectionBuilder include(String name);

        SelectionBuilder includeAll(List<String> names);

        SelectionBuilder exclude(String name);

        SelectionBuilder excludeAll(List<String> names);

        /**
         * Ends the selection and returns a ConfigBuilder, so the outer chain can continue.
         */
        ConfigBuilder normalizeWith(NormalizationStrategy normalizationStrategy);
    }

    interface RequirementBuilder {
        RequirementBuilder require(String propertyName);

        RequirementBuilder requireValue(String name, @Nullable Object value);

        RequirementBuilder forbid(String name);

        RequirementBuilder forbidValue(String name, @Nullable Object value);

        RequirementBuilder onMissing(Runnable missingAction);

        /**
         * Formats the name and value into one sentence and passes it to fail, so a plain
         * implementation reports an assignment as a failure. For example, name fork and value true
         * give the reason 'fork' was set to 'true'.
         */
        default RequirementBuilder describeAssignment(String name, String value) {
            return fail(String.format("'%s' was set to '%s'.", name, value));
        }

        RequirementBuilder fail(String reason);

        RequirementBuilder warn(String reason);

        /**
         * Returns the builder like the other steps, so it can sit anywhere in the chain.
         */
        RequirementBuilder validate();

        RequirementBuilder requireIf(String name, Supplier<Boolean> predicate);
    }

    interface ParameterBuilder {
        ParameterBuilder named(String name);

        ParameterBuilder withValue(String name, @Nullable Object value);
    }
}
