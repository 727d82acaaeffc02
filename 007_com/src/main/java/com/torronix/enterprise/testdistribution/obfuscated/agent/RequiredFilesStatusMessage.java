package com.torronix.enterprise.testdistribution.obfuscated.agent;

import org.immutables.value.Value;

/**
 * A message telling which required files are missing and which are present.
 */
@Value.Immutable
public interface RequiredFilesStatusMessage extends AgentMessage {
    /**
     * Points at the generated class; equality compares both hash sets, so element order does not
     * matter.
     */
    Class<? extends RequiredFilesStatusMessage> implementationClass = ImmutableRequiredFilesStatusMessage.class;
}
