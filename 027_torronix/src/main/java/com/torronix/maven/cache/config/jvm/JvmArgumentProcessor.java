/*
 * Turns the JVM arguments of a command line into recorded cache inputs. process builds a fresh
 * chain of stateful handlers and offers each argument to them in fixed order until one accepts it.
 * It then lets every handler write what it gathered to the context builder. Path-like values are
 * recorded with IGNORED_PATH normalization, system properties are handed as a map to
 * SystemPropertiesCollector, and agent options go through a second chain built the same way.
 * Whatever no specific handler takes is recorded verbatim as "jvmArgs".
 */
package com.torronix.maven.cache.config.jvm;

import com.torronix.maven.caching.goal.CommandLine;
import com.torronix.maven.caching.goal.PredefinedNormalization;
import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableList;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.org.apache.commons.lang3.StringUtils;
import com.torronix.nullability.Nullable;
import com.torronix.enterprise.java.Preconditions;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

/**
 * Records the inputs contributed by a list of JVM arguments in the {@link MojoContext}.
 *
 * Each argument is offered to the handlers in order; the first handler that accepts it consumes it.
 * Once all arguments are processed, every handler records what it collected.
 */
public class JvmArgumentProcessor {
    public void process(MojoContext<CommandLine> context) {
        // Handlers keep state across arguments, so building a new chain per call keeps one command
        // line's values out of another's.
        JvmOptionHandler handler = createHandlers();
        for (String arg : context.getMojo().getArguments()) {
            handler.handle(arg, context);
        }
        // Recording happens only after the loop, so repeated arguments are merged first; two
        // -Xbootclasspath/a options end up in one list.
        handler.finish(context);
    }

    private JvmOptionHandler createHandlers() {
        // Order decides which handler wins, and JvmArgHandler accepts everything so it must stay
        // last. "-XX:+UseG1GC" is rejected by JvmFlagHandler, reaches BootOptionHandler as name
        // "X", is rejected there too and ends up in jvmArgs. "-XX:HeapDumpPath=dump.hprof" is
        // consumed by JvmFlagHandler instead.
        return new CompositeOptionHandler(
            new SplashHandler(),
            new JvmFlagHandler(),
            new BootOptionHandler(),
            new SystemPropertyHandler(),
            new JavaAgentHandler(),
            new JvmArgHandler()
        );
    }

    /**
     * Handles single JVM arguments and records the collected inputs when finished.
     */
    private static interface JvmOptionHandler {
        /**
         * Returns true when the argument was consumed, which stops the composite from offering it
         * to later handlers.
         */
        boolean handle(String argument, MojoContext<?> context);

        void finish(MojoContext<?> context);
    }

    /**
     * Coalesces multiple handlers into a single handler.
     */
    private static final class CompositeOptionHandler implements JvmOptionHandler {
        private final List<JvmOptionHandler> handlers;

        private CompositeOptionHandler(JvmOptionHandler... handlers) {
            this(ImmutableList.copyOf(handlers));
        }

        private CompositeOptionHandler(List<JvmOptionHandler> handlers) {
            this.handlers = handlers;
        }

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            // First match wins; false only when no handler accepted the argument.
            for (JvmOptionHandler h : handlers) {
                if (h.handle(argument, context)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void finish(MojoContext<?> context) {
            // Every handler finishes, including ones that accepted nothing; each checks its own
            // state and records nothing when it is empty.
            for (JvmOptionHandler h : handlers) {
                h.finish(context);
            }
        }
    }

    /**
     * Handles the splash screen flag.
     */
    private static final class SplashHandler implements JvmOptionHandler {
        /**
         * Null until a -splash: argument is seen; a later one replaces an earlier one, so only the
         * last is recorded.
         */
        private String splashPath;

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            if (argument.startsWith("-splash:")) {
                // For "-splash:img/logo.png" this stores "img/logo.png".
                splashPath = argument.substring("-splash:".length());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void finish(MojoContext<?> context) {
            if (splashPath != null) {
                context.builder().includesValue("splash", splashPath)
                    .normalizeWith(PredefinedNormalization.IGNORED_PATH);
            }
        }
    }

    /**
     * Handles a JVM flag that starts with `-XX:`.
     */
    private static final class JvmFlagHandler implements JvmOptionHandler {

        /**
         * Flags named here are consumed without recording anything, so neither their name nor
         * their value reaches jvmArgs; other -XX flags fall through to later handlers.
         */
        private static final Set<String> KNOWN_FLAGS = ImmutableSet.of(
            "ErrorFile",

            // Flightrecorder
            "FlightRecorderOptions",
            "StartFlightRecording",

            // Compiler
            "CompilerDirectivesFile",

            // Archive
            "SharedArchiveFile",
            "SharedArchiveConfigFile",
            "SharedClassListFile",

            // Logging
            "LogFile",

            // Heap memory
            "HeapDumpPath",
            "AllocateHeapAt"
        );

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            if (argument.startsWith("-XX:")) {
                return parseOption(argument, context);
            } else {
                return false;
            }
        }

        private boolean parseOption(String option, MojoContext<?> context) {
            // Splits once at the first "=": "-XX:HeapDumpPath=a=b" gives name "HeapDumpPath" and
            // value "a=b", while "-XX:+UseG1GC" gives name "+UseG1GC" and a null value.
            String[] parts = StringUtils.split(option.substring("-XX:".length()), "=", 2);
            String name = parts[0];
            String value = parts.length < 2 ? null : parts[1];
            return isKnownFlag(name, value, context);
        }

        private boolean isKnownFlag(String name, @Nullable String value, MojoContext<?> context) {
            // Only the name decides; the value and context are not used.
            if (KNOWN_FLAGS.contains(name)) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void finish(MojoContext<?> context) {
            // Nothing needs to be done here
        }
    }

    /**
     * Handles the `-X` options.
     */
    private static final class BootOptionHandler implements JvmOptionHandler {
        /**
         * -Xloggc is consumed without recording anything.
         */
        private static final Set<String> KNOWN_X_OPTIONS = ImmutableSet.of("loggc");

        /**
         * Null until the first bootclasspath option; path entries from every such option are
         * appended in argument order.
         */
        private List<String> bootClasspath;
        private String dockIcon;

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            // This also sees -XX: arguments that JvmFlagHandler rejected; they parse to the name
            // "X", which no branch accepts.
            if (argument.startsWith("-X")) {
                return parseOption(argument, context);
            } else {
                return false;
            }
        }

        private boolean parseOption(String option, MojoContext<?> context) {
            // Splits once at the first ":": "-Xbootclasspath/a:a.jar:b.jar" gives name
            // "bootclasspath/a" and value "a.jar:b.jar". "-Xmx512m" gives name "mx512m" with a
            // null value, which is rejected and later recorded in jvmArgs.
            String[] parts = StringUtils.split(option.substring(2), ":", 2);
            String name = parts[0];
            String value = parts.length < 2 ? null : parts[1];
            return handleOption(name, value, context);
        }

        private boolean handleOption(String name, @Nullable String value, MojoContext<?> context) {
            // A prefix match, so the plain, /a and /p forms all feed the same list.
            if (name.startsWith("bootclasspath")) {
                if (bootClasspath == null) {
                    bootClasspath = new ArrayList<>();
                }
                // The value is split on the platform path separator, ':' on Unix and ';' on
                // Windows; an option without a value makes split return null and requireNonNull
                // throw.
                bootClasspath.addAll(Arrays.asList(Objects.requireNonNull(StringUtils.split(value, File.pathSeparator))));
                return true;
            } else if (name.equals("dock")) {
                // Only "-Xdock:icon=..." is accepted, storing the text after "icon="; other -Xdock
                // values go on to later handlers, and -Xdock without a value throws.
                if (Objects.requireNonNull(value).startsWith("icon=")) {
                    dockIcon = value.substring("icon=".length());
                    return true;
                } else {
                    return false;
                }
            } else {
                // Any other -X name is accepted only if listed, so -Xss1m, parsed as "ss1m", is
                // left for jvmArgs.
                return KNOWN_X_OPTIONS.contains(name);
            }
        }

        @Override
        public void finish(MojoContext<?> context) {
            if (bootClasspath != null) {
                context.builder().includesValue("bootclasspath", bootClasspath)
                    .normalizeWith(PredefinedNormalization.IGNORED_PATH);
            }
            if (dockIcon != null) {
                context.builder().includesValue("dock:icon", dockIcon)
                    .normalizeWith(PredefinedNormalization.IGNORED_PATH);
            }
        }
    }

    /**
     * Handles system properties specified with `-D`.
     */
    private static final class SystemPropertyHandler implements JvmOptionHandler {
        /**
         * Insertion order is kept; a repeated name keeps its first position but takes the last
         * value, and "-Dname" without "=" maps to null.
         */
        private Map<String, String> properties = new LinkedHashMap<>();

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            if (argument.startsWith("-D")) {
                return parseProperty(argument, context);
            } else {
                return false;
            }
        }

        private boolean parseProperty(String property, MojoContext<?> context) {
            // Splits once at the first "=": "-Da=b=c" gives name "a" and value "b=c".
            String[] parts = StringUtils.split(property.substring("-D".length()), "=", 2);
            String name = parts[0];
            String value = parts.length < 2 ? null : parts[1];

            return storeProperty(name, value, context);
        }

        private boolean storeProperty(String name, @Nullable String value, MojoContext<?> context) {
            // Every -D argument is accepted, so none reaches jvmArgs.
            properties.put(name, value);
            return true;
        }

        @Override
        public void finish(MojoContext<?> driver) {
            if (!properties.isEmpty()) {
                // The whole map becomes a nested property "systemProperties" whose sub-context is
                // sorted by SystemPropertiesCollector; nothing is recorded when no -D argument was
                // seen.
                driver.withProperty("systemProperties", properties,
                    subject -> new SystemPropertiesCollector().collect(subject));
            }
        }
    }

    /**
     * Handles JVM arguments that no other handler accepted.
     */
    private static final class JvmArgHandler implements JvmOptionHandler {
        /**
         * Null until the first argument arrives; keeps arguments in their original order.
         */
        private List<String> arguments;

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            if (arguments == null) {
                arguments = new ArrayList<>();
            }
            arguments.add(argument);
            return true;
        }

        @Override
        public void finish(MojoContext<?> context) {
            if (arguments != null) {
                context.builder().propertyValue("jvmArgs", CommandLine.of(arguments));
            }
        }
    }

    /**
     * Handles agents given with `-agentlib:`, `-agentpath:` or `-javaagent:`, each optionally followed by `=options`.
     */
    private static final class JavaAgentHandler implements JvmOptionHandler {
        /**
         * None of the three prefixes is a prefix of another, so at most one matches and findFirst
         * is unambiguous.
         */
        private static final Set<String> AGENT_PREFIXES = ImmutableSet.of("-agentlib:", "-agentpath:", "-javaagent:");

        /**
         * One chain per JavaAgentHandler, so options of all agents accumulate in the same two
         * handlers; the JaCoCo handler sits first because AgentArgsHandler accepts everything.
         */
        private final AgentOptionHandler agentHandler = new CompositeAgentHandler(
            new JacocoAgentHandler(),
            new AgentArgsHandler()
        );

        private List<File> agentPaths;

        @Override
        public boolean handle(String argument, MojoContext<?> context) {
            Optional<String> prefix = AGENT_PREFIXES.stream()
                .filter(argument::startsWith)
                .findFirst();

            if (!prefix.isPresent()) {
                return false;
            }

            if (agentPaths == null) {
                agentPaths = new ArrayList<>();
            }

            // "-javaagent:lib/jacocoagent.jar=destfile=out.exec,append=true" splits into path
            // "lib/jacocoagent.jar" and "destfile=out.exec,append=true". Its comma-separated parts
            // give the pairs destfile/out.exec and append/true.
            String[] agentPathAndArgs = StringUtils.split(argument.substring(prefix.get().length()), "=", 2);
            String agentPath = agentPathAndArgs[0];
            // The path string, not the File, is passed on as the agent name, which is what
            // JacocoAgentHandler matches against.
            agentPaths.add(new File(agentPath));

            if (agentPathAndArgs.length > 1) {
                for (String agentArg : StringUtils.split(agentPathAndArgs[1], ',')) {
                    String[] keyValue = StringUtils.split(agentArg, '=');
                    String key = keyValue[0];
                    // A part without "=" yields a null value.
                    String value = keyValue.length > 1 ? keyValue[1] : null;
                    agentHandler.handle(agentPath, key, value, context);
                }
            }

            return true;
        }

        @Override
        public void finish(MojoContext<?> context) {
            // Agent options from all agents are recorded once, after every argument is seen.
            agentHandler.finish(context);
            if (agentPaths != null) {
                context.builder().includesValue("javaAgents", agentPaths)
                    .normalizeWith(PredefinedNormalization.IGNORED_PATH);
            }
        }
    }

    /**
     * agentName carries the agent's path as written after the prefix; handle returns true when it
     * consumed the option.
     */
    private static interface AgentOptionHandler {
        boolean handle(String agentName, String key, @Nullable String value, MojoContext<?> driver);

        void finish(MojoContext<?> driver);
    }

    private static final class CompositeAgentHandler implements AgentOptionHandler {
        private final List<AgentOptionHandler> handlers;

        private CompositeAgentHandler(AgentOptionHandler... handlers) {
            this(ImmutableList.copyOf(handlers));
        }

        private CompositeAgentHandler(List<AgentOptionHandler> handlers) {
            this.handlers = handlers;
        }

        @Override
        public boolean handle(String agentName, String key, @Nullable String value, MojoContext<?> driver) {
            // First match wins, as in CompositeOptionHandler.
            for (AgentOptionHandler h : handlers) {
                if (h.handle(agentName, key, value, driver)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void finish(MojoContext<?> driver) {
            for (AgentOptionHandler h : handlers) {
                h.finish(driver);
            }
        }
    }

    /**
     * Catch-all for agent options: keys and values are flattened in order, so "a=1,b" adds a, 1,
     * b, and options of different agents share one list.
     */
    private static final class AgentArgsHandler implements AgentOptionHandler {
        private List<String> args;

        @Override
        public boolean handle(String agentName, String key, @Nullable String value, MojoContext<?> driver) {
            if (args == null) {
                args = new ArrayList<>();
            }
            args.add(key);
            if (value != null) {
                args.add(value);
            }
            return true;
        }

        @Override
        public void finish(MojoContext<?> driver) {
            if (args != null) {
                driver.builder().propertyValue("javaAgentArgs", CommandLine.of(args));
            }
        }
    }

    /**
     * Handles the options of a JaCoCo agent. The destination file, the class dump directory and an enabled
     * append option are reported to the diagnostics; all other options are recorded as arguments.
     */
    private static final class JacocoAgentHandler implements AgentOptionHandler {
        private List<String> args;

        @Override
        public boolean handle(String agentName, String key, @Nullable String value, MojoContext<?> context) {
            // Matched by substring of the agent path, so "lib/org.jacoco.agent-runtime.jar"
            // qualifies; options of other agents go on to AgentArgsHandler.
            if (!agentName.contains("jacoco")) {
                return false;
            }

            if (args == null) {
                args = new ArrayList<>();
            }

            switch (key) {
                case "destfile":
                    // destfile and classdumpdir need a value; without one checkNotNull throws.
                    context.propertyBuilder().requireValue("jacoco.destfile", new File(Preconditions.checkNotNull(value)));
                    break;
                case "classdumpdir":
                    context.propertyBuilder().forbidValue("jacoco.classdumpdir", new File(Preconditions.checkNotNull(value)));
                    break;
                case "append":
                    // parseBoolean gives true only for "true" ignoring case, so a missing value or
                    // "false" records nothing.
                    boolean append = Boolean.parseBoolean(value);
                    if (append) {
                        context.propertyBuilder().describeAssignment("jacoco.append", String.valueOf(true));
                    }
                    break;
                default:
                    // Allow all other arguments
                    args.add(key);
                    if (value != null) {
                        args.add(value);
                    }
                    break;
            }

            return true;
        }

        @Override
        public void finish(MojoContext<?> context) {
            if (args != null) {
                // Options other than the three above are recorded here under "jacoco.args",
                // separately from the general javaAgentArgs.
                context.builder().propertyValue("jacoco.args", CommandLine.of(args));
            }
        }
    }
}
