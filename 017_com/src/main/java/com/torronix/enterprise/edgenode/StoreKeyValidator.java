package com.torronix.enterprise.edgenode;

/**
 * The characters a store key may hold: digits and lower-case letters; a namespace may also hold '-'.
 */
final class StoreKeyValidator {

    private StoreKeyValidator() {
    }

    static boolean isValid(String value) {
        return isValid(value, false);
    }

    static boolean isValidNamespace(String namespace) {
        return isValid(namespace, true);
    }

    private static boolean isValid(String value, boolean namespace) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || namespace && c == '-')) {
                return false;
            }
        }
        return true;
    }

}
