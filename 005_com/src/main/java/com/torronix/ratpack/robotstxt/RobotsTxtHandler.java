/*
 * Ratpack chain action that answers GET requests for robots.txt with the bound RobotsTxt content.
 * The constructor picks one handler from the serve feature's state, and execute installs it for
 * all requests. When the feature is off, every request passes on untouched.
 */
package com.torronix.ratpack.robotstxt;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.Optional;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class RobotsTxtHandler implements Action<Chain> {

    private static final String ROBOTS_TXT_PATH = "robots.txt";

    private final Optional<String> body;
    private final Handler handler;

    @Inject
    RobotsTxtHandler(Optional<RobotsTxt> robotsTxtOpt, ServeRobotsTxtFileFeature serveRobotsTxtFileFeature) {
        this.body = robotsTxtOpt.map(t -> t.content);
        // The feature is read once, at construction; later changes to it do not switch this
        // handler.
        this.handler = serveRobotsTxtFileFeature.isEnabled() ? this::serve : Context::next;
    }

    public void serve(Context ctx) throws Exception {
        // Ratpack request paths carry no leading slash, so this matches a request for /robots.txt.
        if (ROBOTS_TXT_PATH.equals(ctx.getRequest().getPath())) {
            // Only GET is registered here; without a bound RobotsTxt the body is empty and render
            // receives null.
            ctx.byMethod(method -> method.get(() -> ctx.render(body.orElse(null))));
        } else {
            ctx.next();
        }
    }

    @Override
    public void execute(Chain chain) throws Exception {
        chain.all(handler);
    }
}
