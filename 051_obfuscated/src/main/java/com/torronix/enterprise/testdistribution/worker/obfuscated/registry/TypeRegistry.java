/*
 * Builds one serializer registry for RegistryValue messages and hands it out to callers. The
 * registry starts from the protocol's base serializers, then registers a fixed set of value type
 * descriptors and the RegistryEntry class through one builder chain. The chain runs once, when the
 * class is initialized, and the result is held in a static field.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.registry;

import com.torronix.enterprise.testdistribution.worker.obfuscated.serialization.MessageSerializers;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.RegistryEntry;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.RegistryValue;
import com.torronix.enterprise.testdistribution.worker.obfuscated.protocol.MessageProtocol;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ArrayType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.BooleanType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.CharType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.DateType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.DoubleType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.EnumType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.FloatType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ListType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.LongType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.MapType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.NullType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.NumberType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ObjectType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.SetType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.StringType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.UuidType;

/**
 * Holds no instance state; its only use is through the static accessor.
 */
public class TypeRegistry {

    /**
     * The descriptors are split between withTypes and withMessageTypes calls, and RegistryEntry is
     * added through withClass with an empty Class array; each call returns the builder for the
     * next one until build. An exception thrown anywhere in this chain surfaces as an
     * ExceptionInInitializerError on first use of the class.
     */
    private static final MessageSerializers<RegistryValue> registry = MessageSerializers.create(MessageProtocol.serializers())
        .withTypes(
            BooleanType.TYPE,
            ListType.TYPE, SetType.TYPE, MapType.TYPE, CharType.TYPE, NullType.TYPE
        )
        .withTypes(
            StringType.TYPE,
            NumberType.TYPE
        )
        .withMessageTypes(
            UuidType.TYPE
        )
        .withMessageTypes(
            LongType.TYPE, FloatType.TYPE, DoubleType.TYPE
        )
        .withClass(
            RegistryEntry.class, new Class[0]
        )
        .withMessageTypes(
            ObjectType.TYPE, DateType.TYPE, EnumType.TYPE
        )
        .withMessageTypes(ArrayType.TYPE)
        .build();

    /**
     * Returns the same instance on every call, so all callers share one registry.
     */
    public static MessageSerializers<RegistryValue> getRegistry() {
        return registry;
    }

}
