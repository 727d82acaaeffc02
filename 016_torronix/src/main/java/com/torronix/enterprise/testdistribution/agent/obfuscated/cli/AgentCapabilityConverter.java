/*
 * Converts each capability string given on the command line into an AgentCapability for picocli.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cli;

import com.torronix.enterprise.testdistribution.broker.protocol.model.AgentCapability;

import picocli.CommandLine;

class AgentCapabilityConverter implements CommandLine.ITypeConverter<AgentCapability> {
    @Override
    public AgentCapability convert(String cap) {
        // An IllegalArgumentException from AgentCapability.of becomes a TypeConversionException,
        // which picocli reports as a bad option value.
        try {
            return AgentCapability.of(cap);
        } catch (IllegalArgumentException e) {
            throw new CommandLine.TypeConversionException(e.getMessage());
        }
    }
}
