/*
 * Immutable holder of a hash, its salt and the algorithm name, which Jackson reads from JSON
 * through the creator constructor.
 */
package com.torronix.ratpack.hashedvalue;

import com.fasterxml.jackson.annotation.JsonCreator;

@com.torronix.e.c
public final class SerializedCryptoHashedValue {

    public final String hash;

    public final String salt;

    public final String algorithm;

    @JsonCreator
    public SerializedCryptoHashedValue(String hash, String salt, String algorithm) {
        this.hash = hash;
        this.salt = salt;
        this.algorithm = algorithm;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SerializedCryptoHashedValue that = (SerializedCryptoHashedValue) o;

        // Equality needs all three fields to match.
        if (!hash.equals(that.hash)) {
            return false;
        }
        if (!salt.equals(that.salt)) {
            return false;
        }
        return algorithm.equals(that.algorithm);

    }

    @Override
    public int hashCode() {
        // Folds in the same three fields that equals compares, multiplying by 31 at each step, so
        // equal values always produce equal hash codes.
        int result = hash.hashCode();
        result = 31 * result + salt.hashCode();
        result = 31 * result + algorithm.hashCode();
        return result;
    }

}
