/*
 * Converts the --pool value into a PoolId for picocli.
 */
package com.torronix.enterprise.testdistribution.agent.obfuscated.cli;

import com.torronix.enterprise.testdistribution.broker.protocol.model.PoolId;

import picocli.CommandLine;

public class PoolIdConverter implements CommandLine.ITypeConverter<PoolId> {
    @Override
    public PoolId convert(String value) {
        // An IllegalArgumentException from PoolId.of becomes a TypeConversionException, reported
        // by picocli as a bad value.
        try {
            return PoolId.of(value);
        } catch (IllegalArgumentException ex) {
            throw new CommandLine.TypeConversionException(ex.getMessage());
        }
    }
}
