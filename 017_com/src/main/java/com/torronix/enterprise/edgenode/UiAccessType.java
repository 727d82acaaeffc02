/*
 * Maps a UiAccess model to one of four kinds: disabled, open, secure or generated. resolve tests
 * the concrete class and hands it, already cast, to the matching visit method. fromUiAccess uses
 * resolve with a visitor that ignores the value and returns the matching constant, so both depend
 * on the same set of subtypes.
 */
package com.torronix.enterprise.edgenode;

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
        return resolve(
            uiAccess,
            new UiAccessType.Visitor<>() {
                @Override
                public UiAccessType visitDisabled(UiAccessDisabled uiAccess) {
                    return DISABLED;
                }

                @Override
                public UiAccessType visitOpen(UiAccessOpen uiAccess) {
                    return OPEN;
                }

                @Override
                public UiAccessType visitSecure(UiAccessSecure uiAccess) {
                    return SECURE;
                }

                @Override
                public UiAccessType visitGenerated(UiAccessGenerated uiAccess) {
                    return GENERATED;
                }
            }
        );
    }

    /**
     * Branches are tested in order with instanceof, and the first matching subtype wins. Adding a
     * UiAccess subtype needs a new branch here and a new Visitor method, or it reaches the throw
     * below.
     */
    public static <T> T resolve(UiAccess uiAccess, Visitor<T> visitor) {
        if (uiAccess instanceof UiAccessDisabled) {
            return visitor.visitDisabled((UiAccessDisabled) uiAccess);
        } else if (uiAccess instanceof UiAccessOpen) {
            return visitor.visitOpen((UiAccessOpen) uiAccess);
        } else if (uiAccess instanceof UiAccessSecure) {
            return visitor.visitSecure((UiAccessSecure) uiAccess);
        } else if (uiAccess instanceof UiAccessGenerated) {
            return visitor.visitGenerated((UiAccessGenerated) uiAccess);
        } else {
            // Any other UiAccess subtype throws. A null uiAccess matches no branch and fails here
            // on getClass.
            throw UnhandledSwitchValueException.of(uiAccess.getClass());
        }
    }

    public interface Visitor<T> {
        T visitDisabled(UiAccessDisabled uiAccess);

        T visitOpen(UiAccessOpen uiAccess);

        T visitSecure(UiAccessSecure uiAccess);

        T visitGenerated(UiAccessGenerated uiAccess);
    }
}
