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

    /**
     * Compares major, minor, patch and build in that order, then names ignoring case; a null name
     * sorts after any name.
     */
    public int compareVersions(Version other) {
        if (major != other.major) {
            // The long difference is cast to int, so very large gaps can overflow and flip the
            // sign.
            return (int) (major - other.major);
        }
        if (minor != other.minor) {
            return (int) (minor - other.minor);
        }
        if (patch != other.patch) {
            return (int) (patch - other.patch);
        }
        if (build != other.build) {
            return (int) (build - other.build);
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
        // Equality follows compareVersions and ignores label and prerelease, while hashCode
        // includes them.
        return other instanceof Version ? compareVersions((Version) other) == 0 : false;
    }

    @Override
    public int hashCode() {
        int result = (int) (major ^ (major >>> 32));
        result = 31 * result + (int) (minor ^ (minor >>> 32));
        result = 31 * result + (int) (patch ^ (patch >>> 32));
        result = 31 * result + (int) (build ^ (build >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (prerelease ? 1 : 0);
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
        // Returns null when no label is set.
        return getLabel();
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException for anything that is not a Version.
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
