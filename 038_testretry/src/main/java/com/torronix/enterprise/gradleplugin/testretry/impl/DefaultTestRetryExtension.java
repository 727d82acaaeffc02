package com.torronix.enterprise.gradleplugin.testretry.impl;

import com.torronix.enterprise.gradleplugin.testretry.TestRetryExtension;

/**
 * Gradle supplies the properties when the object factory instantiates this class.
 */
public abstract class DefaultTestRetryExtension implements TestRetryExtension {
}
