/*
 * Models a version as four long components plus an optional name, and derives ordering, equality
 * and hashing from compareVersions alone. Label and prerelease take no part in any of them, and
 * toString simply returns the label.
 */
package com.torronix.enterprise.testdistribution.obfuscated.common;

/**
 * Represents a software version.
 */
public final class Version implements Comparable {

    private long major;
    private long minor;
    private long patch;
    private long build;
    private String name;
    private String label;

    private boolean prerelease;

    public int compareVersions(Version other) {
        if (major != other.major) {
            // The long values are compared directly, so large gaps keep the correct sign.
            return Long.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Long.compare(minor, other.minor);
        }
        if (patch != other.patch) {
            return Long.compare(patch, other.patch);
        }
        if (build != other.build) {
            return Long.compare(build, other.build);
        }
        if (name == null) {
            return other.name == null ? 0 : 1;
        }
        if (other.name == null) {
            return -1;
        }
        return name.toLowerCase().compareTo(other.name.toLowerCase());
    }

    @Override
    public boolean equals(Object other) {
        // Equality follows compareVersions and ignores label and prerelease, as does hashCode.
        return other instanceof Version ? compareVersions((Version) other) == 0 : false;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its high and low halves, then combines the parts
        // with 31; the name is lower-cased so names differing only in case hash alike.
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
        result = 31 * result + (int) (build ^ (build >>> 32));
        result = 31 * result + (name != null ? name.toLowerCase().hashCode() : 0);
        return result;
    }

    /**
     * Returns the label of this version.
     *
     * @return the label of the version.
     */
    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        return getLabel();
    }

    @Override
    public int compareTo(Object other) {
        // The cast means a non-Version argument throws ClassCastException.
        return compareVersions((Version) other);
    }

    private static final class Depth {

        private final int depth;

        private Depth(int depth) {
            this.depth = depth;
        }
    }

    private static final Depth defaultDepth = new Depth(4);
}
