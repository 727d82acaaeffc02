/*
 * An immutable ordered list of path entries that can render itself as a platform path string and
 * can be overlaid with another path, matching entries by artifact name.
 */
package com.torronix.enterprise.testdistribution.launcher.javaexec;

import java.io.File;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@Value.Style(allParameters = true)
@Value.Immutable
public interface ModulePath {
    static ModulePath fromPaths(Iterable<? extends Path> elements) {
        return ImmutableModulePath.of(elements);
    }

    List<Path> elements();

    default String pathString() {
        return elements().stream()
            .map(Path::toString)
            .collect(Collectors.joining(File.pathSeparator));
    }

    default ModulePath overlay(ModulePath replaceOrAppend) {
        // The LinkedHashMap keeps overlay order for the entries appended at the end; when the
        // overlay has duplicate names, the first one wins.
        Map<String, JarInfo> replacements = replaceOrAppend.elements().stream()
            .map(JarInfo::parse)
            .collect(Collectors.toMap(JarInfo::getName, jar -> jar, (first, second) -> first, LinkedHashMap::new));

        List<Path> result = elements().stream()
            .map(JarInfo::parse)
            .map(jar -> {
                // Removing the entry means each replacement is used once and whatever is left over
                // gets appended; e.g. base [a-1.0.jar, b-2.0.jar] with overlay [b-3.0.jar,
                // c-1.0.jar] gives [a-1.0.jar, b-3.0.jar, c-1.0.jar].
                JarInfo replacement = replacements.remove(jar.getName());
                if (replacement != null) {
                    return JarInfo.newer(jar, replacement);
                }
                return jar;
            })
            .map(JarInfo::getPath)
            .collect(Collectors.toList());
        replacements.values().stream()
            .map(JarInfo::getPath)
            .forEach(result::add);
        return fromPaths(result);
    }
}
