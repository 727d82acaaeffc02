/*
 * Gives access to services obtained from Gradle: a feedback configuration, a styled text output
 * factory, a background execution controller and feedback services.
 */
package com.torronix.scan.plugin.internal.service;

import com.torronix.scan.plugin.internal.executor2.BackgroundExecController;
import com.torronix.scan.plugin.internal.feedback.FeedbackConfig;

import org.gradle.internal.logging.text.StyledTextOutputFactory;

public interface GradleProvidedServices {
    FeedbackConfig getConfig();

    StyledTextOutputFactory getTextOutputFactory();

    BackgroundExecController getStore();

    FeedbackServices getFeedbackServices();
}
