/*
 * Identifies a component by a display name and a class name, both passed through requireNonNull,
 * for plugin versions 1.0 to 2.3. Equality needs the exact class and both strings to be equal, and
 * the hash combines the two strings in the same order, class name first.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.util.ObjectSerializer.requireNonNull;

@PluginVersion(since = "1.0", until = "2.3")
public class UnknownTypeComponentIdentity_1_0 implements ComponentIdentity {

    public final String displayName;
    public final String className;

    @JsonCreator
    public UnknownTypeComponentIdentity_1_0(String displayName, String className) {
        this.displayName = requireNonNull(displayName);
        this.className = requireNonNull(className);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UnknownTypeComponentIdentity_1_0 that = (UnknownTypeComponentIdentity_1_0) o;

        // The class name is compared before the display name, and the && stops at the first
        // mismatch.
        return className.equals(that.className)
            && displayName.equals(that.displayName);

    }

    @Override
    public int hashCode() {
        int result = className.hashCode();
        // Example: className "a" (97) and displayName "b" (98) give 31*97 + 98 = 3105.
        result = 31 * result + displayName.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "UnknownTypeComponentIdentity_1_0{" +
            "displayName=" + displayName +
            ", className=" + className +
            '}';
    }

}
