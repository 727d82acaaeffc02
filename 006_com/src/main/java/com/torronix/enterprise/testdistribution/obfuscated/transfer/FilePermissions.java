/*
 * Converts between Unix-style octal modes and file attributes, choosing the attribute view once at
 * class load: POSIX permissions where available, else the DOS read-only flag, else nothing. On DOS
 * only the owner-write bit survives a write, and reads return fixed approximations, so a mode does
 * not round-trip exactly there.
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
     * Each constant sets the owner and group bit of one kind: READ is 0440, WRITE 0220, EXECUTE
     * 0110, together 0770.
     */
    private enum PermissionBit {
        EXECUTE(0100 + 0010),
        WRITE(0200 + 0020),
        READ(0400 + 0040);

        private final int mode;

        PermissionBit(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Maps each of the nine POSIX permissions to its single octal bit; both conversion directions
     * iterate this map.
     */
    private static final Map<PosixFilePermission, Integer> PERMISSION_MODES = new EnumMap<>(PosixFilePermission.class);
    static {
        PERMISSION_MODES.put(PosixFilePermission.OWNER_EXECUTE, 0100);
        PERMISSION_MODES.put(PosixFilePermission.OWNER_WRITE, 0200);
        PERMISSION_MODES.put(PosixFilePermission.OWNER_READ, 0400);

        PERMISSION_MODES.put(PosixFilePermission.GROUP_EXECUTE, 0010);
        PERMISSION_MODES.put(PosixFilePermission.GROUP_WRITE, 0020);
        PERMISSION_MODES.put(PosixFilePermission.GROUP_READ, 0040);

        PERMISSION_MODES.put(PosixFilePermission.OTHERS_EXECUTE, 0001);
        PERMISSION_MODES.put(PosixFilePermission.OTHERS_WRITE, 0002);
        PERMISSION_MODES.put(PosixFilePermission.OTHERS_READ, 0004);
    }

    /**
     * POSIX wins when both views are listed, because every branch below tests it first.
     */
    private static final boolean posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    private static final boolean dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");

    static void applyMode(File file, int mode) throws IOException {
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), toPosixPermissions(mode));
        } else if (dosSupported) {
            // Mode 0644 has owner-write bit 0200 set, so the file stays writable; 0444 marks it
            // read-only. All other bits are dropped.
            Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class)
                    .setReadOnly((mode & PERMISSION_MODES.get(PosixFilePermission.OWNER_WRITE)) == 0);
        }
    }

    private static Set<PosixFilePermission> toPosixPermissions(int mode) {
        Set<PosixFilePermission> result = new HashSet<>();
        for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_MODES.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    static int getMode(File f) {
        if (!f.exists()) {
            throw new IllegalArgumentException("File " + f + " does not exist.");
        }
        // Uses the same view order as applyMode; a missing file is rejected up front rather than
        // failing inside an attribute read.
        return posixSupported ? readPosixMode(f) : dosSupported ? readDosMode(f) : defaultMode(f);
    }

    private static int defaultMode(File f) {
        // Fallback with no attribute view: directories report rwxr-xr-x, files rw-r--r--.
        return f.isDirectory() ? 0755 : 0644;
    }

    private static int readPosixMode(File f) {
        try {
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(f.toPath());
            // Sums the bits present, e.g. owner rwx plus group and others r-x gives 0700 + 0050 +
            // 0005 = 0755.
            int number = 0;
            for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_MODES.entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    number += entry.getValue();
                }
            }
            return number;
        } catch (IOException e1) {
            throw new UncheckedIOException(e1);
        }
    }

    /**
     * Starts from all three bits and drops WRITE only for read-only files, so readDosMode sums
     * this to 0770 or 0550.
     */
    private static Set<PermissionBit> readDosPermissions(File f) {
        Set<PermissionBit> permissions = EnumSet.allOf(PermissionBit.class);
        if (readDosAttributes(f).isReadOnly()) {
            permissions.remove(PermissionBit.WRITE);
        }
        return permissions;
    }

    private static DosFileAttributes readDosAttributes(File f) {
        try {
            return Files.getFileAttributeView(f.toPath(), DosFileAttributeView.class).readAttributes();
        } catch (IOException e1) {
            throw new UncheckedIOException(e1);
        }
    }

    private static Integer readDosMode(File f) {
        int number = 0;
        Set<PermissionBit> permissions = readDosPermissions(f);
        for (PermissionBit permission : permissions) {
            number += permission.mode;
        }
        return number;
    }
}
