/*
 * Provides a shared base for picocli commands. The constructor captures the thread's current
 * CliContext together with its console and file helpers. runWith wraps the instance in a
 * CommandLine, wires output streams, colours, help layout, Duration parsing and exception
 * handlers, and then executes it. Picocli calls call, which delegates to execute. execute either
 * prints usage when help was requested or runs the subclass's run, turning an ExitException into
 * an error line and its exit code. The console is fixed at construction, while runWith reads the
 * current context again for its streams.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.obfuscation.ReflectivelyInstantiated;

import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.time.Duration;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import picocli.CommandLine;
import picocli.CommandLine.Command;
import picocli.CommandLine.IExecutionExceptionHandler;
import picocli.CommandLine.IParameterExceptionHandler;
import picocli.CommandLine.Model.CommandSpec;
import picocli.CommandLine.Option;
import picocli.CommandLine.Spec;
import picocli.CommandLine.UnmatchedArgumentException;

@SuppressWarnings("NotNullFieldNotInitialized")
@Command(
    synopsisHeading = "%n@|bold Usage:|@ ",
    optionListHeading = "%n@|bold Options:|@%n",
    commandListHeading = "%n@|bold Commands:|@%n",
    parameterListHeading = "%n@|bold Parameters:|@%n",
    descriptionHeading = "%n",
    synopsisSubcommandLabel = "COMMAND",
    usageHelpAutoWidth = true,
    usageHelpWidth = 120,
    sortOptions = false
)
@ReflectivelyInstantiated
public abstract class BaseCommand implements Callable<Object> {

    /**
     * Injected by picocli when a CommandLine is built around this object, so printUsage only works
     * once runWith or another CommandLine has wrapped it.
     */
    @Spec
    protected CommandSpec spec;

    /**
     * Declared as the usage-help option, so picocli sets it instead of rejecting -h or --help, and
     * the option itself is left out of the printed option list.
     */
    @Option(names = {"--help", "-h"},
        usageHelp = true,
        hidden = true
    )
    private boolean helpRequested;

    protected final ConsoleIo console;

    protected final CliContext context;

    protected final FileParams fileParams;

    /**
     * When present, replaces picocli's execution-exception handler in runWith; null keeps the
     * handler picocli already had.
     */
    @Nullable
    private final IExecutionExceptionHandler exceptionHandler;

    public BaseCommand() {
        this(null);
    }

    public BaseCommand(@Nullable IExecutionExceptionHandler exceptionHandler) {
        this.context = CliContext.getCurrent();
        this.console = context.consoleIo;
        this.fileParams = new FileParams(context);
        this.exceptionHandler = exceptionHandler;
    }

    protected abstract void run() throws Exception;

    protected boolean expandAtFiles() {
        return true;
    }

    /**
     * Returns 0 after help or a normal run. An ExitException from run prints its message to the
     * error stream when it has one and returns its exit code. Other exceptions propagate to the
     * execution-exception handler installed in runWith.
     */
    public final Integer execute() throws Exception {
        if (helpRequested) {
            printUsage();
        } else {
            try {
                run();
            } catch (ExitException e) {
                if (e.getMessage() != null) {
                    console.printErrorLine(e.getMessage());
                }
                return e.exitCode;
            }
        }
        return 0;
    }

    public final int runWith(String... args) {
        CommandLine instance = new CommandLine(this);
        CliContext context = CliContext.getCurrent();
        // The writers use the context current at this call, which may differ from the one captured
        // by the constructor, and flush automatically on println.
        instance.setOut(new PrintWriter(context.out, true, Charset.defaultCharset()));
        instance.setErr(new PrintWriter(context.err, true, Charset.defaultCharset()));
        instance.setColorScheme(console.getColorScheme());
        instance.setHelpFactory(DefaultSortHelp::new);
        instance.registerConverter(Duration.class, Duration::parse);
        instance.setExpandAtFiles(expandAtFiles());
        // Captured before replacement so the lambda can still delegate to picocli's own handler.
        IExecutionExceptionHandler executionExceptionHandler = instance.getExecutionExceptionHandler();
        // The handler is chosen on each failure: the constructor-supplied one if set, otherwise
        // the previous default.
        instance.setExecutionExceptionHandler((e, commandLine, result) ->
            Optional.ofNullable(exceptionHandler)
                .orElse(executionExceptionHandler)
                .handleExecutionException(e, commandLine, result));
        IParameterExceptionHandler parameterExceptionHandler = instance.getParameterExceptionHandler();
        instance.setParameterExceptionHandler((e, commandLine) -> {
            // Unmatched arguments are each quoted and joined, e.g. foo and --bar print
            // Unrecognised argument(s): "foo" "--bar" on the error writer, then usage on the
            // output writer, and return the command's invalid-input exit code; other parse errors
            // go to the previous handler.
            if (e instanceof UnmatchedArgumentException) {
                UnmatchedArgumentException unmatched = (UnmatchedArgumentException) e;
                String unmatchedArgs = unmatched.getUnmatched()
                    .stream()
                    .map(elem -> "\"" + elem + "\"")
                    .collect(Collectors.joining(" "));
                instance.getErr().println("Unrecognised argument(s): " + unmatchedArgs);
                printUsage();
                return instance.getCommandSpec().exitCodeOnInvalidInput();
            }
            return parameterExceptionHandler.handleParseException(e, commandLine);
        });
        return instance.execute(args);
    }

    public final void executeOrExit(String... args) {
        // A message-less ExitException carries a non-zero code, so an enclosing command's execute
        // returns that code without printing anything more.
        int exitCode = runWith(args);
        if (exitCode != 0) {
            throw ExitException.withExitCode(exitCode);
        }
    }

    protected void printUsage() {
        spec.commandLine().usage(spec.commandLine().getOut());
    }

    @Override
    public Object call() throws Exception {
        return execute();
    }

}
