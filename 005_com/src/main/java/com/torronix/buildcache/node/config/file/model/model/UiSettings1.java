/*
 * Holds the username and password that restrict access to the cache node UI. Neither accessor has
 * a default method, and the password is typed as a plain String rather than a hash.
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
public interface UiSettings1 extends Buildable<UiSettings1, ImmutableUiSettings1, ImmutableUiSettings1.Builder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The password for securing the cache node UI")
    String getPassword();

    interface UiSettings1Builder extends ConfigBuilder<UiSettings1, ImmutableUiSettings1.Builder> {}
}
