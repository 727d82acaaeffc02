/*
 * A JSON-styled value for the username and password that guard the cache node UI. The two getters
 * are its properties, and the nested builder interface ties it to UiSettingsValue's builder.
 */
package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.UiSettingsValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

/**
 * Unlike UiSettings_2, this type holds the password as plain text, and its builder produces
 * UiSettingsValue.
 */
@Keep
@JsonValueStyle
@Description("These credentials are used to restrict access to the build cache node UI")
public interface UiSettings_1 extends BuildableValue<UiSettings_1, UiSettingsValue, UiSettingsValue.UiSettingsBuilder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The password for securing the cache node UI")
    String getPassword();

    /**
     * Declares no members. It only fixes the ValueBuilder type pair, matching the builder type
     * given as BuildableValue's third argument.
     */
    interface PlainUiCredentialsBuilder extends ValueBuilder<UiSettings_1, UiSettingsValue.UiSettingsBuilder> {

    }
}
