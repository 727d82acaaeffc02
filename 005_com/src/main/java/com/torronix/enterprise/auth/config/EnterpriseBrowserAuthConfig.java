/*
 * Browser-facing auth settings that EnterpriseAuthConfig.browserConfig builds: redirect path,
 * client id, logout URL, app login and logout paths, and the session cookie name. AuthModule
 * exposes them as an optional binding.
 */
package com.torronix.enterprise.auth.config;

import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ApiDto;

import java.net.URI;

@ApiDto
public interface EnterpriseBrowserAuthConfig extends Buildable<EnterpriseBrowserAuthConfig, EnterpriseBrowserAuthConfigImpl, EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl> {

    String systemUserRedirect();

    String clientId();

    URI logoutUrl();

    String appLogoutPath();

    String appLoginPath();

    String authSessionCookieName();

    interface EnterpriseBrowserAuthConfigBuilder extends ConfigBuilder<EnterpriseBrowserAuthConfig, EnterpriseBrowserAuthConfigImpl.EnterpriseBrowserAuthConfigBuilderImpl> {
    }

}
