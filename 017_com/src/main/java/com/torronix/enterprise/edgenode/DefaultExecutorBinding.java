/*
 * Final subclass of ExecutorBindings.Base that adds no members or overrides.
 */
package com.torronix.enterprise.edgenode;

public final class DefaultExecutorBinding
    extends
        ExecutorBindings.Base {}
