/*
 * Holds a root path and a list of included build paths as an immutable value that Jackson reads
 * and writes through ProjectRegistryImpl, ignoring unknown properties. Each build of that class
 * runs normalize, which writes paths in normalized, slash-separated form, makes included builds
 * under the root relative to it, and sorts them. Registries that differ only in order or
 * separators therefore compare equal. An empty included list is left out of the JSON.
 */
package com.torronix.develocity.artifactcache.gradle.projectregistry;

import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonInclude;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.databind.annotation.JsonSerialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.immutables.value.Value;

@KeepNameAndProperties
@JsonIgnoreProperties(ignoreUnknown = true)

@JsonSerialize(as=ProjectRegistryImpl.class) @JsonDeserialize(as=ProjectRegistryImpl.class)

@Value.Immutable
@SuppressFBWarnings(value = "SECPTI", justification = "Path normalization only — no file content is read")
public interface ProjectRegistry_1 {

    String getRootPath();

    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    List<String> getIncludedBuilds();

    @Value.Check
    default ProjectRegistry_1 normalize() {
        Path normalizedRoot = Paths.get(getRootPath()).normalize();
        String rootPathStr = normalizedRoot.toString().replace('\\', '/');

        List<String> relPaths = getIncludedBuilds().stream().map(p -> {
            Path normalized = Paths.get(p).normalize();
            // Only absolute paths inside the root are relativized. For example, root /repo with
            // /repo/libs/../core gives core, while ../other or /elsewhere keep their normalized
            // form.
            if (normalized.isAbsolute() && normalized.startsWith(normalizedRoot)) {
                return normalizedRoot.relativize(normalized).toString().replace('\\', '/');
            } else {
                return normalized.toString().replace('\\', '/');
            }
        }).sorted().collect(Collectors.toList());

        // Returning this when nothing changed ends the cycle. The builder below runs normalize
        // again on its result, and that second pass finds the values already canonical.
        if (rootPathStr.equals(getRootPath()) && relPaths.equals(getIncludedBuilds())) {
            return this;
        } else {
            return ProjectRegistryImpl.builder()
                .from(this)
                .setRootPath(rootPathStr)
                .setIncludedBuilds(relPaths)
                .build();
        }
    }

}
