/*
 * Records the default charset name as a single string event.
 */
package com.torronix.scan.eventmodel;

import com.torronix.enterprise.java.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import static com.torronix.enterprise.java.Preconditions.checkNotNull;

@MavenVersion
@MavenExtensionVersion
public class MvnEncoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public MvnEncoding_1_0(String defaultCharset) {
        // checkNotNull guards against a missing name, but the string is never parsed, so any text,
        // including an empty one, is kept as the charset name.
        this.defaultCharset = checkNotNull(defaultCharset);
    }

    @Override
    public String toString() {
        return "MvnEncoding_1_0{" +
                "defaultCharset='" + defaultCharset + '\'' +
                '}';
    }
}
