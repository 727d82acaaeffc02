/*
 * Member-less marker interface that the worker messages and commands here extend.
 */
package com.torronix.enterprise.testdistribution.obfuscated.worker;

public interface Message {}
