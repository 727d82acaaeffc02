package com.torronix.enterprise.testdistribution.worker.obfuscated.jdwp;

import java.util.Arrays;

/**
 * Written from its callers (no part held it): the bytes of one or more whole JDWP packets, as
 * {@link JdwpProxy}'s decoder read them and its encoder writes them back unchanged.
 */
public final class JdwpPayload {
    private final byte[] bytes;

    private JdwpPayload(byte[] bytes) {
        this.bytes = bytes;
    }

    public static JdwpPayload of(byte[] bytes) {
        return new JdwpPayload(bytes);
    }

    public byte[] toByteArray() {
        return bytes;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JdwpPayload && Arrays.equals(bytes, ((JdwpPayload) o).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }

    @Override
    public String toString() {
        return "JdwpPayload{" + bytes.length + " bytes}";
    }
}
