package com.torronix.maven.common.configuration;

import java.util.Optional;

import org.codehaus.plexus.util.xml.Xpp3Dom;

/**
 * A child element together with its position in the parent, so it can be removed by index.
 */
final class IndexedChild {

    final int index;
    final Xpp3Dom node;

    private IndexedChild(int index, Xpp3Dom node) {
        this.index = index;
        this.node = node;
    }

    /**
     * The first child of the given name, if any.
     */
    static Optional<IndexedChild> find(String name, Xpp3Dom parent) {
        Xpp3Dom[] children = parent.getChildren();
        for (int i = 0; i < children.length; i++) {
            if (name.equals(children[i].getName())) {
                return Optional.of(new IndexedChild(i, children[i]));
            }
        }
        return Optional.empty();
    }
}
