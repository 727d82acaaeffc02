package com.torronix.enterprise.cli;

import com.torronix.enterprise.edgenode.Nullable2;
import com.torronix.obfuscation.MainClass;

import picocli.CommandLine;

/**
 * Main class for the CLI.
 * Don't call {@link System#exit(int)} manually, this is called from {@link #runAndExit(String...)}.
 */
@CommandLine.Command(
    versionProvider = ClassPathFileVersionProvider.class
)
@MainClass
public abstract class EnterpriseCliMain extends BaseEnterpriseCliCommandGroup {
    /**
     * versionHelp makes picocli print the text from ClassPathFileVersionProvider instead of
     * running a command. The flag itself is only read by picocli.
     */
    @CommandLine.Option(
        names = {"--version", "-v"},
        description = "Print version information and exit.",
        versionHelp = true,
        hideParamSyntax = true
    )
    boolean showVersion;

    public EnterpriseCliMain() {}

    public EnterpriseCliMain(@Nullable2 CommandLine.IExecutionExceptionHandler exceptionHandler) {
        super(exceptionHandler);
    }

    /**
     * Call this method from your {@code main()} method to run the CLI and exit.
     *
     * @param args program arguments
     */
    public final void runAndExit(String... args) {
        // runWith returns the exit code instead of exiting. This is the single System.exit call,
        // so this method never returns normally.
        int exitCode = runWith(args);
        System.exit(exitCode);
    }
}
