/*
 * Adds internal info routes. "version" renders the buildStamp.json file. "headers" returns the
 * request headers as JSON with Cookie removed, and is registered only if the info-headers feature
 * is enabled when addRoutes runs.
 */
package com.torronix.enterprise.edgenode;

import com.google.common.collect.Maps;
import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.ratpack.internalinfo.InfoHeadersFeature;

import io.netty.handler.codec.http.HttpHeaderNames;

import ratpack.handling.Chain;
import ratpack.handling.Context;
import ratpack.jackson.Jackson;
import ratpack.util.MultiValueMap;

@Singleton
final class InfoRoutes implements InternalInfoChainAction {

    private final InfoHeadersFeature infoHeadersFeature;

    @Inject
    InfoRoutes(InfoHeadersFeature infoHeadersFeature) {
        this.infoHeadersFeature = infoHeadersFeature;
    }

    @Override
    public void addRoutes(Chain chain) {
        chain.get("version", context -> context.render(context.file("buildStamp.json")));
        if (infoHeadersFeature.isEnabled()) {
            chain.get("headers", context -> {
                MultiValueMap<String, String> headers = context.getRequest().getHeaders().asMultiValueMap();
                String cookie = HttpHeaderNames.COOKIE.toString();
                // The comparison ignores case, so "cookie", "Cookie" and "COOKIE" entries are all
                // dropped.
                context.render(Jackson.json(Maps.filterKeys(headers, name -> !name.equalsIgnoreCase(cookie))));
            });
        }
    }

}
