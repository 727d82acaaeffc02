/*
 * Maven goal that rewrites fingerprints in a JSON file. It loads a FileHashMap from hashMapFile,
 * parses inputFile as a tree, lets FingerprintRemapper change that tree and writes it
 * pretty-printed to a sibling file. Both paths come from the fields, which this code never
 * assigns, so they must be set before execute.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.testacceleration.client.json.JsonMappers;
import com.torronix.enterprise.testacceleration.client.selection.FileHashMap;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintRemapper;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.JsonNode;
import com.torronix.obfuscation.KeepNonTransientFieldNames;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.maven.plugin.AbstractMojo;
import org.apache.maven.plugin.Mojo;
import org.apache.maven.plugin.MojoExecutionException;
import org.codehaus.plexus.component.annotations.Component;

@Component(role = Mojo.class, hint = "develocity-pts-remap-fingerprints-mojo")
@KeepNonTransientFieldNames
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class FingerprintMapperMojo extends AbstractMojo {

    private File inputFile;
    private File hashMapFile;

    @Override
    public void execute() throws MojoExecutionException {
        Path inputFilePath = inputFile.toPath();
        Path outputFilePath = getOutputFilePath(inputFilePath);
        getLog().info("Remapped file will be written to " + outputFilePath);
        // The output file is opened, and so created or truncated, before either input is read, so
        // a parse failure still leaves it behind, possibly empty; any IOException from reading or
        // writing becomes a MojoExecutionException.
        try (OutputStream outputStream = Files.newOutputStream(outputFilePath)) {
            remapFileBasedInputs(inputFilePath, hashMapFile.toPath(), outputStream);
        } catch (IOException e) {
            throw new MojoExecutionException("Failed to remap input file", e);
        }
    }

    private static void remapFileBasedInputs(Path inputFile, Path hashMapFile, OutputStream outputStream) throws IOException {
        FileHashMap fileHashMap = JsonMappers.objectMapper().readValue(Files.readAllBytes(hashMapFile), FileHashMap.class);
        try (InputStream inputStream = Files.newInputStream(inputFile)) {
            JsonNode inputJson = JsonMappers.objectMapper().readTree(inputStream);
            // No return value is used; the same tree passed in is written out afterwards, so the
            // remapping has to act on inputJson itself.
            FingerprintRemapper.remap(inputJson, fileHashMap);
            JsonMappers.objectMapper().writerWithDefaultPrettyPrinter().writeValue(outputStream, inputJson);
        }
    }

    private static Path getOutputFilePath(Path inputFile) {
        return inputFile.getParent().resolve(inputFile.getFileName() + ".mapped.json");
    }

}
