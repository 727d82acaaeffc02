/*
 * Holds host lists for a Content Security Policy and a handler path. Each null constructor
 * argument is replaced with a default, so no field is ever null. Only the image-source list and
 * the handler path have non-empty defaults; every other host list defaults to the empty string.
 * ContentSecurityPolicyFeature uses this class as its configuration type.
 */
package com.torronix.ratpack.browsersecurity.csp;

import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

import static com.google.common.base.MoreObjects.firstNonNull;

@KeepName
@KeepProperties
public final class ContentSecurityPolicyConfig {
    public final String allowedHosts;
    public final String allowedImgSrcHosts;
    public final String allowedStyleSrcHosts;
    public final String allowedFontSrcHosts;
    public final String allowedScriptSrcHosts;
    public final String allowedConnectSrcHosts;
    public final String handlerPath;

    public ContentSecurityPolicyConfig(@Nullable2 String allowedHosts,
                                       @Nullable2 String allowedImgSrcHosts,
                                       @Nullable2 String allowedStyleSrcHosts,
                                       @Nullable2 String allowedFontSrcHosts,
                                       @Nullable2 String allowedScriptSrcHosts,
                                       @Nullable2 String allowedConnectSrcHosts,
                                       @Nullable2 String handlerPath) {
        // Example: passing null for all seven arguments gives empty strings for every host list
        // except allowedImgSrcHosts, which takes the fixed HTTPS host below, and gives
        // "csp-report" as handlerPath.
        this.allowedHosts = firstNonNull(allowedHosts, "");
        this.allowedImgSrcHosts = firstNonNull(allowedImgSrcHosts, "https://secure.gravatar.com");
        this.allowedScriptSrcHosts = firstNonNull(allowedScriptSrcHosts, "");
        this.allowedStyleSrcHosts = firstNonNull(allowedStyleSrcHosts, "");
        this.allowedFontSrcHosts = firstNonNull(allowedFontSrcHosts, "");
        this.allowedConnectSrcHosts = firstNonNull(allowedConnectSrcHosts, "");
        this.handlerPath = firstNonNull(handlerPath, "csp-report");
    }
}
