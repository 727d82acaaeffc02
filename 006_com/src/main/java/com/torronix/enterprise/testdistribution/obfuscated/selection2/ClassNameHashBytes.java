/*
 * Wraps a byte array as a typed value that outside code can only create through the static factory
 * of, because the constructor is private. The class annotations name the two nested classes.
 */
package com.torronix.enterprise.testdistribution.obfuscated.selection2;

@com.torronix.enterprise.testdistribution.obfuscated.l.f(a = ClassNameHashBytes.BytesTypeAdapter.class)
@com.torronix.enterprise.testdistribution.obfuscated.l.c(a = ClassNameHashBytes.BytesTypeFactory.class)
public final class ClassNameHashBytes extends ByteArrayValue {

    private ClassNameHashBytes(byte[] bytes) {
        super(bytes);
    }

    public static ClassNameHashBytes of(byte[] bytes) {
        return new ClassNameHashBytes(bytes);
    }

    public static class BytesTypeAdapter extends AbstractHashSerializer<ClassNameHashBytes> {
        public BytesTypeAdapter() {
            super(ClassNameHashBytes.class);
        }
    }

    public static class BytesTypeFactory extends AbstractHashDeserializer<ClassNameHashBytes> {
        public BytesTypeFactory() {
            // Gives the base class the target type and of as its creation function, so it can
            // build instances from bytes.
            super(ClassNameHashBytes.class, ClassNameHashBytes::of);
        }
    }
}
