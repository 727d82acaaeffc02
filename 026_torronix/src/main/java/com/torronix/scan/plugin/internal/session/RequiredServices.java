package com.torronix.scan.plugin.internal.session;

import com.torronix.scan.plugin.internal.console.UserInputHandler;
import com.torronix.scan.plugin.internal.publishing.jobs.BackgroundJobProvider;

import org.gradle.internal.logging.text.StyledTextOutputFactory;

/**
 * Gradle services the plugin needs, adapted so that callers can ignore version differences.
 */
public interface RequiredServices {
    UserInputHandler getUserInputHandler();
    StyledTextOutputFactory getStyledTextOutputFactory();
    BackgroundJobProvider getBackgroundJobExecutors();
}
