/*
 * Default renderer for RequestErrorPage, which writes plain text and ignores the title. With
 * message "Bad" and no details it renders "Error message: Bad". With no message it renders "Error
 * message: <no error message provided>", and any details are appended after ", Error details: ".
 */
package com.torronix.enterprise.edgenode;

import ratpack.handling.Context;
import ratpack.render.RendererSupport;

final class RequestErrorPageRenderer extends RendererSupport<RequestErrorPage> {

    private static String errorText(RequestErrorPage requestErrorPage) {
        String text = requestErrorPage.message.map(message -> "Error message: " + message).orElse("Error message: <no error message provided>");
        return requestErrorPage.details.map(details -> text + ", Error details: " + details).orElse(text);
    }

    public void renderPage(Context ctx, RequestErrorPage requestErrorPage) {
        ctx.render(errorText(requestErrorPage));
    }

    @Override
    public void render(Context ctx, RequestErrorPage requestErrorPage) throws Exception {
        renderPage(ctx, requestErrorPage);
    }
}
