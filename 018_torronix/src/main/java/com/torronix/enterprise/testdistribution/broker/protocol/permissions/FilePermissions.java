/*
 * Converts between Unix-style numeric modes and the permissions of the default file system. The
 * supported attribute views are checked once, when the class loads. If POSIX is supported, modes
 * map bit for bit to PosixFilePermission sets in both directions. If only DOS is supported, the
 * single read-only flag stands for the owner write bit. Where neither is supported, getMode
 * returns fixed defaults and setMode does nothing.
 */
package com.torronix.enterprise.testdistribution.broker.protocol.permissions;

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

/**
 * Sets/reads file permissions (unix-style or read-only bit for non-posix systems)
 */
class FilePermissions {

    /**
     * Each constant sets the owner and group bits together but never the others bits: 0110 is the
     * execute bit for owner and group.
     */
    private enum Access {
        EXECUTE(0110),
        WRITE(0220),
        READ(0440);

        private final int bits;

        Access(int bits) {
            this.bits = bits;
        }
    }

    /**
     * The table has nine entries, one bit for each PosixFilePermission. Both conversion directions
     * walk this table.
     */
    private static final Map<PosixFilePermission, Integer> PERMISSION_BITS = new EnumMap<>(PosixFilePermission.class);

    static {
        PERMISSION_BITS.put(PosixFilePermission.OWNER_EXECUTE, 0100); // 64
        PERMISSION_BITS.put(PosixFilePermission.OWNER_WRITE, 0200);   // 128
        PERMISSION_BITS.put(PosixFilePermission.OWNER_READ, 0400);    // 256

        PERMISSION_BITS.put(PosixFilePermission.GROUP_EXECUTE, 0010); // 8
        PERMISSION_BITS.put(PosixFilePermission.GROUP_WRITE, 0020);   // 16
        PERMISSION_BITS.put(PosixFilePermission.GROUP_READ, 0040);    // 32

        PERMISSION_BITS.put(PosixFilePermission.OTHERS_EXECUTE, 0001); // 1
        PERMISSION_BITS.put(PosixFilePermission.OTHERS_WRITE, 0002);   // 2
        PERMISSION_BITS.put(PosixFilePermission.OTHERS_READ, 0004);    // 4
    }

    private static final boolean POSIX_SUPPORTED = FileSystems.getDefault().supportedFileAttributeViews().contains("posix");
    private static final boolean DOS_SUPPORTED = FileSystems.getDefault().supportedFileAttributeViews().contains("dos");

    /**
     * On DOS only the owner write bit counts: 0644 leaves the file writable and 0444 makes it
     * read-only. Bits outside the table are ignored.
     */
    static void setMode(File file, int mode) throws IOException {
        if (POSIX_SUPPORTED) {
            Files.setPosixFilePermissions(file.toPath(), toPosixPermissions(mode));
        } else if (DOS_SUPPORTED) {
            Files.getFileAttributeView(file.toPath(), DosFileAttributeView.class)
                    .setReadOnly((mode & PERMISSION_BITS.get(PosixFilePermission.OWNER_WRITE)) == 0);
        }
    }

    /**
     * Example: 0750 gives the owner read, write and execute, the group read and execute, and
     * nothing for others.
     */
    private static Set<PosixFilePermission> toPosixPermissions(int mode) {
        Set<PosixFilePermission> result = new HashSet<>();
        for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_BITS.entrySet()) {
            if ((mode & entry.getValue()) != 0) { // disabled bits will result in zero and thus ignored
                result.add(entry.getKey());
            }
        }
        return result;
    }

    /**
     * The file must exist, or the call throws IllegalArgumentException.
     */
    static int getMode(File file) {
        if (!file.exists()) {
            throw new IllegalArgumentException("File " + file + " does not exist.");
        }
        return POSIX_SUPPORTED ? posixMode(file) : DOS_SUPPORTED ? dosMode(file) : defaultMode(file);
    }

    private static int defaultMode(File file) {
        // Directories report 0755 and files report 0644, whatever the file really allows.
        return file.isDirectory() ? 0755 : 0644;
    }

    /**
     * The inverse of toPosixPermissions: rw-r--r-- sums to 0400+0200+0040+0004, which is 0644.
     */
    private static int posixMode(File file) {
        try {
            Set<PosixFilePermission> permissions = Files.getPosixFilePermissions(file.toPath());
            int number = 0;

            for (Map.Entry<PosixFilePermission, Integer> entry : PERMISSION_BITS.entrySet()) {
                if (permissions.contains(entry.getKey())) {
                    number += entry.getValue(); // enabled bits will result in an actual value and thus accumulate in our permission bits
                }
            }
            return number;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * DOS has no read or execute flags, so read and execute are always reported, and only write
     * depends on the read-only flag.
     */
    private static Set<Access> dosAccess(File file) {
        Set<Access> permissions = EnumSet.allOf(Access.class);
        if (readDosAttributes(file).isReadOnly()) {
            permissions.remove(Access.WRITE);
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
     * A writable file gives 0110+0220+0440, which is 0770. A read-only file gives 0550.
     */
    private static Integer dosMode(File file) {
        int number = 0;
        Set<Access> permissions = dosAccess(file);
        for (Access permission : permissions) {
            number += permission.bits;
        }
        return number;
    }
}
