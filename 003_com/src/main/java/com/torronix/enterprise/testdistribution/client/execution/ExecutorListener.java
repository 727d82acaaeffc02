/*
 * Merges the transfer, per-executor event, executor membership and sanitization callbacks into the
 * one listener type that provider subscribe calls accept.
 */
package com.torronix.enterprise.testdistribution.client.execution;

import com.torronix.enterprise.testdistribution.client.sanitization.SanitizationListener;

public interface ExecutorListener extends TransferListener, ExecutorEventListener, ExecutorsListener, SanitizationListener {}
