package com.torronix.obfuscation.jackson.kotlin;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.Module;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanPropertyWriter;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.google.auto.service.AutoService;
import com.torronix.obfuscation.ObfuscationControl;
import com.torronix.obfuscation.jackson.JacksonObfuscationVerificationException;
import com.torronix.obfuscation.jackson.ObfuscationSafetyVerificationModule;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Metadata;

@AutoService(Module.class)
@SuppressWarnings("deprecation")
public final class KotlinObfuscationSafetyVerificationModule extends SimpleModule {

    public KotlinObfuscationSafetyVerificationModule() {
        // The serializer modifier only delegates to super, so serialization of Kotlin classes is
        // not checked by this module.
        setSerializerModifier(new BeanSerializerModifier() {
            @Override
            public List<BeanPropertyWriter> changeProperties(SerializationConfig config, BeanDescription beanDesc, List<BeanPropertyWriter> beanProperties) {
                return super.changeProperties(config, beanDesc, beanProperties);
            }
        });
        setDeserializerModifier(new BeanDeserializerModifier() {
            @Override
            public BeanDeserializerBuilder updateBuilder(DeserializationConfig config, BeanDescription beanDesc, BeanDeserializerBuilder builder) {
                Class<?> clazz = beanDesc.getBeanClass();
                if (!ObfuscationControl.keepsAll(clazz)) {
                    if (!ObfuscationSafetyVerificationModule.usesNonNameDependentFormat(clazz)) {
                        // Unlike the Java module, this check ignores the value instantiator and
                        // @JsonProperty and covers every declared method, private ones included.
                        if (isKotlinClass(clazz)) {
                            List<String> unkeptMethodNames = new ArrayList<>(unkeptMethodNames(clazz));
                            if (!unkeptMethodNames.isEmpty()) {
                                throw new JacksonObfuscationVerificationException(clazz.getName() + " is not safe to deserialize (members: " + unkeptMethodNames + ")");
                            }
                        }
                    }
                }
                return super.updateBuilder(config, beanDesc, builder);
            }
        });
    }

    /**
     * The check depends on kotlin.Metadata being retained on the class at runtime; a class without
     * it is treated as plain Java and skipped.
     */
    private static boolean isKotlinClass(Class<?> clazz) {
        return clazz.getAnnotation(Metadata.class) != null;
    }

    /**
     * getDeclaredMethods omits inherited methods but includes private and static ones. The order
     * of the returned names follows reflection and is not specified.
     */
    private static List<String> unkeptMethodNames(Class<?> pojoClass) {
        return Arrays.stream(pojoClass.getDeclaredMethods())
            .filter(method -> !ObfuscationControl.isNameKept(method))
            .map(Method::getName)
            .collect(Collectors.toList());
    }
}
