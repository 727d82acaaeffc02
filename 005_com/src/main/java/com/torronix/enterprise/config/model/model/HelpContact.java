/*
 * Describes an optional help contact made of a display name and an email address, and either may
 * be absent. It is built through ImmutableHelpContact.Builder and carries the ConfigMarker
 * annotation.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

@Keep
@ConfigMarker
public interface HelpContact extends Buildable<HelpContact, ImmutableHelpContact, ImmutableHelpContact.Builder> {

    interface Builder extends ConfigBuilder<HelpContact, ImmutableHelpContact.Builder> {

    }

    @Description("The name of the contact")
    Optional<String> getName();

    @Description("The email address users should contact")
    Optional<EmailAddress> getEmail();

}
