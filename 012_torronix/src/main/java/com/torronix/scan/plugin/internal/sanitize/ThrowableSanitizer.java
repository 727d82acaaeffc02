package com.torronix.scan.plugin.internal.sanitize;

import java.io.Serializable;

public interface ThrowableSanitizer {

    /**
     * The identity sanitizer returns the throwable unchanged; the intersection cast makes the
     * lambda serializable.
     */
    ThrowableSanitizer IDENTITY = (ThrowableSanitizer & Serializable) e -> e;

    /**
     * Returns a sanitized version of the given throwable.
     */
    Throwable deepSanitize(Throwable t);

}
