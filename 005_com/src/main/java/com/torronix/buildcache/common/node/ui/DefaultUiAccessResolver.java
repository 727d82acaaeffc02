/*
 * Turns a configured UiAccess variant into the effective UI access the node applies. Disabled
 * yields no access at all, and open yields access without credentials. Secure uses the configured
 * username and password. Generated creates credentials and prints them to the console so the
 * operator can sign in.
 */
package com.torronix.buildcache.common.node.ui;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.torronix.buildcache.node.config.file.model.model.UiAccess;
import com.torronix.buildcache.node.config.file.model.model.UiAccessDisabled;
import com.torronix.buildcache.node.config.file.model.model.UiAccessGenerated;
import com.torronix.buildcache.node.config.file.model.model.UiAccessOpen;
import com.torronix.buildcache.node.config.file.model.model.UiAccessSecure;
import com.torronix.enterprise.buildcachenode.EnumErrors;
import com.torronix.enterprise.buildcachenode.NodeSettings;
import com.torronix.enterprise.buildcachenode.SaltedHash;
import com.torronix.enterprise.edgenode.ConsoleIo;

import java.util.Optional;

import org.apache.commons.lang3.RandomStringUtils;

@Singleton
public class DefaultUiAccessResolver implements UiAccessResolver {

    private final ConsoleIo console;

    @Inject
    public DefaultUiAccessResolver(ConsoleIo console) {
        this.console = console;
    }

    @Override
    public Optional<EffectiveUiAccess> produceEffectiveUiAccess(UiAccess uiAccess) {
        return switch (uiAccess) {
            case UiAccessDisabled disabled -> Optional.empty();
            // Open access maps to the DISABLED constant, which carries empty credentials; this
            // differs from the empty Optional returned for disabled access.
            case UiAccessOpen open -> Optional.of(EffectiveUiAccess.DISABLED);
            case UiAccessSecure secure -> {
                BuildCacheNodeUiCredentials credentials = new BuildCacheNodeUiCredentials(
                    secure.getUsername(),
                    secure.getPassword().secret
                );
                yield Optional.of(EffectiveUiAccess.of(credentials));
            }
            case UiAccessGenerated generated -> {
                // The username is "user" plus three random digits, for example user042.
                String generatedUsername = "user" + RandomStringUtils.secure().nextNumeric(3);
                char[] generatedPassword = NodeSettings.instance().generatePassword();
                // The plain password is shown only here; the credentials below keep its salted
                // SHA-256 hash.
                console.println("UI access is protected by generated username and password: " + generatedUsername + " " + String.copyValueOf(generatedPassword));
                yield Optional.of(EffectiveUiAccess.of(
                    new BuildCacheNodeUiCredentials(generatedUsername, SaltedHash.Algorithm.Sha256.INSTANCE.hash(String.valueOf(generatedPassword)))
                ));
            }
            // Any UiAccess subtype not matched above throws, so a new variant must be added to
            // this switch.
            default -> throw EnumErrors.unexpected(uiAccess.getClass());
        };
    }
}
