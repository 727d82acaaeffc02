/*
 * Assembles one shared set of worker types by starting from the core types and chaining builder
 * calls that add string, integer, long, double, boolean, object, array, map and set value types.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.types;

import com.torronix.enterprise.testdistribution.worker.obfuscated.typeset.TypeSetBuilder;
import com.torronix.enterprise.testdistribution.worker.obfuscated.model.WorkerType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.core.CoreTypes;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.BooleanType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.DoubleType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.ArrayType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.MapType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.StringType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.IntType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.LongType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.ObjectType;
import com.torronix.enterprise.testdistribution.worker.obfuscated.valuetypes.SetType;

/**
 * The class holds only the static TYPES field, which the JVM sets once when the class is first
 * initialized; the chain runs basedOn first, then both addAll calls and add in written order, and
 * build last.
 */
public class TypeRegistry {

    // Core types extended with the value types known to the worker
    public static final TypeSetBuilder<WorkerType> TYPES = TypeSetBuilder.basedOn(CoreTypes.TYPES)
        .addAll(StringType.TYPE, IntType.TYPE, LongType.TYPE, DoubleType.TYPE,
            BooleanType.TYPE, ObjectType.TYPE)
        .addAll(ArrayType.TYPE, MapType.TYPE)
        .add(SetType.TYPE)
        .build();
}
