/*
 * Turns the configured UI access mode into the effective access. Disabled gives an empty result,
 * open gives the shared credential-less instance, and secure copies the configured username and
 * password secret. Generated makes new credentials on each call and prints them to the console.
 */
package com.torronix.enterprise.edgenode;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.common.node.ui.BuildCacheNodeUiCredentials;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;

import java.util.Optional;

import org.apache.commons.lang3.RandomStringUtils;

@Singleton
public class EffectiveUiAccessProducer implements UiAccessProducer {

    private final ConsoleIo console;

    @Inject
    public EffectiveUiAccessProducer(ConsoleIo console) {
        this.console = console;
    }

    @Override
    public Optional<EffectiveUiAccess> produceEffectiveUiAccess(UiAccess uiAccess) {
        // Pattern switch over the UiAccess subtypes. Any other subtype reaches default and throws
        // with its class.
        switch (uiAccess) {
            case UiAccessDisabled disabled -> {
                return Optional.empty();
            }
            case UiAccessOpen open -> {
                return Optional.of(EffectiveUiAccess.OPEN);
            }
            case UiAccessSecure secure -> {
                return Optional.of(EffectiveUiAccess.of(new BuildCacheNodeUiCredentials(secure.getUsername(), secure.getPassword().secret)));
            }
            case UiAccessGenerated generated -> {
                // The username is "user" plus three random digits, for example user042. The
                // password is taken from the characters of a freshly generated unique id.
                var username = "user" + RandomStringUtils.secure().nextNumeric(3);
                var passwordBytes = UniqueId.generateFast().asChars();
                // Only the hash of the password is stored below, so this console line is the only
                // place the plain password appears.
                console.println("UI access is protected by generated username and password: " + username + " " + String.copyValueOf(passwordBytes));
                var credentials = new BuildCacheNodeUiCredentials(username, Hashing2.PasswordHasher.Holder.hasher.hash(passwordBytes));
                return Optional.of(EffectiveUiAccess.of(credentials));
            }
            default -> throw UnhandledSwitchValueException.of(uiAccess.getClass());
        }
    }
}
