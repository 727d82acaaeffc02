/*
 * Immutable event holding a required user key with an optional value. It overrides neither equals
 * nor hashCode, so instances compare by reference.
 */
package com.torronix.scan.eventmodel.gradle;

import com.torronix.enterprise.util.ObjectSerializer;
import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

@GradleVersion(since = "2.0")
@PluginVersion(since = "1.1")
public class UserNamedValue_1_0 implements EventData {

    public final String key;

    @Nullable
    public final String value;

    @JsonCreator
    public UserNamedValue_1_0(String key, @Nullable String value) {
        this.key = ObjectSerializer.checkNotNull(key);
        // value is stored without a check, and toString prints a null one as value='null'.
        this.value = value;
    }

    @Override
    public String toString() {
        return "UserNamedValue_1_0{" +
            "key='" + key + '\'' +
            ", value='" + value + '\'' +
            '}';
    }

}
