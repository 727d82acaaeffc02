/*
 * Wraps the fingerprints of a system property's value, parsed by CommandLineInputs. Each
 * fingerprint also hashes the property name and names the property in any invalidation reason it
 * causes. A null value yields no fingerprints.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.maven.cache.extension.cachekey.Fingerprint;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Iterators;

import java.util.Collections;
import java.util.Iterator;
import java.util.Optional;
import java.util.Set;

class SystemPropertyInputs implements Iterable<Fingerprint> {

    private final String systemPropertyName;
    private final Iterable<Fingerprint> values;

    SystemPropertyInputs(String systemPropertyName, String value, final Set<String> knownRoots, final Set<String> declaredPaths) {
        this.systemPropertyName = systemPropertyName;
        if (value != null) {
            values = new CommandLineInputs(value, knownRoots, declaredPaths);
        } else {
            values = Collections.emptyList();
        }
    }

    @Override
    public Iterator<Fingerprint> iterator() {
        return withPropertyHashing(values.iterator());
    }

    private Iterator<Fingerprint> withPropertyHashing(Iterator<Fingerprint> iterator) {
        return Iterators.transform(iterator, item -> {
            return (Fingerprint) builder -> {
                Optional<String> before = builder.getInvalidReason();
                // The name is hashed before each item, so equal values under different property
                // names hash differently.
                builder.putString(systemPropertyName);
                item.appendToHashBuilder(builder);
                Optional<String> after = builder.getInvalidReason();

                // Only add an explanation if the item changed the invalid reason
                boolean different = before.map(s -> after.map(s1 -> !s.equals(s1)).orElse(true)).orElseGet(after::isPresent);
                if (different) {
                    // For a path check the result reads "system property 'p' with value '<path>'
                    // was used as a command line argument...", which is passed back to invalidate.
                    builder.getInvalidReason()
                        .map(value ->
                            "system property '" + systemPropertyName + "' with value " + value
                        )
                        .ifPresent(builder::invalidate);
                }
            };
        });
    }

}
