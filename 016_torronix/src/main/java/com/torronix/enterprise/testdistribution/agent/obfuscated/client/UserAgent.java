/*
 * Identifies a client by name and version, with instances coming from the two factories, one of
 * which reads the version string from a version object.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.client;

import com.torronix.enterprise.testdistribution.agent.obfuscated.version.AbstractVersion;

public interface UserAgent {

    static UserAgent create(String name, AbstractVersion<?> version) {
        return of(name, version.getVersionString());
    }

    static UserAgent of(String name, String version) {
        return new UserAgent() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getVersion() {
                return version;
            }
        };
    }

    String getName();

    String getVersion();

    /**
     * Example: name "agent" and version "1.2" produce "agent/1.2".
     */
    default String getUserAgent() {
        return getName() + "/" + getVersion();
    }
}
