/*
 * Builds and tests the presence headers the serializers write before a value's fields. packFlags
 * turns up to sixteen booleans into a bitmask where flag N occupies bit N and an included field is
 * stored as a 0 bit. isBitClear reads one bit back and returns true for an included field. Writers
 * pack their presence checks, write the result, and then test that same header with isBitClear to
 * decide which fields to emit. Readers test the header they read the same way, so one bit
 * convention serves both sides.
 */
package com.torronix.scan.agent.serialization.scan.serializer.kryo;

public final class HeaderBits {
    /**
     * Both constants are single-bit values that packFlags shifts into position; BIT_CLEAR is also
     * the zero that isBitClear compares the masked header against.
     */
    private static final byte BIT_CLEAR = (byte) 0x00;
    private static final byte BIT_SET = (byte) 0x01;

    private HeaderBits() {}

    /**
     * With one flag, the header is 0 when the flag is true and 1 when it is false.
     */
    public static byte packFlags(boolean flag0) {
        return inverseBit(flag0);
    }

    public static byte packFlags(boolean flag0, boolean flag1) {
        return (byte) ((inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2) {
        return (byte) ((inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    /**
     * For example, packFlags(true, false, true, false) gives 0 | 1<<1 | 0 | 1<<3 = 0b1010 = 10.
     * isBitClear(10, 0) and isBitClear(10, 2) are then true, and the checks for bits 1 and 3 are
     * false.
     */
    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3) {
        return (byte) ((inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4) {
        return (byte) ((inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5) {
        return (byte) ((inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6) {
        return (byte) ((inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    /**
     * Bit 7 lands in the byte's sign bit: all eight flags false gives 255, which casts to (byte)
     * -1. isBitClear still reads bits 0 to 7 correctly after the byte widens to short, because
     * sign extension only fills bits 8 and above.
     */
    public static byte packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7) {
        return (byte) ((inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    /**
     * From nine flags on, the mask no longer fits in a byte, so these overloads return short. Up
     * to sixteen flags fit, with flag15 in the short's sign bit.
     */
    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8) {
        return (short) ((inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9) {
        return (short) ((inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10) {
        return (short) ((inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11) {
        return (short) ((inverseBit(flag11) << 11) | (inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12) {
        return (short) ((inverseBit(flag12) << 12) | (inverseBit(flag11) << 11) | (inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13) {
        return (short) ((inverseBit(flag13) << 13) | (inverseBit(flag12) << 12) | (inverseBit(flag11) << 11) | (inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13, boolean flag14) {
        return (short) ((inverseBit(flag14) << 14) | (inverseBit(flag13) << 13) | (inverseBit(flag12) << 12) | (inverseBit(flag11) << 11) | (inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    public static short packFlags(boolean flag0, boolean flag1, boolean flag2, boolean flag3, boolean flag4, boolean flag5, boolean flag6, boolean flag7, boolean flag8, boolean flag9, boolean flag10, boolean flag11, boolean flag12, boolean flag13, boolean flag14, boolean flag15) {
        return (short) ((inverseBit(flag15) << 15) | (inverseBit(flag14) << 14) | (inverseBit(flag13) << 13) | (inverseBit(flag12) << 12) | (inverseBit(flag11) << 11) | (inverseBit(flag10) << 10) | (inverseBit(flag9) << 9) | (inverseBit(flag8) << 8) | (inverseBit(flag7) << 7) | (inverseBit(flag6) << 6) | (inverseBit(flag5) << 5) | (inverseBit(flag4) << 4) | (inverseBit(flag3) << 3) | (inverseBit(flag2) << 2) | (inverseBit(flag1) << 1) | inverseBit(flag0));
    }

    // True values are encoded as 0
    public static byte inverseBit(boolean isIncluded) {
        // An event with every field included therefore gets header 0, and each excluded field adds
        // its own bit.
        return isIncluded ? BIT_CLEAR : BIT_SET;
    }

    /**
     * Takes a short so that both byte and short headers fit, with a byte widening implicitly. bit
     * is the flag position, 0 for packFlags' first argument.
     */
    public static boolean isBitClear(short head, int bit) {
        // Masking with 1 << bit isolates one position, and comparing the result to zero makes a
        // set bit mean the field is absent.
        return (head & (1 << bit)) == BIT_CLEAR;
    }
}
