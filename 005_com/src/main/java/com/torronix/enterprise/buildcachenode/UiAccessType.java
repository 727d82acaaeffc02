/*
 * Classifies a UiAccess value as one of four access modes by dispatching on its concrete class
 * through a visitor. accept performs the instanceof dispatch and calls the matching visit method,
 * and fromUiAccess supplies a visitor that maps each variant to its enum constant. Other callers
 * can reuse accept with their own UiAccessVisitor to compute any other per-variant result.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;

public enum UiAccessType {
    DISABLED,
    OPEN,
    SECURE,
    GENERATED;

    public static UiAccessType fromUiAccess(UiAccess uiAccess) {
        // Each visit method forwards to a helper that ignores its argument and returns the
        // matching constant; for example, a UiAccessSecure value yields SECURE.
        return UiAccessType.accept(uiAccess, new UiAccessVisitor<UiAccessType>() {
            @Override
            public UiAccessType visitDisabled(UiAccessDisabled uiAccess) {
                return disabledType(uiAccess);
            }

            @Override
            public UiAccessType visitOpen(UiAccessOpen uiAccess) {
                return openType(uiAccess);
            }

            @Override
            public UiAccessType visitSecure(UiAccessSecure uiAccess) {
                return secureType(uiAccess);
            }

            @Override
            public UiAccessType visitGenerated(UiAccessGenerated uiAccess) {
                return generatedType(uiAccess);
            }

            public UiAccessType disabledType(UiAccessDisabled uiAccess) {
                return DISABLED;
            }

            public UiAccessType openType(UiAccessOpen uiAccess) {
                return OPEN;
            }

            public UiAccessType secureType(UiAccessSecure uiAccess) {
                return SECURE;
            }

            public UiAccessType generatedType(UiAccessGenerated uiAccess) {
                return GENERATED;
            }
        });
    }

    /**
     * Tests the variants in the fixed order disabled, open, secure, generated, and throws the
     * exception built by TypeErrors.unsupportedType for any other class. A null argument matches
     * none of the tests and fails with a NullPointerException on getClass().
     */
    public static <T> T accept(UiAccess uiAccess, UiAccessVisitor<T> visitor) {
        if (uiAccess instanceof UiAccessDisabled) {
            return visitor.visitDisabled(((UiAccessDisabled) uiAccess));
        } else if (uiAccess instanceof UiAccessOpen) {
            return visitor.visitOpen(((UiAccessOpen) uiAccess));
        } else if (uiAccess instanceof UiAccessSecure) {
            return visitor.visitSecure(((UiAccessSecure) uiAccess));
        } else if (uiAccess instanceof UiAccessGenerated) {
            return visitor.visitGenerated(((UiAccessGenerated) uiAccess));
        } else {
            throw TypeErrors.unsupportedType(uiAccess.getClass());
        }
    }

    /**
     * An implementation must handle all four variants. A new UiAccess subtype needs a method here,
     * a branch in accept and a constant in the enum.
     */
    public interface UiAccessVisitor<T> {
        T visitDisabled(UiAccessDisabled v);

        T visitOpen(UiAccessOpen v);

        T visitSecure(UiAccessSecure v);

        T visitGenerated(UiAccessGenerated v);
    }

}
