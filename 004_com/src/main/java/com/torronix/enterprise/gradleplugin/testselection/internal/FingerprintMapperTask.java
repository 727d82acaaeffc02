/*
 * A Gradle task named remapPtsFingerprints reads a JSON file of hashed fingerprints together with
 * a file mapping hashes to input paths and class names. It rewrites the JSON tree through
 * FingerprintRemapper and writes it as pretty-printed JSON. The output path is derived lazily from
 * the input file, so setting the input later through a property or the --input-file option also
 * moves the output. Both inputs can be given on the command line.
 */
package com.torronix.enterprise.gradleplugin.testselection.internal;

import com.torronix.enterprise.testacceleration.client.json.JsonSupport;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintHashMap;
import com.torronix.enterprise.testacceleration.client.selection.FingerprintRemapper;
import com.torronix.obfuscation.Keep;
import com.torronix.maven.extension.internal.dep.com.fasterxml.jackson.databind.JsonNode;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.gradle.api.DefaultTask;
import org.gradle.api.file.RegularFileProperty;
import org.gradle.api.provider.Property;
import org.gradle.api.tasks.InputFile;
import org.gradle.api.tasks.OutputFile;
import org.gradle.api.tasks.PathSensitive;
import org.gradle.api.tasks.PathSensitivity;
import org.gradle.api.tasks.TaskAction;
import org.gradle.api.tasks.options.Option;

@Keep
@SuppressFBWarnings("PATH_TRAVERSAL_IN")
public abstract class FingerprintMapperTask extends DefaultTask {

    public static final String TASK_NAME = "remapPtsFingerprints";

    /**
     * With PathSensitivity.NONE only file contents count for up-to-date checks, so renaming or
     * moving an input does not by itself rerun the task.
     */
    @InputFile
    @PathSensitive(PathSensitivity.NONE)
    public abstract RegularFileProperty getToRemapFile();

    @InputFile
    @PathSensitive(PathSensitivity.NONE)
    public abstract RegularFileProperty getHashMapFile();

    @OutputFile
    public abstract Property<File> getOutputFile();

    public FingerprintMapperTask() {
        // The output sits beside the input with ".mapped.json" appended; for example, build/x.json
        // gives build/x.json.mapped.json.
        getOutputFile().set(getToRemapFile().map(file -> new File(file.getAsFile().getParentFile(), file.getAsFile().getName() + ".mapped.json")));
    }

    @TaskAction
    void remapFile() throws IOException {
        File outputFile = getOutputFile().get();
        getLogger().lifecycle("Remapped file will be written to {}", outputFile);

        // Try-with-resources closes the output stream even when reading or remapping throws.
        try (OutputStream outputStream = Files.newOutputStream(outputFile.toPath())) {
            remapFileBasedInputs(getToRemapFile().getAsFile().get().toPath(), getHashMapFile().getAsFile().get().toPath(), outputStream);
        }
    }

    private static void remapFileBasedInputs(Path toRemap, Path hashMap, OutputStream out) throws IOException {
        // The whole hash map file is read into memory and bound to FingerprintHashMap before the
        // input tree is parsed.
        FingerprintHashMap selectionPayload = JsonSupport.objectMapper().readValue(Files.readAllBytes(hashMap), FingerprintHashMap.class);

        try (InputStream inputStream = Files.newInputStream(toRemap)) {

            JsonNode node = JsonSupport.objectMapper().readTree(inputStream);

            // The return value of remap is not used; the node passed to it is the one written out
            // below.
            FingerprintRemapper.remap(node, selectionPayload);

            JsonSupport.objectMapper()
                .writerWithDefaultPrettyPrinter()
                .writeValue(out, node);
        }
    }

    @Option(
        option = "input-file",
        description = "The JSON file containing input file and class name hash codes to remap."
    )
    public void setToRemapFileViaOption(String file) {
        // Exposed as --input-file so the task can be run directly from the command line.
        getToRemapFile().set(new File(file));
    }

    @Option(
        option = "hash-file",
        description = "File containing a map of hash codes to input file paths and class names."
    )
    public void setHashMapFileViaOption(String file) {
        getHashMapFile().set(new File(file));
    }
}
