package com.torronix.scan.eventmodel.maven;

import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.HashId;

/**
 * A project of the build started; its id is that of the project in the project structure.
 */
@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.0")
public class MvnProjectStarted_1_0 implements EventData {

    public final long id;

    @JsonCreator
    public MvnProjectStarted_1_0(@HashId long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "MvnProjectStarted_1_0{" +
            "id=" + id +
            '}';
    }
}
