package com.torronix.develocity.agent.gradle.scan;

import org.gradle.api.Action;
import org.gradle.api.provider.Property;

/**
 * The {@code develocity.buildScan} block: terms of use, upload mode, when to publish, and the
 * user's tags, values and links.
 */
public interface BuildScanConfiguration {

    Property<String> getTermsOfUseUrl();

    Property<String> getTermsOfUseAgree();

    Property<Boolean> getUploadInBackground();

    BuildScanPublishingConfiguration getPublishing();

    void publishing(Action<? super BuildScanPublishingConfiguration> action);

    void tag(String tag);

    void value(String name, String value);

    void link(String name, String url);
}
