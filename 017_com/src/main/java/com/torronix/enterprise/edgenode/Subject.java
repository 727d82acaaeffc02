/*
 * A closed set of subject forms: a single name, a pair of values, or no identity.
 */
package com.torronix.enterprise.edgenode;

public sealed interface Subject {
    record Named(String value) implements Subject {
    }

    record Credentials(String firstValue, String secondValue) implements Subject {
    }

    record Anonymous() implements Subject {
    }
}
