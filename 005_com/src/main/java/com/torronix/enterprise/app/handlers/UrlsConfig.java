/*
 * Immutable holder for an optional ui value, which Jackson fills through the property-based
 * creator constructor; the class is tagged with the config path /urls.
 */
package com.torronix.enterprise.app.handlers;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.obfuscation.KeepNameAndProperties;

import java.util.Optional;

@KeepNameAndProperties
@ConfigPath("/urls")
public final class UrlsConfig {

    public final Optional<String> ui;

    @JsonCreator(mode = JsonCreator.Mode.PROPERTIES)
    public UrlsConfig(
        Optional<String> ui
    ) {
        this.ui = ui;
    }

}
