/*
 * Holds a component identity made of a display name and a class name, built by Jackson and
 * compared by value. Both fields are final, so equality and hash code stay fixed once the
 * constructor returns.
 */
package com.torronix.scan.eventmodel.gradle.dependencies;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.gradle.PluginVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@PluginVersion
public class UnknownTypeComponentIdentity_1_0 implements ComponentIdentity {

    public final String displayName;
    public final String className;

    /**
     * Jackson builds instances through this constructor, and each argument passes through a_2.b
     * before it is stored.
     */
    @JsonCreator
    public UnknownTypeComponentIdentity_1_0(String displayName, String className) {
        this.displayName = a_2.b(displayName);
        this.className = a_2.b(className);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class test means an instance of any subclass never equals an instance of this
        // class, even when both fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UnknownTypeComponentIdentity_1_0 that = (UnknownTypeComponentIdentity_1_0) o;
        return Objects.equals(displayName, that.displayName) &&
               Objects.equals(className, that.className);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, className);
    }

    @Override
    public String toString() {
        return "UnknownTypeComponentIdentity_1_0{" +
               "displayName=" + displayName +
               ", className=" + className + '}';
    }
}
