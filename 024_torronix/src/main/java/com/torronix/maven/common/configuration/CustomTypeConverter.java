/*
 * Plexus asks canConvert for each field type and then fromConfiguration for the value. Both use
 * the same factory lookup, so a type accepted by one is handled by the other.
 */
package com.torronix.maven.common.configuration;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.codehaus.plexus.component.configurator.ComponentConfigurationException;
import org.codehaus.plexus.component.configurator.ConfigurationListener;
import org.codehaus.plexus.component.configurator.converters.AbstractConfigurationConverter;
import org.codehaus.plexus.component.configurator.converters.lookup.ConverterLookup;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.codehaus.plexus.configuration.PlexusConfiguration;

/**
 * Converts values to a Path, and to the project's own value types that are made from text by a
 * static {@code of(String)} method, for example a project id.
 */
class CustomTypeConverter extends AbstractConfigurationConverter {

    @Override
    public boolean canConvert(Class<?> type) {
        // Path is matched exactly, so a subtype is refused; any other type needs a factory found
        // by the lookup below.
        return Path.class.equals(type) || factory(type) != null;
    }

    @Override
    public Object fromConfiguration(ConverterLookup lookup, PlexusConfiguration configuration, Class<?> type, Class<?> enclosingType,
                                    ClassLoader loader, ExpressionEvaluator evaluator, ConfigurationListener listener) throws ComponentConfigurationException {
        // Null means nothing was configured, and a result already of the wanted type needs no
        // conversion.
        Object value = fromExpression(configuration, evaluator);
        if (value == null || type.isInstance(value)) {
            return value;
        }
        String text = value.toString();
        if (Path.class.equals(type)) {
            return Paths.get(text);
        }
        try {
            // Not null here because canConvert accepted the type; e.g. of("x") throwing with
            // message M becomes "Cannot convert 'x' to Foo: M".
            return factory(type).invoke(null, text);
        } catch (InvocationTargetException e) {
            throw new ComponentConfigurationException(configuration, "Cannot convert '" + text + "' to " + type.getSimpleName() + ": " + e.getCause().getMessage(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new ComponentConfigurationException(configuration, "Cannot convert '" + text + "' to " + type.getSimpleName(), e);
        }
    }

    private static Method factory(Class<?> type) {
        // Only the project's own types qualify, so a third-party class with a static of(String) is
        // never used.
        if (!type.getName().startsWith("com.torronix.")) {
            return null;
        }
        try {
            Method of = type.getMethod("of", String.class);
            // The return type must equal the type exactly; an instance method named of, or one
            // returning a supertype, yields null.
            return Modifier.isStatic(of.getModifiers()) && type.equals(of.getReturnType()) ? of : null;
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
