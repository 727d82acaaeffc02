/*
 * Extends MvnTestSelectionStarted_1_0 with a selection mode and is marked from extension version
 * 1.18. The id goes to the superclass constructor, and equality builds on the superclass check
 * plus a comparison of the mode.
 */
package com.torronix.scan.eventmodel.maven.pts;

import com.torronix.scan.eventmodel.HashId;
import com.torronix.scan.eventmodel.maven.MavenExtensionVersion;
import com.torronix.scan.eventmodel.maven.MavenVersion;
import com.torronix.scan.plugin.internal.dep.com.fasterxml.jackson.annotation.JsonCreator;

import java.util.Objects;

@MavenVersion(since = "3.3.1")
@MavenExtensionVersion(since = "1.18")
public class MvnTestSelectionStarted_1_1 extends MvnTestSelectionStarted_1_0 {

    public final MvnTestSelectionMode_1 selectionMode;

    @JsonCreator
    public MvnTestSelectionStarted_1_1(@HashId long goalExecutionId, MvnTestSelectionMode_1 selectionMode) {
        super(goalExecutionId);
        this.selectionMode = selectionMode;
    }

    @Override
    public String toString() {
        // Prints selectionMode before the inherited goalExecutionId, the reverse of the
        // constructor's argument order.
        return "MvnTestSelectionStarted_1_1{" +
            "selectionMode=" + selectionMode +
            ", goalExecutionId=" + goalExecutionId +
            '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        MvnTestSelectionStarted_1_1 that = (MvnTestSelectionStarted_1_1) o;

        return selectionMode == that.selectionMode;

    }

    @Override
    public int hashCode() {
        // Same layering as in the finished event: the parent hash of the id is combined with the
        // mode's hash, which is 0 when the mode is null.
        return Objects.hash(super.hashCode(), selectionMode);
    }
}
