/*
 * Determines how a Maven extension was applied from its class loader and code source location. The
 * realm id comes from the ClassRealm, and a missing or non-file location yields UNKNOWN. A file
 * location is turned into a file reference, and the application type is chosen by this order of
 * checks: a match on maven.ext.class.path in the maven.ext realm, then the Maven-home lib/ext or
 * lib prefix, then the realm id prefix or core realm id. ExtensionOrigin carries the type, realm
 * id, file reference and file back to the caller.
 */
package com.torronix.maven.scan.extension.internal.capture.listeners;

import com.torronix.annotations.Nullable;
import com.torronix.maven.scan.extension.internal.capture.fileref.FileRefFactory;
import com.torronix.scan.eventmodel.maven.extensions.MvnExtensionApplicationType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;
import com.torronix.scan.plugin.internal.logging.BuildScanLogger;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Predicate;

import org.codehaus.plexus.classworlds.realm.ClassRealm;

final class ExtensionRealmClassifier {
    /**
     * Realm ids and id prefixes compared against ClassRealm.getId() in detectApplicationType.
     */
    private static final String CORE_REALM_ID = "plexus.core";
    private static final String MAVEN_EXT_REALM_ID = "maven.ext";
    private static final String CORE_EXTENSION_PREFIX = "coreExtension>";
    private static final String EXTENSION_PREFIX = "extension>";
    private final FileRefFactory fileRefFactory;
    private final BuildScanLogger logger;
    @Nullable
    private final String mavenExtClassPath;

    ExtensionRealmClassifier(FileRefFactory fileRefFactory, BuildScanLogger logger, @Nullable String mavenExtClassPath) {
        this.fileRefFactory = fileRefFactory;
        this.logger = logger;
        this.mavenExtClassPath = mavenExtClassPath;
    }

    ExtensionOrigin resolve(ExtensionListenerCapture.CodeSourceKey key) {
        // Computed before any location check, so even UNKNOWN results keep the realm id.
        String realmId = getRealmId(key.classLoader);
        URL location = key.codeSource.getLocation();
        if (location == null) {
            return new ExtensionOrigin(MvnExtensionApplicationType_1.UNKNOWN, realmId, null, null);
        }
        String protocol = location.getProtocol();
        // Only file URLs can be mapped to a local File; other protocols fall through to UNKNOWN
        // below.
        if (protocol != null && protocol.equals("file")) {
            try {
                // Throws URISyntaxException when the URL text is not a valid URI, which is handled
                // in the catch below.
                File file = Paths.get(location.toURI()).toFile();
                // The factory result's event model is cast to MvnFileRef_1_0 so
                // detectApplicationType can read its root and path.
                return createOrigin((MvnFileRef_1_0) fileRefFactory.create(file).toEventModel(), file, realmId);
            } catch (URISyntaxException e) {
                logger.debug("Extension location is invalid.", e);
                return new ExtensionOrigin(MvnExtensionApplicationType_1.UNKNOWN, realmId, null, null);
            }
        }
        logger.debug("Extension protocol is invalid: " + protocol + ". Returning 'UNKNOWN'.");
        return new ExtensionOrigin(MvnExtensionApplicationType_1.UNKNOWN, realmId, null, null);
    }

    private ExtensionOrigin createOrigin(MvnFileRef_1_0 location, File file, @Nullable String realmId) {
        return new ExtensionOrigin(detectApplicationType(file, location, realmId), realmId, location, file);
    }

    private MvnExtensionApplicationType_1 detectApplicationType(File file, MvnFileRef_1_0 location, @Nullable String realmId) {
        // Checked first, so a maven.ext realm jar under Maven home is reported as
        // MAVEN_EXT_CLASSPATH rather than LIB_EXT or CORE.
        if (MAVEN_EXT_REALM_ID.equals(realmId) && mavenExtClassPath != null && matchesClassPath(mavenExtClassPath, file, location)) {
            return MvnExtensionApplicationType_1.MAVEN_EXT_CLASSPATH;
        }
        if (MvnFileRefRootType_1.MAVEN_HOME.equals(location.root)) {
            // lib/ext must be tested before lib, since a path such as lib/ext/a.jar also starts
            // with "lib" and would otherwise be classified as CORE.
            if (location.path.startsWith("lib" + File.separator + "ext")) {
                return MvnExtensionApplicationType_1.LIB_EXT;
            }
            if (location.path.startsWith("lib")) {
                return MvnExtensionApplicationType_1.CORE;
            }
        } else {
            // Outside Maven home the realm id decides the type: the coreExtension> prefix gives
            // PROJECT, the extension> prefix gives POM, and the exact core realm id gives CORE.
            if (realmId != null && realmId.startsWith(CORE_EXTENSION_PREFIX)) {
                return MvnExtensionApplicationType_1.PROJECT;
            }
            if (realmId != null && realmId.startsWith(EXTENSION_PREFIX)) {
                return MvnExtensionApplicationType_1.POM;
            }
            if (CORE_REALM_ID.equals(realmId)) {
                return MvnExtensionApplicationType_1.CORE;
            }
        }
        // Reached for Maven-home paths outside lib, for unrecognised realm ids, and whenever the
        // realm id is null outside Maven home.
        logger.debug("Failed to detect the extension application type for location: " + location + ", realmId: " + realmId + ", mavenExtClassPathSysProp: " + mavenExtClassPath);
        return MvnExtensionApplicationType_1.UNKNOWN;
    }

    /**
     * Splits on the platform path separator (":" or ";") and returns true as soon as one entry
     * denotes the same file.
     */
    private static boolean matchesClassPath(String mavenExtClassPath, File file, MvnFileRef_1_0 location) {
        return Arrays.stream(mavenExtClassPath.split(File.pathSeparator)).anyMatch(new Predicate() {
            @SuppressFBWarnings(value = "SECPTI", justification = "Only retrieving the path of the files and not reading its contents")
            public boolean matches(String extensionPath) {
                try {
                    // Canonical paths resolve relative segments and links, so different spellings
                    // of the same jar still compare equal.
                    return new File(extensionPath).getCanonicalPath().equals(file.getCanonicalPath());
                } catch (IOException e) {
                    // If canonicalisation fails, the match falls back to a plain substring check
                    // against the file reference's path.
                    return extensionPath.contains(location.path);
                }
            }

            @Override
            @SuppressFBWarnings(value = "SECPTI", justification = "Only retrieving the path of the files and not reading its contents")
            public boolean test(Object extensionPath) {
                return matches((String) extensionPath);
            }
        });
    }

    @Nullable
    private String getRealmId(ClassLoader classLoader) {
        // Loaders that are not a ClassRealm give a null id, which fails every realm-based check in
        // detectApplicationType.
        if (classLoader instanceof ClassRealm) {
            return ((ClassRealm) classLoader).getId();
        }
        logger.debug("Classloader is not an instance of ClassRealm: " + classLoader.getClass().getName());
        return null;
    }

    static final class ExtensionOrigin {
        final MvnExtensionApplicationType_1 type;
        @Nullable
        final String realmId;
        @Nullable
        final MvnFileRef_1_0 fileRef;
        @Nullable final File file;

        ExtensionOrigin(MvnExtensionApplicationType_1 type, @Nullable String realmId, @Nullable MvnFileRef_1_0 fileRef, @Nullable File file) {
            this.type = type;
            this.realmId = realmId;
            this.fileRef = fileRef;
            this.file = file;
        }
    }
}
