/*
 * At injection, collects every configuration key supplied through system properties, environment
 * variables, arguments or an override file, and warns once about those whose path no bound
 * ConfigRef covers. suppliedKeys builds a map from each normalised key to the raw names that
 * supplied it, skipping exemptions listed in SUPPLIED_KEYS. unreadParams then turns each key into
 * a slash path and keeps those that are neither equal to nor under a bound path or a feature root.
 * The matching supplier names are kept for unreadKeys.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.base.CaseFormat;
import com.google.common.base.Splitter;
import com.google.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class ConfigOverrides {

    private static final Logger LOG = LoggerFactory.getLogger(ConfigOverrides.class);
    /**
     * App value in a Supply that exempts the key for every app; see isExempt.
     */
    private static final String WILDCARD = "*";

    /** Surface a configuration value can be supplied through. */
    enum Surface {SYS_PROP, ENV, ARGS, OVERRIDE_FILE}

    /**
     * A configuration value supplier, keyed by owning app, {@link Surface surface} and parameter key.
     */
    record Supply(String app, ConfigOverrides.Surface surface, String key) {
    }

    /**
     * Separator between path segments in environment names, used by toCamelKey.
     */
    private static final String SEPARATOR = "__";
    /**
     * Roots that count as bound even when no ConfigRef names them, so keys under them are never
     * reported.
     */
    private static final Set<String> FEATURE_PATHS = Set.of("/feature", "/server", "/mode");

    /**
     * One string per unread key with its supplier names joined, sorted by that text.
     */
    private final List<String> unread;

    @Inject
    ConfigOverrides(Set<ConfigRef<?>> refs, ConfigParams params) {
        Map<String, Set<String>> supplied = suppliedKeys(params);
        // Maps each unread key back to its supplier names, so a key given both as a system
        // property and as an env variable shows both names joined by " / "; the list is then
        // sorted again by that text.
        this.unread = unreadParams(boundPaths(refs), supplied.keySet()).stream()
            .map(key -> String.join(" / ", supplied.get(key)))
            .sorted()
            .toList();
        // The list is built even when empty; only the warning depends on it.
        if (!unread.isEmpty()) {
            LOG.warn(
                "Ignoring {} configuration parameter(s) that nothing reads: {}. These have no effect, because no configuration is bound at the path each one names. Check whether the setting has been renamed or moved.",
                unread.size(),
                unread
            );
        }
    }

    /** The supplied names that nothing reads, sorted. */
    List<String> unreadKeys() {
        return unread;
    }

    private static Set<String> boundPaths(Set<ConfigRef<?>> refs) {
        // The TreeSet drops duplicates when several refs share a path.
        TreeSet<String> paths = new TreeSet<>();
        refs.forEach(ref -> paths.add(ref.path()));
        return paths;
    }

    private static Map<String, Set<String>> suppliedKeys(ConfigParams params) {
        Map<String, Set<String>> supplied = new LinkedHashMap<>(); // key (the checked unit) -> the supplied names contributing it
        // System properties are matched only against non-empty app prefixes, and each name
        // filterByPrefix returns serves both as the key and as its own supplier name.
        ConfigLoader.resolvePrefixes(params.prefixing(), ConfigLoader::propertyPrefix).stream()
            .filter(prefix -> !prefix.isEmpty())
            .forEach(prefix -> ConfigLoader.filterByPrefix(params.sysProps(), prefix).keySet()
                .forEach(name -> addSupplied(supplied, appName(prefix), Surface.SYS_PROP, name, name)));
        // Environment names starting with an override prefix become camelCase keys, e.g. prefix
        // APP_ and variable APP_DATASTORE__URL give key datastore.url, while the raw variable name
        // is kept as the supplier.
        overridePrefixes(params).forEach(prefix -> params.env().keySet().stream()
            .filter(name -> name.startsWith(prefix))
            .forEach(name -> addSupplied(supplied, appName(prefix), Surface.ENV, toCamelKey(name, prefix), name)));
        // Arguments belong to no app, so their app is empty and only a wildcard exemption can
        // match them.
        params.args().keySet().forEach(name -> addSupplied(supplied, "", Surface.ARGS, name, name));
        // A key already supplied through another surface gains another supplier name here rather
        // than a new entry.
        overrideFileSupplied(params, supplied);
        return supplied;
    }

    /**
     * Keys supplied through the override file at {@code <PREFIX>CONFIG_OVERRIDE_FILE}.
     */
    private static void overrideFileSupplied(ConfigParams params, Map<String, Set<String>> supplied) {
        // Keys in the file are matched against property prefixes, so without a non-empty one there
        // is nothing to match and no file is read.
        List<String> appPrefixes = ConfigLoader.resolvePrefixes(params.prefixing(), ConfigLoader::propertyPrefix).stream()
            .filter(prefix -> !prefix.isEmpty()).toList();
        if (appPrefixes.isEmpty()) {
            return;
        }
        for (String envPrefix : overridePrefixes(params)) {
            // The file location comes from the env variable <prefix>CONFIG_OVERRIDE_FILE; an unset
            // or empty value, or a path that does not exist, is skipped.
            String value = params.env().get(envPrefix + "CONFIG_OVERRIDE_FILE");
            if (value == null || value.isEmpty()) {
                continue;
            }
            // A relative value resolves against the process working directory.
            Path file = FileSystems.getDefault().getPath(value).toAbsolutePath();
            if (!Files.exists(file)) {
                continue;
            }
            Properties properties = new Properties();
            try (InputStream stream = Files.newInputStream(file)) {
                properties.load(stream);
            } catch (IOException | IllegalArgumentException e) {
                LOG.debug("Could not read the config override file at {}", file, e);
                continue;
            }
            // Only the names matter, so every value is replaced with an empty string to fit
            // filterByPrefix.
            Map<String, String> names = properties.stringPropertyNames().stream()
                .collect(Collectors.toMap(Function.identity(), name -> ""));
            appPrefixes.forEach(prefix -> ConfigLoader.filterByPrefix(names, prefix).keySet()
                .forEach(key -> addSupplied(supplied, appName(prefix), Surface.OVERRIDE_FILE, key, prefix + key)));
        }
    }

    private static void addSupplied(Map<String, Set<String>> supplied, String app, Surface surface, String key, String supplier) {
        // Exempt entries never enter the map, so they can never be reported.
        if (isExempt(app, surface, key)) {
            return;
        }
        // The LinkedHashSet keeps supplier names in insertion order and stores a repeated name
        // once.
        supplied.computeIfAbsent(key, ignore -> new LinkedHashSet<>()).add(supplier);
    }

    /**
     * Whether the key is exempt from the unread check, for the given app or for any app ({@link ConfigOverrides#SUPPLIED_KEYS}).
     */
    static boolean isExempt(String app, Surface surface, String key) {
        // Checks the exact app first, then the wildcard app; the surface and key must match in
        // both cases.
        return SUPPLIED_KEYS.contains(new Supply(app, surface, key)) || SUPPLIED_KEYS.contains(new Supply(WILDCARD, surface, key));
    }

    /** The app name a prefix names, without its trailing separator. */
    private static String appName(String prefix) {
        // Drops the last character, so the prefix must end in a one-character separator; an empty
        // prefix would throw StringIndexOutOfBoundsException, and every caller filters empty
        // prefixes out first.
        return Strings2.toLowerRoot(prefix.substring(0, prefix.length() - 1));
    }

    /** The environment prefixes treated as override surfaces: the explicit one, otherwise those a namespaced prefix implies. */
    private static List<String> overridePrefixes(ConfigParams params) {
        // An explicit envPrefix wins outright, and prefixes are derived from prefixing only when
        // it is absent; empty results are removed either way.
        List<String> prefixes = params.envPrefix()
            .map(List::of)
            .orElseGet(() -> ConfigLoader.resolvePrefixes(params.prefixing(), ConfigLoader::envPrefix));
        return prefixes.stream().filter(prefix -> !prefix.isEmpty()).toList();
    }

    /**
     * Converts an environment suffix to the camelCase config key it reads as: double underscores are path separators, so {@code DATASTORE__URL} is
     * {@code datastore.url}.
     */
    static String toCamelKey(String variable, String envPrefix) {
        // The variable must start with envPrefix; the env path checks startsWith before calling.
        String suffix = variable.substring(envPrefix.length());
        return Splitter.on(ConfigOverrides.SEPARATOR)
            .splitToList(suffix)
            .stream()
            .map(segment -> segment.isEmpty() ? segment : CaseFormat.UPPER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, segment))
            .collect(Collectors.joining("."));
    }

    /**
     * The supplied keys nothing reads, sorted: a key is unread when its path is bound by no config definition. Paths under {@code /feature},
     * {@code /server} and {@code /mode} always count as bound.
     */
    static List<String> unreadParams(Set<String> boundPaths, Set<String> supplied) {
        // Sorts the keys themselves; the constructor sorts again after mapping them to supplier
        // names.
        return supplied.stream()
            .filter(key -> !isBound(boundPaths, asPath(key)))
            .sorted()
            .toList();
    }

    private static String asPath(String key) {
        // Dots become slashes, so key datastore.url is checked as /datastore/url.
        return "/" + key.replace('.', '/');
    }

    private static boolean isBound(Set<String> boundPaths, String path) {
        return Stream.concat(boundPaths.stream(), FEATURE_PATHS.stream())
            .anyMatch(root -> path.equals(root) || path.startsWith(root + "/"));
    }

    /**
     * Exemptions by app, surface and key. The env key configOverrideFile is what toCamelKey makes
     * of CONFIG_OVERRIDE_FILE, so the variable naming the override file is never reported for any
     * app.
     */
    private static final Set<Supply> SUPPLIED_KEYS = Set.of(
        new Supply("geapp", ConfigOverrides.Surface.SYS_PROP, "api_legacy_urn"),
        new Supply("gebcn", ConfigOverrides.Surface.SYS_PROP, "edge.registration.secret"),
        new Supply(WILDCARD, ConfigOverrides.Surface.ENV, "configOverrideFile"),
        new Supply("geko", ConfigOverrides.Surface.ENV, "monitoringMetricsEnabled"),
        new Supply("drktc", ConfigOverrides.Surface.ENV, "sslCertificatePath"),
        new Supply("drktc", ConfigOverrides.Surface.ENV, "sslPrivateKeyPath")
    );

}
