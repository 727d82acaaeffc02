/*
 * Describes an optional help contact, a name plus an EmailAddress, where each is wrapped in
 * Optional and may be left out. The Buildable and Builder types tie it to ImmutableHelpContact2
 * and its Builder.
 */
package com.torronix.enterprise.config.model.model;

import com.torronix.enterprise.buildcachenode.ConfigBuilder;
import com.torronix.enterprise.buildcachenode.ConfigMarker;
import com.torronix.enterprise.buildcachenode.Buildable;
import com.torronix.enterprise.buildcachenode.Description;
import com.torronix.obfuscation.Keep;

import java.util.Optional;

/**
 * Help contact variant whose email uses EmailAddress.
 */
@Keep
@ConfigMarker
public interface HelpContact_1 extends Buildable<HelpContact_1, ImmutableHelpContact2, ImmutableHelpContact2.Builder> {

    interface Builder extends ConfigBuilder<HelpContact_1, ImmutableHelpContact2.Builder> {

    }

    @Description("The name of the contact")
    Optional<String> getName();

    @Description("The email address users should contact")
    Optional<EmailAddress> getEmail();

}
