/*
 * Defines how a config path is rewritten for a qualified binding: implementations supply a
 * qualifier annotation and a path, and buildPath merges a converted name into a single-segment
 * path.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.CaseFormat;
import com.google.common.base.Converter;

import java.lang.annotation.Annotation;

public interface ConfigNaming {

    Converter<String, String> LOWER_CAMEL_TO_UPPER = CaseFormat.LOWER_CAMEL.converterTo(CaseFormat.UPPER_CAMEL);
    Converter<String, String> UPPER_UNDERSCORE_TO_CAMEL = CaseFormat.UPPER_UNDERSCORE.converterTo(CaseFormat.LOWER_CAMEL);

    @Nullable2
    Annotation annotation();
    String pathFor(String orig);

    /**
     * Converts the enum constant name from UPPER_UNDERSCORE to lowerCamel first, e.g. constant
     * BACKUP_STORE with path /url and a non-null annotation gives /backupStoreUrl.
     */
    static <T extends Enum<T> & ConfigNaming> String pathFor(String orig, T value) {
        return buildPath(orig, UPPER_UNDERSCORE_TO_CAMEL, value.name(), value.annotation());
    }

    static String buildPath(String orig, Converter<String, String> converter, String name, @Nullable2 Annotation qualifier) {
        Checks.require(orig.startsWith("/"), () -> "Config path must start with /");

        // Unqualified paths pass through unchanged, whether they have one segment or several.
        if (qualifier == null) {
            return orig;
        } else {
            // Only single-segment paths are accepted, because the whole path after the slash is
            // merged into the name.
            Checks.require(orig.indexOf('/', 1) == -1, () -> "Qualified config paths must be " +
                "single-segment, got: " + orig);

            return "/" + converter.convert(name) + LOWER_CAMEL_TO_UPPER.convert(orig.substring(1));
        }
    }


}
