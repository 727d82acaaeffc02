/*
 * Keys a mojo execution by both the execution itself and the execution whose fork runs it, so the
 * pair works as a map key and as HashSink input; equality, hashCode and hashInto all take both
 * parts into account, and a null parent means the execution is not forked.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.scan.eventmodel.Nullable;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.Objects;

/**
 * A mojo execution together with the execution whose fork runs it (null outside a fork): the same
 * execution forked by two parents is two entries.
 */
public final class ParentAwareMojoExecutionId implements Hashable {

    public final MojoExecutionId mojoExecutionId;
    @Nullable
    private final MojoExecutionId parent;

    ParentAwareMojoExecutionId(MojoExecutionId mojoExecutionId, @Nullable MojoExecutionId parent) {
        this.mojoExecutionId = mojoExecutionId;
        this.parent = parent;
    }

    /**
     * Feeds the execution first, then the parent if there is one; a null parent adds nothing to
     * the sink.
     */
    @Override
    public void hashInto(HashSink sink) {
        mojoExecutionId.hashInto(sink);
        if (parent != null) {
            parent.hashInto(sink);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParentAwareMojoExecutionId)) {
            return false;
        }
        ParentAwareMojoExecutionId that = (ParentAwareMojoExecutionId) o;
        // Objects.equals makes two null parents equal, so two unforked entries of the same
        // execution match.
        return mojoExecutionId.equals(that.mojoExecutionId) && Objects.equals(parent, that.parent);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null parent, so an unforked entry hashes as 31 times the
        // execution's hash.
        return 31 * mojoExecutionId.hashCode() + Objects.hashCode(parent);
    }

    @Override
    public String toString() {
        return mojoExecutionId + (parent == null ? "" : " forked by " + parent);
    }
}
