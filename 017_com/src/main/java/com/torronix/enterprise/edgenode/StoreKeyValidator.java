package com.torronix.enterprise.edgenode;

/**
 * The characters a store key may hold: digits and lower-case letters.
 */
final class StoreKeyValidator {

    private StoreKeyValidator() {
    }

    static boolean isValid(String value) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z')) {
                return false;
            }
        }
        return true;
    }

}
