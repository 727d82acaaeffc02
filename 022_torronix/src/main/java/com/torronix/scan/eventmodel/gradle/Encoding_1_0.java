/*
 * Wraps one string, the default charset name, which passes through a_2.b on construction and alone
 * drives equality, hashing and printing.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.a.a_2;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@GradleVersion
@PluginVersion
public class Encoding_1_0 implements EventData {

    public final String defaultCharset;

    @JsonCreator
    public Encoding_1_0(String defaultCharset) {
        this.defaultCharset = a_2.b(defaultCharset);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Encoding_1_0 that = (Encoding_1_0) o;
        return Objects.equals(defaultCharset, that.defaultCharset);
    }

    @Override
    public int hashCode() {
        // With one field, Objects.hash gives 31 + defaultCharset.hashCode(), or 31 if the field is
        // null.
        return Objects.hash(defaultCharset);
    }

    @Override
    public String toString() {
        // The value prints inside single quotes, for example defaultCharset='UTF-8'.
        return "Encoding_1_0{" +
            "defaultCharset='" + defaultCharset + '\'' +
            '}';
    }
}
