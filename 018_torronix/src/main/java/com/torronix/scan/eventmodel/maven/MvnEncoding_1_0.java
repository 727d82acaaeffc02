/*
 * Records a default charset name as one required string, checked for null in the Jackson creator
 * constructor and quoted by toString.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.enterprise.util.Preconditions;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.scan.eventmodel.EventData;

@MavenVersion
@MavenExtensionVersion
public class MvnEncoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public MvnEncoding_1_0(String defaultCharset) {
        // A null name is refused here, before the field is assigned.
        this.defaultCharset = Preconditions.checkNotNull(defaultCharset);
    }

    @Override
    public String toString() {
        return "MvnEncoding_1_0{" +
                "defaultCharset='" + defaultCharset + '\'' +
                '}';
    }
}
