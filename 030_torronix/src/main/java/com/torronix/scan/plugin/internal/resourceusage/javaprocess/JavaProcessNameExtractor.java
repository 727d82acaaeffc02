/*
 * Derives a display name for a java process from its command line and caches one Optional result
 * per ProcessKey. A process not named java gets a valid empty result. Otherwise the arguments are
 * parsed into the single shared JavaCommandLine, with @argfiles expanded. The name comes from the
 * -jar path first, then the module, then the main class. A result that matches none of these is
 * marked invalid: it is logged at debug level and, when the stats system property is set, also
 * recorded as user data.
 */
package com.torronix.scan.plugin.internal.resourceusage.javaprocess;

import com.torronix.maven.extension.internal.dep.oshi.software.os.OSProcess;
import com.torronix.maven.extension.internal.dep.picocli.CommandLine;
import com.torronix.scan.plugin.internal.capture.userdata.MessageCatalog;
import com.torronix.scan.plugin.internal.capture.userdata.UserDataCapturer;
import com.torronix.scan.plugin.internal.util.time.Clock;
import com.torronix.scan.plugin.internal.feedback.FeedbackReporter;
import com.torronix.scan.plugin.internal.resourceusage.collector.ProcessKey;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class JavaProcessNameExtractor {
    /**
     * The separator is quoted so that a backslash separator is matched literally in replaceAll
     * instead of being read as a regex escape.
     */
    private static final String separatorPattern = Pattern.quote(File.separator);

    private final JavaCommandLine options = new JavaCommandLine();
    /**
     * Every parseArgs call writes into the shared options field, so each parse must be followed
     * directly by the checks that read those fields.
     */
    private final CommandLine commandLine = new CommandLine(options)
        // Tolerate options not declared in JavaCommandLine
        .setUnmatchedArgumentsAllowed(true)
        // Process `@argfiles` inserting their content into the arguments
        .setExpandAtFiles(true)
        // This would mess with options starting with `-s`
        .setPosixClusteredShortOptionsAllowed(false);

    /**
     * Empty results are cached too, because Optional.empty is stored instead of null, so each key
     * is resolved only once.
     */
    private final Map<ProcessKey, Optional<String>> processNameCache = new ConcurrentHashMap<>();

    private final FeedbackReporter feedbackReporter;
    private final Clock clock;
    private final UserDataCapturer userDataCapturer;
    private final boolean capturingStats;

    public static JavaProcessNameExtractor create(FeedbackReporter feedbackReporter, Clock clock, UserDataCapturer userDataCapturer) {
        // Boolean.getBoolean is true only when the system property is set to the text true,
        // ignoring case.
        boolean capturingStats = Boolean.getBoolean("scan.resource-usage.internal.capturingStats");
        return new JavaProcessNameExtractor(feedbackReporter, clock, userDataCapturer, capturingStats);
    }

    public Optional<String> extractProcessName(OSProcess process) {
        // The mapping function runs only on the first lookup for a key; later lookups return the
        // cached Optional.
        return processNameCache.computeIfAbsent(ProcessKey.fromProcess(process), key -> {
            ExtractionResult processNameExtraction = extractFromArguments(process);
            return resolveProcessName(process, processNameExtraction);
        });
    }

    ExtractionResult extractFromArguments(OSProcess process) {
        // Only an exact name of java is parsed. Every other process gets a valid empty result, so
        // it is never reported as a failure.
        if (!process.getName().equals("java")) {
            return ExtractionResult.success(Optional.empty());
        }

        try {
            List<String> arguments = process.getArguments();
            if (arguments.isEmpty()) {
                // No arguments could be read, so there is nothing to extract
                return ExtractionResult.success(Optional.empty());
            }
            // Only the process path is present
            if (arguments.size() == 1) {
                return ExtractionResult.success(Optional.empty());
            }
            // Index 0 is the process path, which the model's index 0 parameter consumes.
            String[] ss = arguments.toArray(new String[0]);
            String[] expandedArguments = this.commandLine.parseArgs(ss)
                .expandedArgs()
                // Filter out the remaining `@` arguments.
                .stream().filter(args -> !args.startsWith("@"))
                .toArray(String[]::new);
            // If there were `@` files the parsing needs to be executed again from the expanded arguments
            if (expandedArguments.length != ss.length) {
                // Differing lengths mean that at least one @ argument was expanded or dropped. For
                // example, java @opts Main, where opts holds -cp lib, becomes four arguments
                // instead of three.
                this.commandLine.parseArgs(expandedArguments);
            }

            // The jar is checked before mainClass because the first program argument after -jar
            // also lands in mainClass.
            if (this.options.jar != null) {
                // `-jar <jar path>`
                return ExtractionResult.success(Optional.of(this.options.jar));
            } else if (this.options.module != null) {
                // `-m, --module <module> [/<mainclass>]`
                String module = this.options.module;
                // A value containing the separator is treated as a path and reduced to its last
                // segment. With / as the separator, mods/app becomes app.
                if (module.contains(File.separator)) {
                    return ExtractionResult.success(Optional.of(toClassName(baseName(module))));
                } else {
                    return ExtractionResult.success(Optional.of(module));
                }
            } else if (this.options.mainClass != null) {
                // <mainclass> [args...]
                String javaArgument = this.options.mainClass;
                // Source-file launch: with / as the separator, src/Hello.java becomes src/Hello
                // and then src.Hello.
                if (javaArgument.endsWith(".java")) {
                    javaArgument = javaArgument.substring(0, javaArgument.length() - ".java".length());
                }

                return ExtractionResult.success(Optional.of(toClassName(javaArgument)));
            } else if (this.options.arityZeroExitOptions != null || this.options.arityOneExitOptions != null) {
                // Options that give information about the VM and exit
                return ExtractionResult.success(Optional.empty());
            }

            // Neither a name nor an exit option was found, for example java -ea with nothing after
            // it, so the result is invalid.
            return ExtractionResult.failure(Optional.empty());
        } catch (RuntimeException e) {
            // Report, extract nothing and move on
            feedbackReporter.error("[Resource-Usage] Error extracting process name", e);
            // A parse error yields the same invalid, empty result as an unrecognised command line.
            return ExtractionResult.failure(Optional.empty());
        }
    }

    private Optional<String> resolveProcessName(OSProcess process, ExtractionResult processNameExtraction) {
        // Valid results pass through unchanged, including a valid empty one.
        if (processNameExtraction.valid) {
            return processNameExtraction.extractedName;
        }

        if (this.capturingStats) {
            this.userDataCapturer.capture(this.clock.now(), MessageCatalog.of("resource-usage-process-name-extraction-failure"));
        }
        this.feedbackReporter.debug("[Resource-Usage] Invalid process name extracted for java process with arguments: " + process.getArguments());

        // Invalid results are still cached by the caller, so this reporting happens once per key.
        return processNameExtraction.extractedName;
    }

    private JavaProcessNameExtractor(FeedbackReporter feedbackReporter, Clock clock, UserDataCapturer userDataCapturer, boolean capturingStats) {
        this.feedbackReporter = feedbackReporter;
        this.clock = clock;
        this.userDataCapturer = userDataCapturer;
        this.capturingStats = capturingStats;
    }

    private static String baseName(String input) {
        // When there is no separator, lastIndexOf returns -1 and the whole input is returned.
        return input.substring(input.lastIndexOf(File.separator) + 1);
    }

    private static String toClassName(String input) {
        return input.replaceAll(JavaProcessNameExtractor.separatorPattern, ".");
    }

    /**
     * valid separates a deliberate empty name (not java, or an exit option) from a failed
     * extraction, which holds the same empty value.
     */
    final static class ExtractionResult {
        final boolean valid;
        final Optional<String> extractedName;

        private ExtractionResult(boolean valid, Optional<String> extractedName) {
            this.valid = valid;
            this.extractedName = extractedName;
        }

        private static ExtractionResult success(Optional<String> extractedName) {
            return new ExtractionResult(true, extractedName);
        }

        private static ExtractionResult failure(Optional<String> extractedName) {
            return new ExtractionResult(false, extractedName);
        }
    }
}
