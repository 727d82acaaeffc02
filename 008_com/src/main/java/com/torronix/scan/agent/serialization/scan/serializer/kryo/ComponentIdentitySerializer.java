/*
 * Writes and reads any ComponentIdentity by first storing the position of its concrete class in
 * ComponentIdentityTypes.identityClasses, then delegating to the serializer for that class. The
 * same number drives both switches. Position n in identityClasses, case n in writeIdentity and
 * case n in readIdentity must therefore all name the same type. Every delegate receives the
 * caller's string table, so nested identities share string state with the surrounding record.
 * Reordering identityClasses or the cases would make previously written indexes select a different
 * reader.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanInput;
import com.torronix.scan.agent.serialization.scan.serializer.ScanOutput;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentIdentity;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ModuleComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_2;
import com.torronix.scan.eventmodel.gradle.dependencies.ProjectComponentIdentity_1_3;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_0;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_1;
import com.torronix.scan.eventmodel.gradle.dependencies.UnknownTypeComponentIdentity_1_2;

import java.util.List;
import java.util.Map;

final class ComponentIdentitySerializer {

    /**
     * Matching uses getClass(), so only classes listed exactly in identityClasses are found. A
     * subclass or unlisted type gets -1 from indexOf and falls to the default branch, which throws
     * IllegalStateException.
     */
    static void writeIdentity(ComponentIdentity identity, ScanOutput out, Map<String, Integer> visitedStrings) {
        // the index of the concrete class is written first and selects the serializer on read
        int identityInstance = ComponentIdentityTypes.identityClasses.indexOf(identity.getClass());
        ValueWriter.writeVarIntPositive(identityInstance, out);
        // Each case casts to the type it expects, so a different class at that position in
        // identityClasses would throw ClassCastException. For example, an identity whose class
        // sits at index 6 is written as varint 6 followed by the output of
        // ProjectComponentIdentityCodec.
        switch(identityInstance) {
            case 0: {
                ModuleComponentIdentity1_0Serializer.writeIdentity((ModuleComponentIdentity_1_0)identity, out, visitedStrings);
                break;
            }
            case 1: {
                ModuleComponentIdentity1_1Serializer.writeIdentity((ModuleComponentIdentity_1_1)identity, out, visitedStrings);
                break;
            }
            case 2: {
                ModuleComponentIdentity1_2Serializer.writeIdentity((ModuleComponentIdentity_1_2)identity, out, visitedStrings);
                break;
            }
            case 3: {
                ProjectComponentIdentitySerializer.writeFields((ProjectComponentIdentity_1_0)identity, out, visitedStrings);
                break;
            }
            case 4: {
                ProjectComponentIdentityV11Serializer.writeFields((ProjectComponentIdentity_1_1)identity, out, visitedStrings);
                break;
            }
            case 5: {
                ProjectComponentIdentityV12Serializer.writeFields((ProjectComponentIdentity_1_2)identity, out, visitedStrings);
                break;
            }
            case 6: {
                ProjectComponentIdentityCodec.writeEvent((ProjectComponentIdentity_1_3)identity, out, visitedStrings);
                break;
            }
            case 7: {
                UnknownTypeComponentIdentity10Serializer.writeUnknownTypeComponent((UnknownTypeComponentIdentity_1_0)identity, out, visitedStrings);
                break;
            }
            case 8: {
                UnknownTypeComponentIdentity11Serializer.writeUnknownTypeComponent((UnknownTypeComponentIdentity_1_1)identity, out, visitedStrings);
                break;
            }
            case 9: {
                UnknownTypeComponentIdentity12Serializer.writeUnknownTypeComponent((UnknownTypeComponentIdentity_1_2)identity, out, visitedStrings);
                break;
            }
            default: throw new IllegalStateException("Unexpected value: " + identityInstance);
        }
    }

    /**
     * The index read here must be followed by exactly the bytes the matching writer produced. Any
     * index outside 0 to 9 throws IllegalStateException, and a mismatched reader would misread
     * everything after it.
     */
    static ComponentIdentity readIdentity(ScanInput in, List<String> visitedStrings) {
        int identityInstance = ValueReader.readVarIntPositive(in);
        switch(identityInstance) {
            case 0: return ModuleComponentIdentity1_0Serializer.readIdentity(in, visitedStrings);
            case 1: return ModuleComponentIdentity1_1Serializer.readIdentity(in, visitedStrings);
            case 2: return ModuleComponentIdentity1_2Serializer.readIdentity(in, visitedStrings);
            case 3: return ProjectComponentIdentitySerializer.readFields(in, visitedStrings);
            case 4: return ProjectComponentIdentityV11Serializer.readFields(in, visitedStrings);
            case 5: return ProjectComponentIdentityV12Serializer.readFields(in, visitedStrings);
            case 6: return ProjectComponentIdentityCodec.readEvent(in, visitedStrings);
            case 7: return UnknownTypeComponentIdentity10Serializer.readUnknownTypeComponent(in, visitedStrings);
            case 8: return UnknownTypeComponentIdentity11Serializer.readUnknownTypeComponent(in, visitedStrings);
            case 9: return UnknownTypeComponentIdentity12Serializer.readUnknownTypeComponent(in, visitedStrings);
            default: throw new IllegalStateException("Unexpected value: " + identityInstance);
        }
    }

}
