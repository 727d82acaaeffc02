/*
 * Converts between Unix permission bits held as an int, as stored in tar entries, and the file
 * system's own attributes. Whether the default file system offers a POSIX or DOS view is checked
 * once at class load, and that choice decides the path for every call. With neither view, reading
 * gives a fixed default and applying does nothing. PERMISSION_BITS is the single table used in
 * both directions for POSIX.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.transfer;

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

class FileModes {
    /**
     * Each of the nine permissions maps to its own octal bit, so summing or masking them never
     * overlaps.
     */
    private static final Map<PosixFilePermission, Integer> PERMISSION_BITS = new EnumMap<>(PosixFilePermission.class);

    private static final boolean posixSupported;
    private static final boolean dosSupported;

    static {
        PERMISSION_BITS.put(PosixFilePermission.OWNER_EXECUTE, 0100);
        PERMISSION_BITS.put(PosixFilePermission.OWNER_WRITE, 0200);
        PERMISSION_BITS.put(PosixFilePermission.OWNER_READ, 0400);

        PERMISSION_BITS.put(PosixFilePermission.GROUP_EXECUTE, 0010);
        PERMISSION_BITS.put(PosixFilePermission.GROUP_WRITE, 0020);
        PERMISSION_BITS.put(PosixFilePermission.GROUP_READ, 0040);
        PERMISSION_BITS.put(PosixFilePermission.OTHERS_EXECUTE, 0001);
        PERMISSION_BITS.put(PosixFilePermission.OTHERS_WRITE, 0002);
        PERMISSION_BITS.put(PosixFilePermission.OTHERS_READ, 0004);

        posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
        dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");
    }

    static void applyMode(File file, int mode) throws IOException {
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), toPosixPermissions(mode));
        } else if (dosSupported) {
            // Only the owner write bit matters on DOS: mode 0444 masks to 0 and marks the file
            // read-only, while 0644 leaves it writable; other bits are dropped.
            boolean isReadOnly = (mode & PERMISSION_BITS.get(PosixFilePermission.OWNER_WRITE)) == 0;
            Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class).setReadOnly(isReadOnly);
        }
    }

    /**
     * For example 0754 gives owner read, write and execute, group read and execute, and others
     * read; bits above 0777 are ignored.
     */
    private static Set<PosixFilePermission> toPosixPermissions(int mode) {
        Set<PosixFilePermission> permissions = new HashSet<>();

        for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_BITS.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                permissions.add(entry.getKey());
            }
        }
        return permissions;
    }

    /**
     * Throws IllegalArgumentException for a missing file; I/O errors while reading attributes
     * surface as UncheckedIOException.
     */
    static int getMode(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("File " + file + " does not exist.");
        }
        if (posixSupported) {
            return readPosixMode(file);
        }
        if (dosSupported) {
            return readDosMode(file);
        }
        return defaultMode(file);
    }

    private static int defaultMode(File file) {
        // Used only when neither view is available: directories get 0755 and files 0644.
        return file.isDirectory() ? 0755 : 0644;
    }

    private static int readPosixMode(File file) {
        try {
            Set<PosixFilePermission> posixpermissions = Files.getPosixFilePermissions(file.toPath());
            int mode = 0;

            for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_BITS.entrySet()) {
                if (posixpermissions.contains(entry.getKey())) {
                    mode += entry.getValue();
                }
            }
            return mode;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * DOS has no execute or group concept, so every file starts with read, write and execute and
     * loses write only when it is read-only.
     */
    private static Set<ModeBit> getDosAccess(File file) {
        Set<ModeBit> access = EnumSet.allOf(ModeBit.class);
        if (readDosAttributes(file).isReadOnly()) {
            access.remove(ModeBit.WRITE);
        }
        return access;
    }

    private static DosFileAttributes readDosAttributes(File file) {
        try {
            return Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class).readAttributes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Integer readDosMode(File file) {
        int mode = 0;
        for (ModeBit modeBit : getDosAccess(file)) {
            mode += modeBit.bits;
        }
        return mode;
    }

    /**
     * Each value sets owner and group bits together, never others: a read-only file reads as
     * 0440+0110 = 0550 and a writable one as 0770.
     */
    private enum ModeBit {
        EXECUTE(0110),
        WRITE(0220),
        READ(0440);

        private final int bits;

        ModeBit(int mode) {
            this.bits = mode;
        }
    }
}
