/*
 * Classifies a TargetSize value as FIXED or MAX_AVAILABLE by dispatching on its concrete class
 * through a small visitor. accept performs the instanceof dispatch, and fromTargetSize is the
 * visitor defined here. Other callers can pass their own TargetSizeVisitor to compute any result
 * per variant.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.TargetSize;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeFixed;
import com.torronix.buildcache.node.config.file.model.model.TargetSizeMaxAvailable;

public enum TargetSizeType {
    FIXED,
    MAX_AVAILABLE;

    public static TargetSizeType fromTargetSize(TargetSize targetSize) {
        // Each visit method forwards to a helper that ignores its argument and returns the
        // matching constant; for example, a TargetSizeFixed value yields FIXED.
        return accept(targetSize, new TargetSizeVisitor<TargetSizeType>() {
            @Override
            public TargetSizeType visitFixed(TargetSizeFixed targetSize) {
                return fixedType(targetSize);
            }

            @Override
            public TargetSizeType visitMaxAvailable(TargetSizeMaxAvailable targetSize) {
                return maxAvailableType(targetSize);
            }

            public TargetSizeType fixedType(TargetSizeFixed targetSize) {
                return FIXED;
            }

            public TargetSizeType maxAvailableType(TargetSizeMaxAvailable targetSize) {
                return MAX_AVAILABLE;
            }
        });
    }

    /**
     * Tests the two variants in this order and throws the exception built by
     * TypeErrors.unsupportedType for any other class. A null argument matches neither test and
     * fails with a NullPointerException on getClass(). A new TargetSize subtype needs a branch
     * here and a method in TargetSizeVisitor.
     */
    public static <T> T accept(TargetSize targetSize, TargetSizeVisitor<T> visitor) {
        if (targetSize instanceof TargetSizeFixed) {
            return visitor.visitFixed(((TargetSizeFixed) targetSize));
        } else if (targetSize instanceof TargetSizeMaxAvailable) {
            return visitor.visitMaxAvailable(((TargetSizeMaxAvailable) targetSize));
        } else {
            throw TypeErrors.unsupportedType(targetSize.getClass());
        }
    }

    public interface TargetSizeVisitor<T> {
        T visitFixed(TargetSizeFixed v);
        T visitMaxAvailable(TargetSizeMaxAvailable v);
    }
}
