/*
 * Ranks three cache access levels by their read and write flags, so that write access outranks
 * read-only access, which outranks none; max and min pick a level by these flags, not by
 * declaration order.
 */
package com.torronix.enterprise.edgenode;

public enum AccessLevel {
    NONE(false, false),
    READ(true, false),
    READ_WRITE(true, true);

    private final boolean canRead;
    private final boolean canWrite;

    AccessLevel(boolean canRead, boolean canWrite) {
        this.canRead = canRead;
        this.canWrite = canWrite;
    }

    public boolean canRead() {
        return canRead;
    }

    public boolean canWrite() {
        return canWrite;
    }

    /**
     * Returns whichever level can do more, checking write before read: max(READ_WRITE, READ) finds
     * that beta cannot write but alpha can, so it returns READ_WRITE.
     */
    public static AccessLevel max(AccessLevel alpha, AccessLevel beta) {
        if (alpha == beta) {
            return alpha;
        } else if (beta.canWrite()) {
            return beta;
        } else if (alpha.canWrite()) {
            return alpha;
        } else if (beta.canRead()) {
            return beta;
        } else if (alpha.canRead()) {
            return alpha;
        } else {
            return NONE;
        }
    }

    /**
     * Mirrors max: when one side can write, the other side is returned, so min(READ_WRITE, NONE)
     * gives NONE.
     */
    public static AccessLevel min(AccessLevel alpha, AccessLevel beta) {
        if (alpha == beta) {
            return alpha;
        } else if (beta.canWrite()) {
            return alpha;
        } else if (alpha.canWrite()) {
            return beta;
        } else if (beta.canRead()) {
            return alpha;
        } else if (alpha.canRead()) {
            return beta;
        } else {
            return NONE;
        }
    }
}
