package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Default file encoding in used in the build.
 *
 */
@GradleVersion(version = "2.0")
@PluginVersion(a = "1.10")
public class Encoding_1_0 implements EventData {

    /** Default charset name, e.g. <code>ISO-8859-1</code>. */
    public final String defaultCharset;

    /**
     * Creates new instance.
     *
     * @param defaultCharset name of default charset
     */
    @JsonCreator
    public Encoding_1_0(String defaultCharset) {

        // The charset name is required, for example ISO-8859-1.
        this.defaultCharset = Preconditions.b(defaultCharset);
    }

    @Override
    public String toString() {
        return "Encoding_1_0{"
            + "defaultCharset='" + defaultCharset + '\''
            + '}';
    }

}
