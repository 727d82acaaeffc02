/*
 * Flag type for the built-in help page. Its Config carries the contact name and email address
 * shown on that page. Config is tied to the /appHelpPage location and is built through its
 * JsonCreator constructor, and HelpPageRenderer copies both values into the page model.
 */
package com.torronix.enterprise.app.ui.help;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.torronix.enterprise.buildcachenode.ConfigLocation;
import com.torronix.obfuscation.KeepName;
import com.torronix.obfuscation.KeepProperties;
import com.torronix.enterprise.edgenode.Feature2;

@KeepName
public interface EnterpriseAppHelpPageFeature extends Feature2<EnterpriseAppHelpPageFeature.Config> {

    @KeepName
    @KeepProperties
    @ConfigLocation("/appHelpPage")
    final class Config {

        public final String contactName;
        public final String contactEmailAddress;

        @JsonCreator
        public Config(String contactName, String contactEmailAddress) {
            this.contactName = contactName;
            this.contactEmailAddress = contactEmailAddress;
        }
    }

}
