/*
 * Converts between Unix-style octal mode numbers and the file system's permission attributes. It
 * uses POSIX, then DOS, then a fixed default, depending on which attribute views the default file
 * system reported at class load. POSIX reads and writes map each PosixFilePermission to its octal
 * bit through modeBits. Under DOS only the read-only flag exists, so the owner write bit is the
 * only part that round-trips.
 */
package com.torronix.maven.cache.module;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class FilePermissions {
    /**
     * Each constant sums the owner and group bits for one kind of access and never includes the
     * others bits, so a DOS read yields at most 0770.
     */
    private enum Access {
        EXECUTE(0100 + 0010 /* 72 */),
        WRITE(0200 + 0020 /* 144 */),
        READ(0400 + 0040 /* 288 */);
        private int mode;

        Access(int mode) {
            this.mode = mode;
        }
    }

    private static Map<PosixFilePermission, Integer> modeBits = new EnumMap<PosixFilePermission, Integer>(PosixFilePermission.class);
    static {
        modeBits.put(PosixFilePermission.OWNER_EXECUTE, 0100);
        modeBits.put(PosixFilePermission.OWNER_WRITE, 0200);
        modeBits.put(PosixFilePermission.OWNER_READ, 0400);
        modeBits.put(PosixFilePermission.GROUP_EXECUTE, 0010);
        modeBits.put(PosixFilePermission.GROUP_WRITE, 0020);
        modeBits.put(PosixFilePermission.GROUP_READ, 0040);
        modeBits.put(PosixFilePermission.OTHERS_EXECUTE, 0001);
        modeBits.put(PosixFilePermission.OTHERS_WRITE, 0002);
        modeBits.put(PosixFilePermission.OTHERS_READ, 0004);
    }

    /**
     * Both flags are evaluated once at class load; when both views are reported, POSIX wins for
     * reads and for writes.
     */
    private static final boolean posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    private static final boolean dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");

    /**
     * With neither view available the call does nothing. Example: under POSIX, 0754 sets owner
     * rwx, group r-x and others r.
     */
    static void setFileMode(File file, int mode) throws IOException {
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), toPosixPermissions(mode));
        } else if (dosSupported) {
            // Only the owner write bit matters: 0644 leaves the file writable, while 0444 makes it
            // read-only.
            Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class).setReadOnly((mode & modeBits.get(PosixFilePermission.OWNER_WRITE)) == 0);
        }
    }

    private static Set<PosixFilePermission> toPosixPermissions(int mode) {
        Set<PosixFilePermission> result = new HashSet<PosixFilePermission>();
        for (Map.Entry<PosixFilePermission, Integer> entry : modeBits.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    static int getFileMode(File f) {
        if (f == null) {
            throw new NullPointerException("File is null.");
        }
        // Null or missing files fail at once with unchecked exceptions before any attribute view
        // is used.
        if (!f.exists()) {
            throw new IllegalArgumentException("File " + f + " does not exist.");
        }
        return posixSupported
            ? readPosixMode(f)
            : dosSupported
                ? readMode(f)
                : defaultMode(f);
    }

    private static int defaultMode(File f) {
        // Fallback when no attribute view is available: 0755 for directories, 0644 for anything
        // else.
        return f.isDirectory() ? 0755 : 0644;
    }

    private static int readPosixMode(File f) {
        try {
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(f.toPath());
            int number = 0;
            // Adds the bit of each granted permission, so rw-r--r-- gives 0400+0200+0040+0004 =
            // 0644.
            for (Map.Entry<PosixFilePermission, Integer> entry : modeBits.entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    number += entry.getValue();
                }
            }
            return number;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Set<Access> readPermissions(File f) {
        Set<Access> permissions = EnumSet.allOf(Access.class);
        if (readDosAttributes(f).isReadOnly()) {
            permissions.remove(Access.WRITE);
        }
        return permissions;
    }

    private static DosFileAttributes readDosAttributes(File f) {
        try {
            return Files.getFileAttributeView(f.toPath(), DosFileAttributeView.class).readAttributes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts from all three Access kinds and drops WRITE when the file is read-only, so a writable
     * file yields 0770 and a read-only one 0550.
     */
    private static Integer readMode(File f) {
        int number = 0;
        Set<Access> permissions = readPermissions(f);
        for (Access permission : permissions) {
            number += permission.mode;
        }
        return number;
    }
}
