/*
 * Rewrites a JSON fingerprint file using a hash mapping and writes the result beside the input as
 * pretty-printed JSON. execute derives the output path and opens the output stream.
 * remapFileBasedInputs then reads the whole mapping, parses the input into a tree, remaps that
 * tree in place and writes it. Any IOException along the way surfaces as a MojoExecutionException.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.testacceleration.client.json.JsonSupport;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintHashMapping;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintRemapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.JsonNode;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import jakarta.inject.Named;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.MojoExecutionException;

@SuppressFBWarnings("PATH_TRAVERSAL_IN")
@Named("develocity-pts-remap-fingerprints-mojo")
@javax.inject.Named("develocity-pts-remap-fingerprints-mojo")
@KeepNonTransientFieldNames
public final class FingerprintMapperMojo extends AbstractMojo {

    /**
     * This field must be set before execute runs. Its parent directory receives the output file.
     */
    private File inputFile;
    private File hashMapFile;

    @Override
    public void execute() throws MojoExecutionException {
        final Path inputFilePath = inputFile.toPath();
        final Path outputFilePath = getOutputFilePath(inputFilePath);
        getLog().info("Remapped file will be written to " + outputFilePath);
        // Default options create the file or truncate an existing one, and this happens before the
        // mapping or the input is read.
        try (OutputStream outputStream = Files.newOutputStream(outputFilePath)) {
            remapFileBasedInputs(inputFilePath, hashMapFile.toPath(), outputStream);
        } catch (IOException e) {
            throw new MojoExecutionException("Failed to remap input file", e);
        }
    }

    private static void remapFileBasedInputs(Path inputFilePath, Path hashMapFilePath, OutputStream outputStream) throws IOException {
        // The mapping file is read fully into memory and bound to FingerprintHashMapping before
        // the input is opened.
        final FingerprintHashMapping hashMap = JsonSupport.objectMapper().readValue(Files.readAllBytes(hashMapFilePath), FingerprintHashMapping.class);

        try (InputStream inputStream = Files.newInputStream(inputFilePath)) {
            final JsonNode tree = JsonSupport.objectMapper().readTree(inputStream);
            // remap mutates the parsed tree, and that same tree object is what gets serialized
            // next.
            FingerprintRemapper.remap(tree, hashMap);
            JsonSupport.objectMapper().writerWithDefaultPrettyPrinter().writeValue(outputStream, tree);
        }
    }

    private static Path getOutputFilePath(Path inputFilePath) {
        // The full file name, extension included, is kept and given a suffix. For example,
        // /tmp/fp.json becomes /tmp/fp.json.mapped.json.
        return inputFilePath.getParent().resolve(inputFilePath.getFileName() + ".mapped.json");
    }

}
