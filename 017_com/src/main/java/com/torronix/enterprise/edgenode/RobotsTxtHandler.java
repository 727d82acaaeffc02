/*
 * A chain action that serves the configured robots.txt content for GET requests when the feature
 * toggle is on. Otherwise every request passes straight through.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.robotstxt.ServeRobotsTxtFileFeature;

import java.util.Optional;

import ratpack.func.Action;
import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.handling.Handler;

@Singleton
public final class RobotsTxtHandler implements Action<Chain> {

    private static final String ROBOTS_TXT_PATH = "robots.txt";
    private final Optional<String> robotsTxtOpt;
    private final Handler handler;

    @Inject
    RobotsTxtHandler(Optional<RobotsTxt> robotsTxtOpt, ServeRobotsTxtFileFeature serveRobotsTxtFileFeature) {
        this.robotsTxtOpt = robotsTxtOpt.map(e -> e.content);
        // The toggle is read only once, here, so the choice between serving and passing through is
        // fixed for the singleton's whole life.
        this.handler = serveRobotsTxtFileFeature.isEnabled() ? this::serve : Context::next;
    }

    public void serve(Context ctx) throws Exception {
        // Ratpack request paths carry no leading slash, which is why the name is bare.
        if (ROBOTS_TXT_PATH.equals(ctx.getRequest().getPath())) {
            ctx.byMethod(m -> m.get(() -> ctx.render(robotsTxtOpt.orElse(null))));
        } else {
            ctx.next();
        }
    }

    @Override
    public void execute(Chain chain) throws Exception {
        chain.all(handler);
    }
}
