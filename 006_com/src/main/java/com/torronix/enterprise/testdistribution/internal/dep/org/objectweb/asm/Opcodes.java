package com.torronix.enterprise.testdistribution.internal.dep.org.objectweb.asm;

/**
 * Verification type constants used in stack map frames.
 */
public interface Opcodes {

    /**
     * Boxed Integer values, so they can sit beside other objects in the same frame type arrays.
     */
    Integer TOP = 0;
    Integer INTEGER = 1;
    Integer FLOAT = 2;
    Integer DOUBLE = 3;
    Integer LONG = 4;
    Integer NULL = 5;
    Integer UNINITIALIZED_THIS = 6;

}
