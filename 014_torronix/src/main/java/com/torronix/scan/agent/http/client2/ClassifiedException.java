/*
 * Pairs a caught exception with a flag saying whether it looks temporary. The flag is computed
 * once in classify, so callers can branch on it alone.
 */
package com.torronix.scan.agent.http.client2;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

public final class ClassifiedException {

    public final Exception exception;
    public final boolean likelyTemporary;

    private ClassifiedException(Exception exception, boolean isLikelyTemporary) {
        this.exception = exception;
        this.likelyTemporary = isLikelyTemporary;
    }

    public static ClassifiedException classify(Exception e) {
        return new ClassifiedException(e, isLikelyTemporary(e));
    }

    private static boolean isLikelyTemporary(Exception e) {
        // SocketTimeoutException is listed on its own because it does not extend SocketException.
        // Any other exception type counts as not temporary.
        return e instanceof SocketException || e instanceof SocketTimeoutException || isBodyWriteError(e);
    }

    private static boolean isBodyWriteError(Exception e) {
        // Only this exact message text matches, so an IOException with any other message is
        // classed as not temporary.
        return e instanceof IOException && "Error writing request body to server".equals(e.getMessage());
    }

}
