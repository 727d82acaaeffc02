/*
 * Wraps a byte array in a ByteArrayValue subtype; Jackson writes and reads it through the two
 * nested adapters, and reading rebuilds instances via of.
 */
package com.torronix.enterprise.testdistribution.obfuscated.fingerprint;

import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonDeserialize;
import com.torronix.enterprise.testdistribution.obfuscated.jacksondatabindannotation.JsonSerialize;

@JsonSerialize(using = RawBytes.RawBytesSmileAdapter.class)
@JsonDeserialize(using = RawBytes.RawBytesJsonAdapter.class)
public final class RawBytes extends ByteArrayValue {
    private RawBytes(byte[] bytes) {
        super(bytes);
    }

    public static RawBytes of(byte[] bytes) {
        return new RawBytes(bytes);
    }

    /**
     * Jackson instantiates the adapters named in the annotations, so each keeps a public
     * no-argument constructor that fixes the type and, for reading, the factory.
     */
    public static class RawBytesSmileAdapter extends ByteArraySerializer<RawBytes> {
        public RawBytesSmileAdapter() {
            super(RawBytes.class);
        }
    }

    public static class RawBytesJsonAdapter extends ByteArrayDeserializer<RawBytes> {
        public RawBytesJsonAdapter() {
            super(RawBytes.class, RawBytes::of);
        }
    }
}
