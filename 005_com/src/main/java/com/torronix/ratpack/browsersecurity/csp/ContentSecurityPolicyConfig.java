package com.torronix.ratpack.browsersecurity.csp;

import com.google.common.base.MoreObjects;
import com.torronix.enterprise.buildcachenode.Nullable;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;

@KeepName
@KeepProperties
public final class ContentSecurityPolicyConfig {
    final String allowedHosts;
    final String allowedImgSrcHosts;
    final String allowedStyleSrcHosts;
    final String allowedFontSrcHosts;
    final String allowedScriptSrcHosts;
    final String handlerPath;

    public ContentSecurityPolicyConfig(
        @Nullable String allowedHosts,
        @Nullable String allowedImgSrcHosts,
        @Nullable String allowedStyleSrcHosts,
        @Nullable String allowedFontSrcHosts,
        @Nullable String allowedScriptSrcHosts,
        @Nullable String handlerPath
    ) {
        // A null value becomes an empty string, and blank values are dropped from the policy. Only
        // img-src and the report path have non-empty defaults.
        this.allowedHosts = MoreObjects.firstNonNull(allowedHosts, "");
        this.allowedImgSrcHosts = MoreObjects.firstNonNull(allowedImgSrcHosts, "https://secure.gravatar.com");
        this.allowedScriptSrcHosts = MoreObjects.firstNonNull(allowedScriptSrcHosts, "");
        this.allowedStyleSrcHosts = MoreObjects.firstNonNull(allowedStyleSrcHosts, "");
        this.allowedFontSrcHosts = MoreObjects.firstNonNull(allowedFontSrcHosts, "");
        // Given without a leading slash; the generator and the report route add it.
        this.handlerPath = MoreObjects.firstNonNull(handlerPath, "csp-report");
    }
}
