/*
 * Writes one ComponentDependency_3_0 record: a presence mask covering seven fields, then, in bit
 * order, each of the six data fields whose bit is set. The three single ids are written as ints,
 * and the three lists as a size followed by their int elements. A reader must consume the same
 * mask and the same order, so adding or moving a field changes what every reader has to expect.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

import com.torronix.scan.agent.serialization.scan.serializer.ScanOutputStream;
import com.torronix.scan.eventmodel.gradle.dependencies.ComponentDependency_3_0;

import java.util.List;

public class ComponentDependencySerializer_3_0 {

    /**
     * No reference map is taken, because every field written here is an int or a list of ints.
     */
    static void write(ComponentDependency_3_0 event, ScanOutputStream output) {
        // the constraint flag is carried by its bit in the mask alone
        short notNullMask = Flags.of(KryoFields.isNotNull(event.requested), KryoFields.isNotNull(event.to), KryoFields.isNotNull(event.attempted), KryoFields.isNotNull(event.attemptedReasons), KryoFields.isNotNull(event.attributes), KryoFields.isNotNull(event.capabilities), KryoFields.hasValue(event.constraint));
        // The mask goes out before any field, and the checks below test the value writeFlags
        // returns. Example: if only requested and attributes are present, bits 0 and 4 are set,
        // and the output is the mask, the requested int, then the attributes' size and elements.
        notNullMask = KryoFields.writeFlags(notNullMask, output);
        if (Flags.isSet(notNullMask, 0)) {
            KryoFields.write(event.requested.intValue(), output);
        }
        if (Flags.isSet(notNullMask, 1)) {
            KryoFields.write(event.to.intValue(), output);
        }
        if (Flags.isSet(notNullMask, 2)) {
            KryoFields.write(event.attempted.intValue(), output);
        }
        if (Flags.isSet(notNullMask, 3)) {
            writeAttemptedReasons(event.attemptedReasons, output);
        }
        if (Flags.isSet(notNullMask, 4)) {
            writeAttributes(event.attributes, output);
        }
        if (Flags.isSet(notNullMask, 5)) {
            writeCapabilities(event.capabilities, output);
        }
    }

    /**
     * Writes the list size, then each element as an int, so an empty list leaves only the size 0.
     * A null element throws NullPointerException when it is unboxed.
     */
    private static void writeAttemptedReasons(List<? extends Integer> attemptedReasons, ScanOutputStream output) {
        KryoFields.write(attemptedReasons.size(), output);
        for (Integer attemptedReason : attemptedReasons) {
            KryoFields.write(attemptedReason.intValue(), output);
        }
    }

    /**
     * Uses the same size-then-elements layout as writeAttemptedReasons.
     */
    private static void writeAttributes(List<? extends Integer> attributes, ScanOutputStream output) {
        KryoFields.write(attributes.size(), output);
        for (Integer attribute : attributes) {
            KryoFields.write(attribute.intValue(), output);
        }
    }

    /**
     * Uses the same size-then-elements layout for capabilities.
     */
    private static void writeCapabilities(List<? extends Integer> capabilities, ScanOutputStream output) {
        KryoFields.write(capabilities.size(), output);
        for (Integer capability : capabilities) {
            KryoFields.write(capability.intValue(), output);
        }
    }

}
