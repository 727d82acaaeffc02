/*
 * Describes one Maven extension as an immutable EventData value. It holds a long id, optional
 * group, artifact, version, location and realm name, a required application type and a list of
 * listeners. Jackson creates it through the @JsonCreator constructor. Only toString is overridden,
 * so equals and hashCode are Object's identity versions, and two instances built from the same
 * values are not equal.
 */
package com.torronix.scan.eventmodel.maven.extensions;

import com.torronix.annotations.Nullable;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.util.List;

import static com.torronix.enterprise.checks.Defensive.copyOf;
import static com.torronix.enterprise.checks.Defensive.nonNull;

@MavenVersion
@MavenExtensionVersion
public class MvnExtension_1_0 implements EventData {
    public final long id;
    @Nullable
    public final String groupId;
    @Nullable
    public final String artifactId;
    @Nullable
    public final String version;
    @Nullable
    public final MvnFileRef_1_0 location;
    @Nullable
    public final String realmName;
    public final MvnExtensionApplicationType_1 type;
    public final List<MvnExtensionListener_1_0> listeners;

    @JsonCreator
    public MvnExtension_1_0(@HashId long id, @Nullable String groupId, @Nullable String artifactId, @Nullable String version,
                            @Nullable MvnFileRef_1_0 location, @Nullable String realmName, MvnExtensionApplicationType_1 type, List<MvnExtensionListener_1_0> listeners) {
        this.id = id;
        this.groupId = groupId;
        this.artifactId = artifactId;
        this.version = version;
        this.location = location;
        this.realmName = realmName;
        // Only type and listeners go through nonNull. All the other reference fields may stay
        // null, and toString then prints the word null, inside quotes for the string fields.
        this.type = nonNull(type);
        this.listeners = nonNull(copyOf(listeners));
    }

    @Override
    public String toString() {
        return "MvnExtension_1_0{" +
                "id=" + id +
                ", groupId='" + groupId + '\'' +
                ", artifactId='" + artifactId + '\'' +
                ", version='" + version + '\'' +
                ", location=" + location +
                ", realmName='" + realmName + '\'' +
                ", type=" + type +
                ", listeners=" + listeners +
                '}';
    }
}
