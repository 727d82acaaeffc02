/*
 * Signals an over-long role field; its message gives the field name, the maximum length and the
 * actual length.
 */
package com.torronix.enterprise.buildcachenode;

public class RoleNameTooLongException extends IllegalArgumentException {
    public RoleNameTooLongException(String field, int maxLength, int fieldLength) {
        super(String.format("Role %s too long: max length is %d, but the length was %d", field, maxLength, fieldLength));
    }
}
