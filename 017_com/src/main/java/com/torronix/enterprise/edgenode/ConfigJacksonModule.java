package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.AbstractTypeResolver;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * Reads a value type (an interface extending BuildableValue) as its generated implementation.
 */
public final class ConfigJacksonModule extends SimpleModule {

    @Override
    public void setupModule(SetupContext context) {
        super.setupModule(context);
        context.addAbstractTypeResolver(new AbstractTypeResolver() {
            @Override
            public JavaType findTypeMapping(DeserializationConfig config, JavaType type) {
                return ImmutableDescriptor.findType(type.getRawClass())
                    .map(descriptor -> config.getTypeFactory().constructSpecializedType(type, descriptor.implType))
                    .orElse(null);
            }
        });
    }
}
