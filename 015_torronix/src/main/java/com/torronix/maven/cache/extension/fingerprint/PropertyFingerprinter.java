/*
 * Converts mojo input values and system properties into Fingerprint objects, which feed those
 * values into a FingerprintBuilder. fingerprintValue dispatches on the runtime type to one small
 * class per value kind. Arrays, collections and maps recurse element by element, passing the
 * property name down for error messages. Unsupported types do not throw here: they mark a failure
 * on the builder when appended, which makes the cache key non-cacheable. DeferredValue inputs and
 * system properties go instead to a PropertyNormalizer built from the same CacheProperties.
 */
package com.torronix.maven.cache.extension.fingerprint;

import com.torronix.annotations.Nullable;
import com.torronix.maven.cache.extension.model.CacheProperties;
import com.torronix.maven.cache.extension.model.CacheProperties.SystemProperty;
import com.torronix.maven.cache.extension.model.DeferredValue;
import com.torronix.maven.cache.extension.model.Fingerprint;
import com.torronix.maven.cache.extension.model.FingerprintBuilder;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Calculates a fingerprint for inputs stored in {@link CacheProperties}.
 */
class PropertyFingerprinter {

    /**
     * Matched by class name string, so either variant is recognised without loading its class;
     * such values are fingerprinted by their toString text.
     */
    private static final Set<String> xmlConfigClassNames = ImmutableSet.of(
        "org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration",
        "org.apache.maven.internal.xml.XmlPlexusConfiguration"
    );

    private final PropertyNormalizer propertyNormalizer;

    PropertyFingerprinter(CacheProperties properties) {
        propertyNormalizer = new PropertyNormalizer(properties);
    }

    /**
     * Checks run in order, and null is handled first. Short, Integer and Character all become int
     * fingerprints, so Short 5, Integer 5 and the character with code 5 give the same fingerprint.
     * Float is widened to double, so 1.5f and 1.5d match. Anything not listed falls through to the
     * unsupported case.
     */
    static Fingerprint fingerprintValue(String name, @Nullable Object propValue) {
        if (propValue == null) {
            return NullFingerprint.INSTANCE;
        } else if (propValue instanceof String) {
            return new StringFingerprint((String) propValue);
        } else if (propValue instanceof Boolean) {
            return BooleanFingerprint.of(propValue);
        } else if (propValue instanceof Long) {
            return new LongFingerprint((long) propValue);
        } else if (propValue instanceof Integer || propValue instanceof Short || propValue instanceof Character) {
            return new IntFingerprint(propValue instanceof Character ? (Character) propValue : ((Number) propValue).intValue());
        } else if (propValue instanceof Byte) {
            return new ByteFingerprint((byte) propValue);
        } else if (propValue instanceof Double || propValue instanceof Float) {
            return new DoubleFingerprint(((Number) propValue).doubleValue());
        } else if (propValue instanceof Enum) {
            return new EnumFingerprint((Enum<?>) propValue);
        } else if (propValue.getClass().isArray()) {
            int length = Array.getLength(propValue);
            ImmutableList.Builder<Fingerprint> builder = ImmutableList.builder();
            for (int i = 0; i < length; i++) {
                builder.add(fingerprintValue(name, Array.get(propValue, i)));
            }
            return CollectionFingerprint.of(builder.build());
        } else if (propValue instanceof Collection) {
            ImmutableList.Builder<Fingerprint> builder = ImmutableList.builder();
            for (Object value : (Collection<?>) propValue) {
                builder.add(fingerprintValue(name, value));
            }
            return CollectionFingerprint.of(builder.build());
        } else if (propValue instanceof Map) {
            ImmutableMap.Builder<Fingerprint, Fingerprint> builder = ImmutableMap.builder();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) propValue).entrySet()) {
                builder.put(
                    fingerprintValue(name, entry.getKey()),
                    fingerprintValue(name, entry.getValue())
                );
            }
            return MapFingerprint.of(builder.build());
        } else if (xmlConfigClassNames.contains(propValue.getClass().getName())) {
            return new StringFingerprint(propValue.toString());
        } else {
            // Creating this never fails; the failure is reported only when the key hash is built.
            return new UnsupportedTypeFingerprint(name, propValue);
        }
    }

    Fingerprint fingerprintSystemProperty(SystemProperty systemProperty) {
        return propertyNormalizer.normalize(systemProperty);
    }

    /**
     * The DeferredValue test comes first so the normalizer handles those values; null is not an
     * instance of it and becomes NullFingerprint.
     */
    Fingerprint fingerprintProperty(String propertyName, @Nullable Object value) {
        if (value instanceof DeferredValue) {
            return propertyNormalizer.normalize((DeferredValue) value);
        }
        return fingerprintValue(propertyName, value);
    }

    private static class StringFingerprint implements Fingerprint {
        private final String value;

        private StringFingerprint(String value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class UnsupportedTypeFingerprint implements Fingerprint {
        private final String name;
        private final Object value;

        private UnsupportedTypeFingerprint(String name, Object value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            // Marks a failure instead of appending data; the message names the property and the
            // value's simple class name.
            hashBuilder.markFailure(String.format("property '%s' contains unsupported type: %s", name, value.getClass().getSimpleName()));
        }
    }

    private static class NullFingerprint implements Fingerprint {
        public static final NullFingerprint INSTANCE = new NullFingerprint();

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.appendNull();
        }
    }

    private static class BooleanFingerprint implements Fingerprint {
        private static final BooleanFingerprint TRUE = new BooleanFingerprint(true);
        private static final BooleanFingerprint FALSE = new BooleanFingerprint(false);

        /**
         * Any value other than Boolean.TRUE maps to the shared FALSE instance; both instances are
         * shared.
         */
        public static BooleanFingerprint of(Object value) {
            if (Boolean.TRUE.equals(value)) {
                return TRUE;
            } else {
                return FALSE;
            }
        }

        private final boolean value;

        private BooleanFingerprint(boolean value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class LongFingerprint implements Fingerprint {
        private final long value;

        private LongFingerprint(long value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class IntFingerprint implements Fingerprint {
        private final int value;

        private IntFingerprint(int value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class ByteFingerprint implements Fingerprint {
        private final byte value;

        private ByteFingerprint(byte value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class DoubleFingerprint implements Fingerprint {
        private final double value;

        private DoubleFingerprint(double value) {
            this.value = value;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value);
        }
    }

    private static class EnumFingerprint implements Fingerprint {
        private final Enum<?> value;

        private EnumFingerprint(Enum<?> value) {
            this.value = value;
        }

        /**
         * Hashes the declaring class name and the ordinal, not the constant name. Reordering an
         * enum's constants changes keys; renaming one in place does not.
         */
        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            hashBuilder.append(value.getDeclaringClass().getName());
            hashBuilder.append(value.ordinal());
        }
    }

    private static class MapFingerprint implements Fingerprint {
        private static final MapFingerprint EMPTY = new MapFingerprint(ImmutableMap.<Fingerprint, Fingerprint>of());

        /**
         * Empty maps share a single instance.
         */
        public static MapFingerprint of(Map<Fingerprint, Fingerprint> values) {
            if (values.isEmpty()) {
                return EMPTY;
            }
            return new MapFingerprint(values);
        }

        private final Map<Fingerprint, Fingerprint> entries;

        private MapFingerprint(Map<Fingerprint, Fingerprint> values) {
            this.entries = values;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            // The size prefix marks where the map ends, so nested values cannot run together.
            hashBuilder.append(entries.size());
            for (Map.Entry<Fingerprint, Fingerprint> entry : entries.entrySet()) {
                entry.getKey().appendToHashBuilder(hashBuilder);
                entry.getValue().appendToHashBuilder(hashBuilder);
            }
        }
    }

    private static class CollectionFingerprint implements Fingerprint {
        /**
         * Empty collections and arrays share this instance.
         */
        private static final Fingerprint EMPTY = new CollectionFingerprint(ImmutableList.<Fingerprint>of());

        public static Fingerprint of(Collection<Fingerprint> values) {
            if (values.isEmpty()) {
                return EMPTY;
            }
            return new CollectionFingerprint(values);
        }

        private final Collection<Fingerprint> values;

        private CollectionFingerprint(Collection<Fingerprint> values) {
            this.values = values;
        }

        @Override
        public void appendToHashBuilder(FingerprintBuilder hashBuilder) {
            // The size prefix keeps nesting unambiguous. [["a","b"],["c"]] appends 2,2,a,b,1,c
            // while [["a"],["b","c"]] appends 2,1,a,2,b,c, so the two hash differently.
            hashBuilder.append(values.size());
            for (Fingerprint fingerprint : values) {
                fingerprint.appendToHashBuilder(hashBuilder);
            }
        }
    }

}
