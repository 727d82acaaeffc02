/*
 * Holds the username and password that restrict access to the cache node UI. The password is typed
 * as a CryptographicHashedValue, so a hash is configured instead of plain text, and neither
 * accessor has a default.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.buildcachenode.ApiDto;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

@Keep
@ApiDto
@Description("These credentials are used to restrict access to the build cache node UI")
public interface UiSettings2 extends Buildable<UiSettings2, ImmutableUiSettings2, ImmutableUiSettings2.Builder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The hashed password for securing the cache node UI")
    CryptographicHashedValue getPassword();

    interface UiSettings2Builder extends ConfigBuilder<UiSettings2, ImmutableUiSettings2.Builder> {}
}
