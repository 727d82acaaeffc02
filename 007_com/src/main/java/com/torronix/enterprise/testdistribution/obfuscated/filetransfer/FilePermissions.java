package com.torronix.enterprise.testdistribution.obfuscated.filetransfer;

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

// Reads and applies file permissions as POSIX mode bits using NIO file attribute views.
class FilePermissions {

    /**
     * Permission groups used on DOS file systems, each covering the owner and group bits of the POSIX mode.
     */
    private enum PermissionBit {
        /**
         * Each constant covers owner plus group, e.g. EXECUTE 0110 = owner x 0100 + group x 0010.
         * Others bits are never included.
         */
        EXECUTE(0110),
        WRITE(0220),
        READ(0440);

        private final int mode;

        PermissionBit(int mode) {
            this.mode = mode;
        }
    }

    /**
     * A leading zero makes these octal literals: 0400 is decimal 256, the owner read bit. The nine
     * values are disjoint bits.
     */
    private static final Map<PosixFilePermission, Integer> permissionBits = new EnumMap<PosixFilePermission, Integer>(PosixFilePermission.class);
    static {
        permissionBits.put(PosixFilePermission.OWNER_EXECUTE, 0100);
        permissionBits.put(PosixFilePermission.OWNER_WRITE, 0200);
        permissionBits.put(PosixFilePermission.OWNER_READ, 0400);

        permissionBits.put(PosixFilePermission.GROUP_EXECUTE, 0010);
        permissionBits.put(PosixFilePermission.GROUP_WRITE, 0020);
        permissionBits.put(PosixFilePermission.GROUP_READ, 0040);

        permissionBits.put(PosixFilePermission.OTHERS_EXECUTE, 0001);
        permissionBits.put(PosixFilePermission.OTHERS_WRITE, 0002);
        permissionBits.put(PosixFilePermission.OTHERS_READ, 0004);
    }

    /**
     * Both flags are read once at class load from the default file system and used for every file.
     */
    private final static boolean posixSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    private final static boolean dosSupported = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");

    static void applyMode(File file, int mode) throws IOException {
        // POSIX is checked first, so a file system offering both views uses it. With neither view,
        // applyMode does nothing.
        if (posixSupported) {
            Files.setPosixFilePermissions(file.toPath(), toPermissions(mode));
        }
        // On DOS file systems only the read-only flag can be set, based on the
        // POSIX owner write permission.
        else if (dosSupported) {
            DosFileAttributeView attributes = Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class);
            // For example, 0644 & 0200 is nonzero, so the file stays writable. 0444 & 0200 is 0,
            // so the file becomes read-only.
            boolean isWriteableFile = (mode & permissionBits.get(PosixFilePermission.OWNER_WRITE)) != 0;
            attributes.setReadOnly(!isWriteableFile);
        }
    }

    /**
     * Only the nine permission bits are mapped. Any higher bit, such as 04000, is dropped. For
     * example, 0755 gives owner rwx, group rx and others rx.
     */
    private static Set<PosixFilePermission> toPermissions(int mode) {
        Set<PosixFilePermission> result = new HashSet<PosixFilePermission>();
        for (Map.Entry<PosixFilePermission, Integer> entry : permissionBits.entrySet()) {
            if ((mode & entry.getValue()) != 0) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * Reads the file system permissions for the given file.
     *
     * @param f the file to read permissions for
     * @return the file permissions for the given file
     */
    static int getMode(File f) {
        // The file must exist. Otherwise IllegalArgumentException is thrown.
        if (!f.exists()) {
            throw new IllegalArgumentException("File " + f + " does not exist.");
        }
        return posixSupported ? readPosixMode(f) : dosSupported ? computeMode(f) : defaultMode(f);
    }

    private static int defaultMode(File f) {
        // Used when neither a POSIX nor a DOS view is available.
        return f.isDirectory() ? 0755 : 0644;
    }

    private static int readPosixMode(File f) {
        try {
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(f.toPath());
            int number = 0;
            for (Map.Entry<PosixFilePermission, Integer> entry : permissionBits.entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    // Adding works because the bits are disjoint: rw-r--r-- gives
                    // 0400+0200+0040+0004 = 0644.
                    number += entry.getValue();
                }
            }
            return number;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Read the file permissions for a Windows-style (DOS) file system: all permissions are granted,
     * except write for read-only files.
     *
     * @param f the file to read permissions for
     * @return the set of permissions
     */
    private static Set<PermissionBit> readDosPermissions(File f) {
        // Start with all permissions and remove the ones that aren't allowed.
        Set<PermissionBit> permissions = EnumSet.allOf(PermissionBit.class);

        DosFileAttributes dosFileAttributes = readDosAttributes(f);
        // If the file is not writable, remove the write permission from our return set.
        if (dosFileAttributes.isReadOnly()) {
            permissions.remove(PermissionBit.WRITE);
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
     * All groups give 0110+0220+0440 = 0770. A read-only file loses WRITE and gives 0550. Others
     * bits are always zero.
     */
    private static Integer computeMode(File f) {
        int number = 0;
        Set<PermissionBit> permissions = readDosPermissions(f);
        for (PermissionBit permission : permissions) {
            number += permission.mode;
        }
        return number;
    }

}
