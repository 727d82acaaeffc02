/*
 * Maven goal that rewrites a JSON input file using a fingerprint hash map. It reads the hash map
 * file into a FingerprintHashMap and parses the input file as a JSON tree.
 * FingerprintRemapper.remap is then given that tree, and the same tree is written pretty-printed
 * beside the input with a .mapped.json suffix.
 */
package com.torronix.maven.mojo;

import com.torronix.enterprise.testacceleration.client.json.JsonSupport;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintRemapper;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintHashMap;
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

@KeepNonTransientFieldNames
@Component(role = Mojo.class, hint = "develocity-pts-remap-fingerprints-mojo")
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public final class FingerprintMapperMojo extends AbstractMojo {

    /**
     * Both files must be set before execute runs; they are only read, and the output goes into
     * inputFile's directory.
     */
    private File inputFile;
    private File hashMapFile;

    @Override
    public void execute() throws MojoExecutionException {

        Path inputFilePath = inputFile.toPath();
        Path outputFilePath = getOutputFilePath(inputFilePath);

        getLog().info("Remapped file will be written to " + outputFilePath);

        // The output file is created or truncated before the hash map is read, so a read or remap
        // failure can leave it empty or partial.
        try (OutputStream out = Files.newOutputStream(outputFilePath)) {
            remapFileBasedInputs(inputFilePath, hashMapFile.toPath(), out);
        } catch (IOException e) {
            // Any IOException from reading, parsing or writing is wrapped so Maven reports the
            // goal as failed.
            throw new MojoExecutionException("Failed to remap input file", e);
        }
    }

    private static void remapFileBasedInputs(Path inputFilePath, Path hashMapFilePath, OutputStream out) throws IOException {

        byte[] hashMapBytes = Files.readAllBytes(hashMapFilePath);
        FingerprintHashMap hashmap = JsonSupport.objectMapper().readValue(hashMapBytes, FingerprintHashMap.class);

        try (InputStream in = Files.newInputStream(inputFilePath)) {
            JsonNode node = JsonSupport.objectMapper().readTree(in);
            // The tree is passed to remap and then written as is, so changes must be made to it in
            // place.
            FingerprintRemapper.remap(node, hashmap);
            JsonSupport.objectMapper().writerWithDefaultPrettyPrinter().writeValue(out, node);
        }

    }

    private static Path getOutputFilePath(Path inputFilePath) {
        // The suffix is appended to the full file name: /work/inputs.json becomes
        // /work/inputs.json.mapped.json.
        return inputFilePath.getParent().resolve(inputFilePath.getFileName() + ".mapped.json");
    }
}
