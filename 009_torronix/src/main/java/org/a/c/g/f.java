package org.a.c.g;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.a.c.c.ContentHash;

/**
 * A directory: its entries, sorted by name; its hash covers their names and hashes.
 */
public final class f implements g {

    private final String absolutePath;
    private final String name;
    private final List<g> children;
    private final ContentHash hash;

    public f(String absolutePath, String name, List<g> children) {
        this.absolutePath = absolutePath;
        this.name = name;
        this.children = children;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            for (g child : children) {
                digest.update(child.b().getBytes(StandardCharsets.UTF_8));
                digest.update(child.d().toByteArray());
            }
            this.hash = new ContentHash(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String a() {
        return absolutePath;
    }

    @Override
    public String b() {
        return name;
    }

    @Override
    public ContentHash d() {
        return hash;
    }

    @Override
    public void accept(FileSystemSnapshotVisitor visitor) {
        if (visitor.preVisitDirectory(this)) {
            children.forEach(child -> child.accept(visitor));
        }
        visitor.postVisitDirectory(this);
    }
}
