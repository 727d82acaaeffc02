/*
 * Carries the ID of a finished settings evaluation as an immutable event value. It does not
 * override equals or hashCode, so instances compare by identity.
 */
package com.torronix.scan.eventmodel;

import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Build settings evaluation has been finished.
 *
 */
@GradleVersion(version = "2.0", versions = "2.9")
@PluginVersion(a = "1.13")
public class EvaluateSettingsFinished_1_0 implements EventData {

    public final long id;

    /**
     * Creates new instance.
     *
     * @param id ID
     */
    @JsonCreator
    public EvaluateSettingsFinished_1_0(@HashId long id) {
        // The ID is stored as given, with no range check.
        this.id = id;
    }

    @Override
    public String toString() {
        return "EvaluateSettingsFinished_1_0{"
            + "id=" + id
            + '}';
    }

}
