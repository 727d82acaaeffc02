package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.gradleplugin.testselection.PredictiveTestSelectionExtension;
import com.torronix.obfuscation.Keep;

import java.net.URI;
import java.time.Duration;

import org.gradle.api.provider.Property;
import org.gradle.api.tasks.Internal;
import org.gradle.api.tasks.Optional;

@Keep
public interface PredictiveTestSelectionExtensionInternal extends PredictiveTestSelectionExtension {

    @Internal
    Property<URI> getServer();

    @Internal
    Property<String> getAccessKey();

    @Internal
    Property<Boolean> getAllowUntrustedServer();

    /**
     * May stay without a value, since no convention is set for it in
     * DefaultPredictiveTestSelectionExtension.
     */
    @Optional
    @Internal
    Property<Duration> getRequestTimeout();

    @Internal
    Property<Boolean> getDryRun();

    @Internal
    Property<Boolean> getDebug();
    
    /**
     * If true, then any test that is flagged as flaky will always be executed, in addition to the tests that are selected
     */
    @Internal
    Property<Boolean> getAlwaysSelectFlakyTests();

}
