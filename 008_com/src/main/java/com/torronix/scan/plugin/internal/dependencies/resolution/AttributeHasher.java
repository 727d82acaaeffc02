/*
 * Feeds an attribute into a hash sink as two strings, name then value; the generic hash method
 * casts its argument and delegates here.
 */
package com.torronix.scan.plugin.internal.dependencies.resolution;

import com.torronix.scan.eventmodel.gradle.dependencies.Attribute_1_0;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hasher;

final class AttributeHasher implements Hasher {

    static final AttributeHasher INSTANCE = new AttributeHasher();

    private AttributeHasher() {}

    public void hashAttribute(Attribute_1_0 attribute, HashSink spec) {
        spec.hashString(attribute.name);
        spec.hashString(attribute.value);
    }

    @Override
    public void hash(Object attribute, HashSink spec) {
        // An argument of another type fails this cast with a ClassCastException.
        hashAttribute((Attribute_1_0) attribute, spec);
    }
}
