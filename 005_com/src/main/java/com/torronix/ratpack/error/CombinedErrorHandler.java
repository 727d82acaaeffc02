package com.torronix.ratpack.error;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;

/**
 * Both a {@link ratpack.error.ClientErrorHandler} and a {@link ratpack.error.ServerErrorHandler}.
 */
public interface CombinedErrorHandler extends ClientErrorHandler, ServerErrorHandler {
}
