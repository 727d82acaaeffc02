/*
 * Carries one boolean flag, enabled; two instances are equal only when their flags match.
 */
package com.torronix.scan.eventmodel.maven;

import com.torronix.scan.eventmodel.EventData;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.1", until = "1.10")
public class MvnGoalInputsFileFingerprintSetting_1_0 implements EventData {

    public final boolean enabled;

    @JsonCreator
    public MvnGoalInputsFileFingerprintSetting_1_0(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MvnGoalInputsFileFingerprintSetting_1_0 that = (MvnGoalInputsFileFingerprintSetting_1_0) o;
        return enabled == that.enabled;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes the flag, so true gives 31+1231 = 1262 and false gives 31+1237 =
        // 1268.
        return Objects.hash(enabled);
    }

    @Override
    public String toString() {
        return "MvnGoalInputsFileFingerprintSetting_1_0{" +
            "enabled=" + enabled +
            '}';
    }
}
