package com.torronix.maven.fingerprint;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.MojoGoalDescriptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.snapshotting.core.hash.HashableValue;

/**
 * Hashes the command lines of a goal: the text of each argument, with every path under the
 * project's directory replaced by the check that the goal declares it (as an input, output or
 * local state); an undeclared path makes the goal's key invalid.
 */
class PropertyValueFingerprinter {

    private final Set<String> knownRoots = new HashSet<>();
    private final Set<String> declaredPaths = new HashSet<>();

    PropertyValueFingerprinter(MojoGoalDescriptor properties) {
        File basedir = properties.getGoalExecution().getProject().getBasedir();
        if (basedir != null) {
            knownRoots.add(basedir.getAbsolutePath());
        }
        properties.getInputFileProperties().forEach(property -> property.getFiles().forEach(this::declare));
        properties.getOutputFileProperties().forEach(property -> declare(property.getFile()));
        properties.getLocalStateProperties().forEach(property -> property.getLocalState().forEach(this::declare));
    }

    private void declare(File file) {
        if (file != null) {
            declaredPaths.add(file.getPath());
        }
    }

    HashableValue fingerprintCommandLine(CommandLine commandLine) {
        List<HashableValue> tokens = new ArrayList<>();
        for (String argument : commandLine.getArguments()) {
            new CommandLineTokenizer(argument, knownRoots, declaredPaths).forEach(tokens::add);
        }
        return hasher -> {
            hasher.putInt(tokens.size());
            tokens.forEach(token -> token.appendToHasher(hasher));
        };
    }
}
