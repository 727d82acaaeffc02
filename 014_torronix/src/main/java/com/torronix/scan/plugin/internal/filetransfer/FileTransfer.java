/*
 * Immutable value for one finished file transfer: its path, duration and size, with equality over
 * all three fields.
 */
package com.torronix.scan.plugin.internal.filetransfer;

import java.nio.file.Path;
import java.util.Objects;

public final class FileTransfer {

    private final Path path;
    /**
     * Time from start to finish, in the units of the timestamps it was computed from.
     */
    private final long duration;
    private final long size;

    public FileTransfer(Path path, long duration, long size) {
        this.path = path;
        this.duration = duration;
        this.size = size;
    }

    public Path getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FileTransfer other = (FileTransfer) o;

        if (!Objects.equals(path, other.path)) {
            return false;
        }
        if (duration != other.duration) {
            return false;
        }
        return size == other.size;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier scheme, folding each long into an int by XORing its high
        // and low halves. Needs a non-null path, while equals also accepts null paths.
        int result = path.hashCode();
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + (int) (size ^ (size >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "FileTransfer{" +
            "path=" + path +
            ", duration=" + duration +
            ", size=" + size +
            '}';
    }

}
