/*
 * Holds the host lists and report path used to build the content security policy; any null
 * argument falls back to a default at construction.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class ContentSecurityPolicyConfig {
    /**
     * Space-separated hosts added to every source list the generator builds; the empty default
     * adds none.
     */
    public final String allowedHosts;
    public final String allowedImgSrcHosts;
    public final String allowedStyleSrcHosts;
    public final String allowedFontSrcHosts;
    public final String allowedScriptSrcHosts;
    public final String allowedConnectSrcHosts;
    public final String handlerPath;

    public ContentSecurityPolicyConfig(
        @Nullable String allowedHosts,
        @Nullable String allowedImgSrcHosts,
        @Nullable String allowedStyleSrcHosts,
        @Nullable String allowedFontSrcHosts,
        @Nullable String allowedScriptSrcHosts,
        @Nullable String allowedConnectSrcHosts,
        @Nullable String handlerPath
    ) {
        this.allowedHosts = MoreObjects.firstNonNull(allowedHosts, "");
        // Unlike the other lists, the image list has a non-empty default host.
        this.allowedImgSrcHosts = MoreObjects.firstNonNull(allowedImgSrcHosts, "https://secure.gravatar.com");
        this.allowedScriptSrcHosts = MoreObjects.firstNonNull(allowedScriptSrcHosts, "");
        this.allowedStyleSrcHosts = MoreObjects.firstNonNull(allowedStyleSrcHosts, "");
        this.allowedFontSrcHosts = MoreObjects.firstNonNull(allowedFontSrcHosts, "");
        this.allowedConnectSrcHosts = MoreObjects.firstNonNull(allowedConnectSrcHosts, "");
        // Used both as the report-uri target, /csp-report by default, and as the POST route that
        // receives reports.
        this.handlerPath = MoreObjects.firstNonNull(handlerPath, "csp-report");
    }
}
