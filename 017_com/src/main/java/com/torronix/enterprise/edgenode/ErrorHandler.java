package com.torronix.enterprise.edgenode;

import ratpack.error.ClientErrorHandler;
import ratpack.error.ServerErrorHandler;

/**
 * Handler for rendering errors.
 *
 * <p>We combine the client and server handler interfaces so that only a single error handler implementation is required.
 */
public interface ErrorHandler extends ClientErrorHandler, ServerErrorHandler {
}
