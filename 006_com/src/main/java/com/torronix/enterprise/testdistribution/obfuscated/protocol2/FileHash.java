/*
 * Value type for a file hash: of always sets the namespace to "gradle" and requires a value of 1
 * to 128 lowercase letters or digits. Both attributes carry the same tag numbers for the two
 * serializer versions.
 */
package com.torronix.enterprise.testdistribution.obfuscated.protocol2;

import com.torronix.enterprise.immutables.annotations.AttributeV1;
import com.torronix.enterprise.immutables.annotations.AttributeV2;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
public interface FileHash {
    static FileHash of(String value) {
        // For example, "ab12" passes, while "AB12", "" or a 129-character string throws
        // IllegalArgumentException.
        if (!VALUE_PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException("value must be alphanumeric: " + value);
        }
        return ImmutableFileHash.of("gradle", value);
    }

    Pattern VALUE_PATTERN = Pattern.compile("[a-z0-9]{1,128}");

    @AttributeV1(tag = 1, initial = true)
    @AttributeV2(tag = 1)
    String getNamespace();

    @AttributeV1(tag = 2, initial = true)
    @AttributeV2(tag = 2)
    String getValue();
}
