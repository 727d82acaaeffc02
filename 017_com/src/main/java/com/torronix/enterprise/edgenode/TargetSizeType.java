/*
 * Maps a TargetSize model to one of two kinds, fixed or max available, through a small visitor.
 * resolve dispatches on the concrete class, and fromTargetSize uses it with a visitor that returns
 * the matching constant.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;

public enum TargetSizeType {
    FIXED,
    MAX_AVAILABLE;

    public static TargetSizeType fromTargetSize(TargetSize targetSize) {
        return resolve(
            targetSize,
            new TargetSizeType.Visitor<>() {
                @Override
                public TargetSizeType visitFixed(TargetSizeFixed targetSize) {
                    return FIXED;
                }

                @Override
                public TargetSizeType visitMaxAvailable(TargetSizeMaxAvailable targetSize) {
                    return MAX_AVAILABLE;
                }
            }
        );
    }

    /**
     * Callers get the concrete subtype through the visitor. Handling a new subtype needs a new
     * visit method and a new branch here.
     */
    public static <T> T resolve(TargetSize targetSize, Visitor<T> visitor) {
        if (targetSize instanceof TargetSizeFixed) {
            return visitor.visitFixed((TargetSizeFixed) targetSize);
        } else if (targetSize instanceof TargetSizeMaxAvailable) {
            return visitor.visitMaxAvailable((TargetSizeMaxAvailable) targetSize);
        } else {
            // Any other TargetSize subtype throws. A null targetSize matches neither branch and
            // fails here on getClass.
            throw UnhandledSwitchValueException.of(targetSize.getClass());
        }
    }

    public interface Visitor<T> {
        T visitFixed(TargetSizeFixed targetSize);
        T visitMaxAvailable(TargetSizeMaxAvailable targetSize);
    }
}
