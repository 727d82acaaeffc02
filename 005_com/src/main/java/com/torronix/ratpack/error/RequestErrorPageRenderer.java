/*
 * Default renderer for error pages: writes one plain-text line built from the message and details
 * and leaves the title out.
 */
package com.torronix.ratpack.error;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

final class RequestErrorPageRenderer extends RendererSupport<RequestErrorPage> {

    private static String buildMessage(RequestErrorPage error) {
        // E.g. message Oops without details gives "Error message: Oops"; an absent message gives
        // the placeholder text instead.
        String errorMessage = error.message.map(message -> "Error message: " + message)
            .orElse("Error message: <no error message provided>");
        String errorDetails = error.details.map(details -> ", Error details: " + details)
            .orElse("");
        return errorMessage + errorDetails;
    }

    public void renderPage(Context ctx, RequestErrorPage page) {
        ctx.render(buildMessage(page));
    }

    @Override
    public void render(Context context, RequestErrorPage error) throws Exception {
        renderPage(context, error);
    }
}
