/*
 * Builds one shared, static table of type specs when the class is initialized. It starts from
 * Defaults.defaults, chains three add calls that carry nine TYPE constants in total, and finishes
 * with build(). Code that reads typeTable sees the finished result, and nothing in this class
 * changes it afterwards.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.registry;

import com.torronix.enterprise.testdistribution.worker.obfuscated.builder.TypeSpecBuilder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.spec.TypeSpec;
import com.torronix.enterprise.testdistribution.worker.obfuscated.defaults.Defaults;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ArrayType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.BooleanType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.IntegerType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ListType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.MapType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.ObjectType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.OptionalType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.SetType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.types.StringType;

/**
 * The class has no methods and declares no constructor, so it only holds typeTable. Its static
 * initializer, which runs the builder chain, runs the first time the field is used. A new type
 * belongs in one of the add calls before build().
 */
public class TypeRegistry {

    // Known types, registered in groups on top of the defaults.
    public static final TypeSpecBuilder<TypeSpec> typeTable = TypeSpecBuilder.of(Defaults.defaults)
            .add(StringType.TYPE, IntegerType.TYPE, BooleanType.TYPE, ListType.TYPE, ArrayType.TYPE,
            ObjectType.TYPE).add(SetType.TYPE, OptionalType.TYPE).add(MapType.TYPE).build();
}
