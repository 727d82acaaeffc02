/*
 * Decides from JVM system properties whether the running IntelliJ IDEA version is unsupported. The
 * shared INSTANCE reads the live system properties. When the class is initialised, it also records
 * whether it was loaded by the Maven class realm with id "maven.ext", and that lets pre-2019.2
 * versions pass. The package-private constructor accepts any PropertiesAccess, so the same logic
 * can run against a supplied property source.
 */
package com.torronix.maven.common;

import java.util.Set;

import org.codehaus.plexus.classworlds.realm.ClassRealm;

/**
 * Checks whether the build runs in an unsupported IntelliJ IDEA version.
 *
 * If the system property 'idea.version' is not set, every system property whose name starts with 'idea.version' is checked,
 * taking the rest of the name as the version.
 */
public final class IdeaVersionCheck {

    public static final String IDEA_VERSION_PROPERTY = "idea.version";

    /**
     * Initialised when the class loads, so the class-realm check runs only once per class loader.
     */
    public static final IdeaVersionCheck INSTANCE = new IdeaVersionCheck(new SystemPropertiesAccess(), isLoadedFromMavenHome());

    private final PropertiesAccess propertiesAccess;
    private final boolean loadedFromMavenHome;

    IdeaVersionCheck(PropertiesAccess propertiesAccess, boolean loadedFromMavenHome) {
        this.propertiesAccess = propertiesAccess;
        this.loadedFromMavenHome = loadedFromMavenHome;
    }

    public boolean hasUnsupportedIdeaVersion() {
        if (propertiesAccess.hasProperty(IDEA_VERSION_PROPERTY)) {
            return !isSupportedIdeaVersion(propertiesAccess.getProperty(IDEA_VERSION_PROPERTY));
        } else {
            return hasUnsupportedIdeaVersionProperty();
        }
    }

    private boolean hasUnsupportedIdeaVersionProperty() {
        for (Object key : propertiesAccess.getPropertyKeys()) {
            if (key instanceof String) {
                String property = (String) key;
                if (property.startsWith(IDEA_VERSION_PROPERTY)) {
                    // Strips the prefix to leave the version, so the key "idea.version2020.1"
                    // gives "2020.1". The bare key never reaches this loop, because that case
                    // takes the first branch.
                    String ideaVersion = property.replace(IDEA_VERSION_PROPERTY, "");
                    if (!isSupportedIdeaVersion(ideaVersion)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private boolean isSupportedIdeaVersion(String ideaVersion) {
        // Versions are compared as strings. "2020.1" passes; "2019.1" passes only when the class
        // was loaded from the Maven home; "2019.3" never passes.
        return (ideaVersion.compareTo("2019.2") >= 0 || loadedFromMavenHome) && !ideaVersion.equals("2019.3");
    }

    private static boolean isLoadedFromMavenHome() {
        ClassLoader classLoader = IdeaVersionCheck.class.getClassLoader();
        if (classLoader instanceof ClassRealm) {
            // This is true only for a ClassRealm whose id is exactly "maven.ext"; any other kind
            // of class loader gives false.
            return ((ClassRealm) classLoader).getId().equals("maven.ext");
        }
        return false;
    }

    interface PropertiesAccess {
        Set<Object> getPropertyKeys();
        boolean hasProperty(Object propertyName);
        String getProperty(String name);
    }

    private final static class SystemPropertiesAccess implements PropertiesAccess {

        @Override
        public Set<Object> getPropertyKeys() {
            // Each call reads System.getProperties() afresh, so properties set after construction
            // are seen.
            return System.getProperties().keySet();
        }

        @Override
        public boolean hasProperty(Object propertyName) {
            return System.getProperties().containsKey(propertyName);
        }

        @Override
        public String getProperty(String name) {
            return System.getProperty(name);
        }

    }
}
