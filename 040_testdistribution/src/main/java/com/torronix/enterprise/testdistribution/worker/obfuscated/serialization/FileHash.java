/*
 * Immutable namespace and hash value pair. of delegates to FileHashImpl, and the tags fix each
 * attribute's serialized field number.
 */
package com.torronix.enterprise.testdistribution.worker.obfuscated.serialization;

import com.torronix.enterprise.immutables.annotations.Attribute;

import java.util.regex.Pattern;

import org.immutables.value.Value;

@Value.Immutable
public interface FileHash {
    Pattern namePattern = Pattern.compile("[a-z0-9]{1,128}");

    /**
     * A build's required file, hashed as the agent caches it.
     */
    static FileHash of(String namespace, String value) {
        return FileHashImpl.of(namespace, value);
    }

    @Attribute(tag = 1, initial = true)
    String namespace();

    @Attribute(tag = 2, initial = true)
    String value();
}
