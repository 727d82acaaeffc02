/*
 * Holds a hash value together with a namespace; of accepts only 1 to 128 lowercase letters or
 * digits and always assigns the same fixed namespace.
 */
package com.torronix.enterprise.testdistribution.common.wire;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
public interface FileHash {

    Pattern ALPHANUMERIC_PATTERN = Pattern.compile("[a-z0-9]{1,128}");

    static FileHash of(String value) {
        // matches requires the whole string to fit, so "" and "ABC" both fail.
        if (!ALPHANUMERIC_PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return FileHashValue.of("gradle", value);
    }

    @Value.Parameter
    String getNamespace();

    @Value.Parameter
    String getValue();
}
