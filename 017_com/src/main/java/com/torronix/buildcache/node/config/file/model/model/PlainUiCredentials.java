package com.torronix.buildcache.node.config.file.model.model;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.Description;
import com.torronix.enterprise.edgenode.JsonValueStyle;
import com.torronix.enterprise.edgenode.UiSettingsValue;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.Keep;

/**
 * Unlike HashedUiCredentials, this type holds the password as plain text, and its builder produces
 * UiSettingsValue.
 */
@Keep
@JsonValueStyle
@Description("These credentials are used to restrict access to the build cache node UI")
public interface PlainUiCredentials extends BuildableValue<PlainUiCredentials, UiSettingsValue, UiSettingsValue.UiSettingsBuilder> {

    @Description("The username for securing the cache node UI")
    String getUsername();

    @Description("The password for securing the cache node UI")
    String getPassword();

    interface PlainUiCredentialsBuilder extends ValueBuilder<PlainUiCredentials, UiSettingsValue.UiSettingsBuilder> {

    }
}
