/*
 * Converts between integer Unix permission modes and the file system's own permission model.
 * Whether to use POSIX permissions, the DOS read-only flag or neither is decided once, when the
 * class loads. Reads go through readUnixMode, which turns a POSIX permission set into a mode
 * through the shared permissionBits table, derives a coarse mode from the DOS read-only flag, or
 * falls back to a fixed default. Writes go through setUnixMode, which uses the same table in the
 * other direction. The table is filled in a static block and only read afterwards.
 */
package com.torronix.maven.cache.extension.inject;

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

class FilePermissionBits {
    /**
     * Each constant combines the owner and group bits for one kind of access, so DOS-derived modes
     * never set any bit for others; READ is 0400 + 0040 = 0440, or 288.
     */
    private enum PermissionMode {
        EXECUTE(0100 + 0010),
        WRITE(0200 + 0020),
        READ(0400 + 0040);

        private int mode;

        PermissionMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Maps each of the nine PosixFilePermission values to its single octal bit; both conversion
     * directions iterate this map, so a bit missing here would be dropped without notice.
     */
    private static Map<PosixFilePermission, Integer> permissionBits = new EnumMap<>(PosixFilePermission.class);

    static {
        // The numbers below correspond to 0100, 0200, 0400, 0010, 0020, 0040, 0001, 0002, 0004.
        permissionBits.put(PosixFilePermission.OWNER_EXECUTE, 64);
        permissionBits.put(PosixFilePermission.OWNER_WRITE, 128);
        permissionBits.put(PosixFilePermission.OWNER_READ, 256);

        permissionBits.put(PosixFilePermission.GROUP_EXECUTE, 8);
        permissionBits.put(PosixFilePermission.GROUP_WRITE, 16);
        permissionBits.put(PosixFilePermission.GROUP_READ, 32);

        permissionBits.put(PosixFilePermission.OTHERS_EXECUTE, 1);
        permissionBits.put(PosixFilePermission.OTHERS_WRITE, 2);
        permissionBits.put(PosixFilePermission.OTHERS_READ, 4);
    }

    /**
     * Checked once when the class loads; when the default file system supports both views, POSIX
     * takes priority in every method below.
     */
    private static final boolean posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    private static final boolean dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");

    /**
     * With neither view supported the call leaves the file unchanged; with DOS only the
     * owner-write bit matters, so 0644 clears read-only and 0444 sets it.
     */
    static void setUnixMode(File file, int mode) throws IOException {
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), permissionsFromMode(mode));
        } else if (dosSupported) {
            DosFileAttributeView dosAttributeView = Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class);
            dosAttributeView.setReadOnly((mode & permissionBits.get(PosixFilePermission.OWNER_WRITE)) == 0);
        }
    }

    /**
     * Bits outside the nine mapped ones, such as 04000, are ignored; 0644 (420) yields OWNER_READ,
     * OWNER_WRITE, GROUP_READ and OTHERS_READ.
     */
    private static Set<PosixFilePermission> permissionsFromMode(int mode) {
        Set<PosixFilePermission> permissions = new HashSet<>();
        for (Map.Entry<PosixFilePermission, Integer> entry : permissionBits.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                permissions.add(entry.getKey());
            }
        }
        return permissions;
    }

    /**
     * Null and missing files are rejected before any view is chosen, so the default mode is only
     * ever returned for a file that exists.
     */
    static int readUnixMode(File file) {
        if (file == null) {
            throw new NullPointerException("File is null.");
        }

        if (!file.exists()) {
            throw new IllegalArgumentException("File " + file + " does not exist.");
        }

        if (posixSupported) {
            return readPosixMode(file);
        }

        if (dosSupported) {
            return readDosMode(file);
        }

        // falling back to permission mode: 755 for directories, 644 for files
        return defaultUnixMode(file);
    }

    private static int defaultUnixMode(File file) {
        return file.isDirectory() ? 7 * 64 + 5 * 8 + 5 : 6 * 64 + 4 * 8 + 4;
    }

    /**
     * Sums the bit of each granted permission; owner rwx plus group and others read gives 448 + 32
     * + 4 = 484, octal 0744. Read failures surface as UncheckedIOException.
     */
    private static int readPosixMode(File file) {
        try {
            Set<PosixFilePermission> posixPermissions = Files.getPosixFilePermissions(file.toPath());

            int mode = 0;

            for (Map.Entry<PosixFilePermission, Integer> entry : permissionBits.entrySet()) {
                if (posixPermissions.contains(entry.getKey())) {
                    mode += entry.getValue();
                }
            }
            return mode;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Starts with read, write and execute all granted and drops only write when the read-only flag
     * is set, since DOS attributes carry no finer permissions.
     */
    private static Set<PermissionMode> readDosPermissions(File file) {
        Set<PermissionMode> userPermissions = EnumSet.allOf(PermissionMode.class);

        DosFileAttributes dosAttributes = readDosAttributes(file);
        if (dosAttributes.isReadOnly()) {
            userPermissions.remove(PermissionMode.WRITE);
        }
        return userPermissions;
    }

    private static DosFileAttributes readDosAttributes(File file) {
        try {
            DosFileAttributeView dosAttributeView = Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class);
            return dosAttributeView.readAttributes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A writable file gives 0440 + 0220 + 0110 = 0770 (504); a read-only one gives 0550 (360).
     */
    private static Integer readDosMode(File file) {
        int mode = 0;
        for (PermissionMode category : readDosPermissions(file)) {
            mode += category.mode;
        }
        return mode;
    }
}
