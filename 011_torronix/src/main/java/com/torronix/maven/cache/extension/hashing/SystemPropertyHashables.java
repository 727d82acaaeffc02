/*
 * Hashes one system property value as paths through PathHashables and prefixes each resulting
 * HashValue with the property name, so the same path under two property names hashes differently.
 */
package com.torronix.maven.cache.extension.hashing;

import com.torronix.maven.extension.internal.dep.com.google.common.collect.Iterators;
import com.torronix.maven.cache.extension.fingerprint.HashValue;

import java.util.Iterator;
import java.util.Set;

class SystemPropertyHashables implements Iterable<HashValue> {

    private final String propertyName;
    private final PathHashables paths;

    SystemPropertyHashables(String propertyName, String argument, Set<String> rootPaths, Set<String> inputPaths) {
        this.propertyName = propertyName;
        this.paths = new PathHashables(argument, rootPaths, inputPaths);
    }

    @Override
    public Iterator<HashValue> iterator() {
        return withPropertyName(paths.iterator());
    }

    private Iterator<HashValue> withPropertyName(Iterator<HashValue> iterator) {
        return Iterators.transform(
            iterator,
            hashValue -> hashBuilder -> {
                hashBuilder.putString(propertyName);
                hashValue.appendToHashBuilder(hashBuilder);
                // If the builder carries an invalid reason after appending, it is marked again
                // with a message naming the system property, in the form "system property 'x' with
                // value <reason>".
                hashBuilder.getInvalidReason().map(hash -> "system property '" + propertyName + "' with value " + hash).ifPresent(hashBuilder::markInvalid);
            }
        );
    }
}
