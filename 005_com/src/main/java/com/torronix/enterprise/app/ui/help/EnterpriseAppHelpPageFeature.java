package com.torronix.enterprise.app.ui.help;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.ratpack.feature.ConfigurableFeature;

/**
 * Help page whose contact details come from the "/appHelpPage" config section.
 */
@KeepName
public interface EnterpriseAppHelpPageFeature extends ConfigurableFeature<EnterpriseAppHelpPageFeature.Config> {

    @KeepName
    @KeepProperties
    @ConfigLocation(path = "/appHelpPage")
    final class Config {

        /**
         * Both values are rendered onto the help page by HelpPageRenderer.
         */
        public final String contactName;
        public final String contactEmailAddress;

        @JsonCreator
        public Config(String contactName, String contactEmailAddress) {
            this.contactName = contactName;
            this.contactEmailAddress = contactEmailAddress;
        }
    }

}
