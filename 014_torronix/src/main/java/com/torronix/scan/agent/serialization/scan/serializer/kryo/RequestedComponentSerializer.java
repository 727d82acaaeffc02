/*
 * Writes a component identity of any of ten concrete types: first the position of its exact class
 * in ComponentIdentityTypes.componentIdentityClasses, then its fields through the writer for that
 * type. The position serves as the type tag in the output, so the list order and the case numbers
 * must stay in step. Each case casts to the class it expects at that position, and a mismatch
 * there throws ClassCastException. Changing the list's order changes the numbers written for
 * existing types.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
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

import java.util.Map;

final class RequestedComponentSerializer {

    static void write(ComponentIdentity event, ScanOutputStream output, Map<String, Integer> referenceMap) {
        // getClass matches the exact class only, so a subclass of a listed type is not found. The
        // event must be non-null, or this line throws NullPointerException.
        int identityType = ComponentIdentityTypes.componentIdentityClasses.indexOf(event.getClass());
        // The tag is written before the switch, so when the value is unexpected it is already in
        // the output by the time the exception is thrown.
        KryoFields.write(identityType, output);
        // Example: a ProjectComponentIdentity_1_1 found at position 4 writes 4, then its fields
        // through case 4.
        switch(identityType) {
            case 0:
                ModuleComponentIdentity1_0Serializer.writeEvent((ModuleComponentIdentity_1_0) event, output, referenceMap);
                break;
            case 1:
                ModuleComponentIdentity1_1Serializer.writeEvent((ModuleComponentIdentity_1_1) event, output, referenceMap);
                break;
            case 2:
                ModuleComponentIdentity1_2Serializer.writeEvent((ModuleComponentIdentity_1_2) event, output, referenceMap);
                break;
            case 3:
                ProjectComponentIdentityV10Serializer.writeEvent((ProjectComponentIdentity_1_0) event, output, referenceMap);
                break;
            case 4:
                ProjectComponentIdentityV11Serializer.writeEvent((ProjectComponentIdentity_1_1) event, output, referenceMap);
                break;
            case 5:
                ProjectComponentIdentityV12Serializer.writeEvent((ProjectComponentIdentity_1_2) event, output, referenceMap);
                break;
            case 6:
                ProjectComponentIdentityV13Serializer.writeEvent((ProjectComponentIdentity_1_3) event, output, referenceMap);
                break;
            case 7:
                UnknownTypeComponentIdentityWriter.writeUnknownTypeComponentIdentity((UnknownTypeComponentIdentity_1_0) event, output, referenceMap);
                break;
            case 8:
                UnknownTypeComponentIdentity11Writer.writeUnknownTypeComponentIdentityWithVariant((UnknownTypeComponentIdentity_1_1) event, output, referenceMap);
                break;
            case 9:
                UnknownTypeComponentIdentity12Writer.writeUnknownTypeComponentIdentityWithVariantIdx((UnknownTypeComponentIdentity_1_2) event, output, referenceMap);
                break;
            // Reached for any index outside 0 to 9, such as one produced for a class missing from
            // the list.
            default:
                throw new IllegalStateException("Unexpected value: " + identityType);
        }
    }
}
