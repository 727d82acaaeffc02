/*
 * Converts between Unix-style octal mode numbers and the file system's permission attributes, so
 * TarArchives can store modes in entries and restore them on extraction. Both directions choose a
 * strategy from what the default file system supports: POSIX permissions first, then the DOS
 * read-only flag. If neither is supported, setMode does nothing and getMode returns fixed
 * defaults. POSIX_BITS is the one table mapping each permission to its octal bit.
 */
package com.torronix.enterprise.testdistribution.obfuscated.transfer;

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
     * Approximate bits used for DOS, where only read-only is known: each value sets owner and
     * group bits (WRITE is 0220), and no others bit is ever set.
     */
    private enum PermissionBit {
        EXECUTE(0110),
        WRITE(0220),
        READ(0440);

        private final int bitValue;

        PermissionBit(int mode) {
            bitValue = mode;
        }
    }

    /**
     * Octal bit for each permission, e.g. OWNER_READ 0400 and OTHERS_EXECUTE 01; both
     * toPermissions and readPosixMode iterate this table.
     */
    private static final Map<PosixFilePermission, Integer> POSIX_BITS = new EnumMap<>(PosixFilePermission.class);

    static {
        POSIX_BITS.put(PosixFilePermission.OWNER_EXECUTE, 0100);
        POSIX_BITS.put(PosixFilePermission.OWNER_WRITE, 0200);
        POSIX_BITS.put(PosixFilePermission.OWNER_READ, 0400);

        POSIX_BITS.put(PosixFilePermission.GROUP_EXECUTE, 010);
        POSIX_BITS.put(PosixFilePermission.GROUP_WRITE, 020);
        POSIX_BITS.put(PosixFilePermission.GROUP_READ, 040);

        POSIX_BITS.put(PosixFilePermission.OTHERS_EXECUTE, 01);
        POSIX_BITS.put(PosixFilePermission.OTHERS_WRITE, 02);
        POSIX_BITS.put(PosixFilePermission.OTHERS_READ, 04);
    }

    /**
     * Checked once at class load; when both views are reported, POSIX takes precedence.
     */
    private static final boolean posixSupported;
    private static final boolean dosSupported;

    static {
        posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
        dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");
    }

    /**
     * On POSIX, sets all nine permission bits from mode. On DOS, only the owner-write bit matters:
     * 0644 leaves the file writable and 0444 makes it read-only. With neither view, the call does
     * nothing.
     */
    static void setMode(File file, int mode) throws IOException {
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), toPermissions(mode));
        } else if (dosSupported) {
            Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class)
                .setReadOnly((mode & POSIX_BITS.get(PosixFilePermission.OWNER_WRITE)) == 0);
        }
    }

    /**
     * Example: 0755 gives owner read, write and execute, plus read and execute for group and
     * others; bits above the nine in the table, such as setuid, are ignored.
     */
    private static Set<PosixFilePermission> toPermissions(int mode) {
        Set<PosixFilePermission> result = new HashSet<>();
        for (Map.Entry<PosixFilePermission, Integer> entry : POSIX_BITS.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * Rejects a missing file. Otherwise it reads the real mode, or, with neither view supported,
     * returns 0755 for directories and 0644 for files.
     */
    static int getMode(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("File " + file + " does not exist.");
        }
        return posixSupported ? readPosixMode(file)
            : dosSupported ? readDosMode(file)
            : defaultMode(file);
    }

    private static int defaultMode(File file) {
        return file.isDirectory() ? 0755 : 0644;
    }

    private static int readPosixMode(File file) {
        try {
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(file.toPath());
            int number = 0;
            for (Map.Entry<PosixFilePermission, Integer> entry : POSIX_BITS.entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    number += entry.getValue();
                }
            }
            return number;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Set<PermissionBit> readDosPermissions(File file) {
        Set<PermissionBit> permissions = EnumSet.allOf(PermissionBit.class);
        if (readDosAttributes(file).isReadOnly()) {
            permissions.remove(PermissionBit.WRITE);
        }
        return permissions;
    }

    private static DosFileAttributes readDosAttributes(File file) {
        try {
            return Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class).readAttributes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Sums the DOS approximation: a writable file reads as 0770 (0110 + 0220 + 0440), and a
     * read-only one as 0550.
     */
    private static Integer readDosMode(File file) {
        int number = 0;
        Set<PermissionBit> permissions = readDosPermissions(file);
        for (PermissionBit permission : permissions) {
            number += permission.bitValue;
        }
        return number;
    }

}
