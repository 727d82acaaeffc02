/*
 * Jackson module whose resolver lets the deserializer construct an abstract value type through its
 * concrete implementation. It first looks for an ImmutableDescriptor, then for a Buildable
 * implementation type. When neither gives one, it returns null and Jackson resolves the type in
 * its own way.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.AbstractTypeResolver;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.torronix.enterprise.buildcachenode.Buildable;

/**
 * Reads a value type (an interface extending BuildableValue) as its generated implementation.
 */
public final class ConfigJacksonModule extends SimpleModule {

    @Override
    public void setupModule(SetupContext context) {
        // Registers what SimpleModule itself holds before the resolver is added.
        super.setupModule(context);
        context.addAbstractTypeResolver(new AbstractTypeResolver() {
            @Override
            public JavaType findTypeMapping(DeserializationConfig config, JavaType type) {
                return ImmutableDescriptor.findType(type.getRawClass())
                    .<Class<?>>map(descriptor -> descriptor.implType)
                    // 005's value types name their implementation as Buildable does
                    .or(() -> Buildable.implTypeOf(type.getRawClass()))
                    .map(implType -> config.getTypeFactory().constructSpecializedType(type, implType))
                    .orElse(null);
            }
        });
    }
}
