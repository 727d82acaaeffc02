/*
 * Finds the plugin id that descriptor files map to a plugin's implementation class. Each
 * descriptor is a properties file named <id>.properties under META-INF/gradle-plugins, and its
 * implementation-class property names the class. A code source, either a class directory or an
 * archive, is read into a map from implementation class to id. findPluginId checks the plugin's
 * own code source first, then the descriptor directories the class loader exposes. Maps are cached
 * per path string, so each location is normally read once per resolver.
 */
package com.torronix.scan.plugin.internal.pluginapply.metadata;

import com.torronix.nullability.Nullable;
import com.torronix.scan.plugin.internal.CollectionUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

final class PluginIdResolver {

    private static final String PLUGIN_IMPLEMENTATION_CLASS_PROPERTY = "implementation-class";
    private static final String PLUGIN_FILE_PREFIX = "META-INF/gradle-plugins/";
    /**
     * Used to cut the id out of a jar entry name; for META-INF/gradle-plugins/foo.properties the
     * substring between the prefix and the suffix is foo.
     */
    public static final int PREFIX_LENGTH = PLUGIN_FILE_PREFIX.length();
    private static final String PLUGIN_FILE_SUFFIX = ".properties";
    public static final int SUFFIX_LENGTH = PLUGIN_FILE_SUFFIX.length();

    private final ConcurrentMap<String, Map<String, String>> pluginMapCache = new ConcurrentHashMap<String, Map<String, String>>();

    @Nullable
    String findPluginId(PluginClassSource codeSource) {
        // Without a file path there is nothing to read, so the class loader fallback is skipped as
        // well.
        if (codeSource.codeSourcePath == null) {
            return null;
        }

        String implClassName = codeSource.pluginClass.getName();
        String pluginId = pluginMapFor(codeSource.codeSourcePath).get(implClassName);
        if (pluginId != null) {
            return pluginId;
        }

        // Not found in the code source itself, search the plugin descriptors visible to the class loader instead
        Enumeration<URL> resources;
        try {
            ClassLoader classLoader = codeSource.pluginClass.getClassLoader();
            // Looking up the directory name returns one URL per class path root that contains a
            // descriptor directory, in the loader's order; the first map that knows the class
            // wins.
            resources = classLoader.getResources(PLUGIN_FILE_PREFIX);
        } catch (IOException e) {
            return null;
        }
        while (resources.hasMoreElements()) {
            URL url = resources.nextElement();
            String protocol = url.getProtocol();
            Map<String, String> pluginMap;

            if (protocol.equals("file")) {
                // A file URL points at the gradle-plugins directory itself; two getParentFile
                // steps climb past META-INF to the root that loadPluginMap expects.
                pluginMap = pluginMapFor(CollectionUtils.fileFromPath(url.getFile()).getParentFile().getParentFile().getAbsolutePath());
            } else if (protocol.equals("jar")) {
                try {
                    URLConnection urlConnection = url.openConnection();
                    // Only jars that are themselves local files are read; other jar locations and
                    // connection failures skip to the next resource.
                    URL jarFileURL = ((JarURLConnection) urlConnection).getJarFileURL();
                    if (!jarFileURL.getProtocol().equals("file")) {
                        continue;
                    }
                    pluginMap = pluginMapFor(jarFileURL.getPath());
                } catch (IOException e) {
                    continue;
                }
            } else {
                continue;
            }

            pluginId = pluginMap.get(implClassName);
            if (pluginId != null) {
                return pluginId;
            }
        }

        return null;
    }

    /**
     * Two threads that miss at once may both load the map; putIfAbsent keeps the first in the
     * cache, while each caller returns the map it loaded. Empty maps are cached too, so a path
     * with no descriptors is not read again.
     */
    private Map<String, String> pluginMapFor(String codeSourcePath) {
        Map<String, String> map = pluginMapCache.get(codeSourcePath);
        if (map == null) {
            map = loadPluginMap(codeSourcePath);
            pluginMapCache.putIfAbsent(codeSourcePath, map);
        }
        return map;
    }

    /**
     * A missing path, or an IOException while reading, yields an empty map rather than an error.
     */
    private static Map<String, String> loadPluginMap(String codeSourcePath) {
        File codeSource = CollectionUtils.fileFromPath(codeSourcePath);
        try {
            if (codeSource.isDirectory()) {
                // 1. We have a directory containing classes
                return readDirectoryPluginMap(codeSource);
            } else if (codeSource.exists()) {
                // 2. We have an archive
                return readJarPluginMap(codeSource);
            }
        } catch (IOException ignored) {
        }

        return Collections.emptyMap();
    }

    /**
     * Load all plugin properties from a directory code source.
     * <p>
     * The property files are loaded from a file system path location.
     * </p>
     */
    private static Map<String, String> readDirectoryPluginMap(File codeSource) throws IOException {
        File pluginDir = new File(codeSource, "META-INF/gradle-plugins");
        if (!pluginDir.isDirectory()) {
            return Collections.emptyMap();
        }

        File[] propertyFiles = pluginDir.listFiles();
        if (propertyFiles == null || propertyFiles.length == 0) {
            return Collections.emptyMap();
        }

        // When two descriptor files name the same implementation class, the one listed later by
        // listFiles overwrites the earlier id.
        Map<String, String> map = new HashMap<String, String>(1);
        for (File propertyFile : propertyFiles) {
            String fileName = propertyFile.getName();
            if (propertyFile.isFile() && fileName.endsWith(PLUGIN_FILE_SUFFIX)) {

                String pluginId = fileName.substring(0, fileName.length() - SUFFIX_LENGTH);

                try (InputStream inputStream = Files.newInputStream(propertyFile.toPath())) {
                    map.put(readImplementationClass(inputStream), pluginId);
                }
            }
        }

        return map;
    }

    /**
     * Load all plugin properties from a jar code source.
     * <p>
     * The property files are loaded from the jar via {@link ZipFile#entries} and
     * {@link ZipFile#getInputStream}.
     * </p>
     */
    private static Map<String, String> readJarPluginMap(File codeSource) throws IOException {
        Map<String, String> map = null;

        String pluginId = null;
        String implClassProperty = null;
        try (ZipFile zipFile = new ZipFile(codeSource)) {
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
            while (enumeration.hasMoreElements()) {
                ZipEntry zipEntry = enumeration.nextElement();
                String name = zipEntry.getName();
                // The indexOf check keeps only entries directly inside the descriptor directory; a
                // name such as META-INF/gradle-plugins/sub/x.properties is skipped.
                if (name.startsWith(PLUGIN_FILE_PREFIX) && name.endsWith(PLUGIN_FILE_SUFFIX) && name.indexOf("/", PREFIX_LENGTH) == -1) {
                    // Each entry's pair is stored only when the next matching entry is found, so
                    // the map is allocated only once a second descriptor exists.
                    if (pluginId != null) {
                        if (map == null) {
                            map = new HashMap<String, String>(2);
                        }
                        map.put(implClassProperty, pluginId);
                    }
                    pluginId = name.substring(PREFIX_LENGTH, name.length() - SUFFIX_LENGTH);

                    try (InputStream stream = zipFile.getInputStream(zipEntry)) {
                        implClassProperty = readImplementationClass(stream);
                    }
                }
            }
        }

        // After the loop the last pair is still pending: zero descriptors give an empty map,
        // exactly one gives a singleton map, and more go into the HashMap.
        if (map == null) {
            if (pluginId == null) {
                return Collections.emptyMap();
            }

            return Collections.singletonMap(implClassProperty, pluginId);
        }

        map.put(implClassProperty, pluginId);
        return map;
    }

    private static String readImplementationClass(InputStream inputStream) throws IOException {
        Properties properties = new Properties();
        properties.load(inputStream);
        // Returns null when the file has no implementation-class property, and that null then
        // becomes the map key.
        return properties.getProperty(PLUGIN_IMPLEMENTATION_CLASS_PROPERTY);
    }
}
