/*
 * The plugin-side subset of Gradle's required services. PluginServiceFactory implements it and
 * uses a plugin-owned thread pool for background jobs on older Gradle versions.
 */
package com.torronix.scan.plugin.internal.session;

import com.torronix.scan.plugin.internal.logging.QuestionAsker;
import com.torronix.scan.plugin.internal.background2.BackgroundExecutor;

import org.gradle.internal.logging.text.StyledTextOutputFactory;

public interface RequiredServices {
    QuestionAsker getUserInputHandler();
    StyledTextOutputFactory getStyledTextOutputFactory();
    BackgroundExecutor getBackgroundJobExecutors();
}
