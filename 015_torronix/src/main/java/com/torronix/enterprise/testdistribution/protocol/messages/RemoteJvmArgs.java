/*
 * Splits a JVM argument list into regular arguments and one optional JDWP debug argument,
 * recognised by its -agentlib:jdwp= or -Xrunjdwp: prefix. The JDWP argument becomes a JdwpArg, an
 * ordered option map that is validated when built through parse, withAddress or withServer. Each
 * with-method returns a new instance and leaves the original unchanged. getAllJvmArgs rebuilds a
 * flat list, putting the regular arguments first and the rendered JDWP argument last.
 */
package com.torronix.enterprise.testdistribution.protocol.messages;

import com.torronix.annotations.Nullable;
import com.torronix.enterprise.java.tuple.Pair;
import com.torronix.enterprise.java.validation.SubjectValidator;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class RemoteJvmArgs {
    private static final String JDWP_DEPRECATED_PREFIX = "-Xrunjdwp:";
    public static final String JDWP_AGENTLIB_PREFIX = "-agentlib:jdwp=";

    /**
     * Shared instance with no regular arguments and no JDWP argument; empty() always returns this
     * same object.
     */
    private static final RemoteJvmArgs EMPTY = new RemoteJvmArgs();

    private final List<String> regularJvmArgs;

    @Nullable
    private final JdwpArg jdwpJvmArg;

    private RemoteJvmArgs() {
        this(Collections.emptyList(), null);
    }

    /**
     * The list is wrapped as an unmodifiable view, not copied. parse always passes a freshly
     * collected list.
     */
    private RemoteJvmArgs(List<String> regularJvmArgs, @Nullable JdwpArg jdwpJvmArg) {
        this.regularJvmArgs = Collections.unmodifiableList(regularJvmArgs);
        this.jdwpJvmArg = jdwpJvmArg;
    }

    public static RemoteJvmArgs empty() {
        return EMPTY;
    }

    /**
     * Walks the input twice. The first pass keeps every non-JDWP argument in order. The second
     * parses one JDWP argument. If several JDWP arguments are present, all of them leave the
     * regular list but only the one findAny returns is kept.
     */
    public static RemoteJvmArgs parse(List<String> jvmArgs) {
        return new RemoteJvmArgs(
            jvmArgs.stream()
                .filter(arg -> !JdwpArg.determineJdwpJvmArgPrefix(arg).isPresent())
                .collect(Collectors.toList()),
            jvmArgs.stream()
                .map(arg -> JdwpArg.determineJdwpJvmArgPrefix(arg)
                    .map(prefix -> Pair.of(prefix, arg))
                    .orElse(null))
                .filter(Objects::nonNull)
                .findAny()
                .map(pair -> JdwpArg.parse(pair.first, pair.second))
                .orElse(null)
        );
    }

    /**
     * Returns a new mutable list, so callers may change it. The JDWP argument is always appended
     * last, so ["-agentlib:jdwp=...", "-Xmx1g"] comes back as ["-Xmx1g", "-agentlib:jdwp=..."].
     */
    public final List<String> getAllJvmArgs() {
        final ArrayList<String> allJvmArgs = new ArrayList<>(regularJvmArgs);
        getJdwpArg()
            .ifPresent(arg -> allJvmArgs.add(arg.toString()));
        return allJvmArgs;
    }

    public Optional<JdwpArg> getJdwpArg() {
        return Optional.ofNullable(jdwpJvmArg);
    }

    /**
     * Reuses the existing regular argument list and replaces only the JDWP argument.
     */
    public RemoteJvmArgs withJdwpArg(JdwpArg jdwpArg) {
        return new RemoteJvmArgs(regularJvmArgs, jdwpArg);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RemoteJvmArgs that = (RemoteJvmArgs) o;
        return Objects.equals(regularJvmArgs, that.regularJvmArgs) &&
            Objects.equals(jdwpJvmArg, that.jdwpJvmArg);
    }

    @Override
    public int hashCode() {
        return Objects.hash(regularJvmArgs, jdwpJvmArg);
    }

    @Override
    public String toString() {
        return "RemoteJvmArgs{" +
            "regularJvmArgs=" + regularJvmArgs +
            ", jdwpJvmArg=" + jdwpJvmArg +
            '}';
    }

    public static class JdwpArg {
        /*
         * Wraps JDWP arg passed to the JVM using -agentlib or -Xrunjdwp.
         * The arg holds multiple comma-separated JDWP options and we follow last-wins approach.
         */
        final static String SUPPORTED_TRANSPORT = "dt_socket";

        private final String prefix;

        /**
         * Insertion-ordered options. The order matters because toString, equals and hashCode all
         * render the options in this order.
         */
        private final Map<String, String> options;

        /**
         * Strips the prefix, splits on commas, then splits each option at its first '='. Every
         * option must contain '=', since pair[1] is read unconditionally. On a duplicate key the
         * later value wins but keeps the key's first position:
         * "suspend=n,transport=dt_socket,suspend=y" gives {suspend=y, transport=dt_socket}.
         */
        static JdwpArg parse(String prefix, String jvmArg) {
            return new JdwpArg(
                prefix,
                Arrays.stream(jvmArg.substring(prefix.length()).split(","))
                    .map(option -> option.split("=", 2))
                    .collect(Collectors.toMap(
                        pair -> pair[0],
                        pair -> pair[1],
                        (key1, key2) -> key2,
                        LinkedHashMap::new
                    ))
            );
        }

        /**
         * The two prefixes cannot both match one argument, so findAny returns the single matching
         * prefix or empty.
         */
        static Optional<String> determineJdwpJvmArgPrefix(String jvmArg) {
            return Stream.of(JDWP_AGENTLIB_PREFIX, JDWP_DEPRECATED_PREFIX)
                .filter(jvmArg::startsWith)
                .findAny();
        }

        /**
         * Builds an agentlib argument with no options and skips validation, which would otherwise
         * fail because transport is absent.
         */
        private JdwpArg() {
            this(JDWP_AGENTLIB_PREFIX, Collections.emptyMap(), false);
        }

        JdwpArg(String prefix, Map<String, String> options) {
            this(prefix, options, true);
        }

        JdwpArg(String prefix, Map<String, String> options, boolean validate) {
            this.prefix = prefix;
            this.options = Collections.unmodifiableMap(options);
            if (validate) {
                validateOptions();
            }
        }

        /**
         * Collects all failed checks before throwing IllegalArgumentException. A missing transport
         * is null, which never equals "dt_socket", so it fails the first check.
         */
        private void validateOptions() {
            SubjectValidator.of(this)
                .check(
                    JdwpArg::getTransport,
                    SUPPORTED_TRANSPORT::equals,
                    transport -> String.format("The 'transport' option must be set to 'dt_socket', but was '%s'", transport)
                )
                .check(
                    JdwpArg::isSuspend,
                    Boolean::booleanValue,
                    __ -> "The 'suspend' option must be set to 'y'"
                )
                .check(
                    JdwpArg::getLaunch,
                    Objects::isNull,
                    __ -> "The 'launch' option is not supported"
                )
                .throwIfErrors(validator -> new IllegalArgumentException(String.format("Invalid JDWP argument for remote debugging (%s): %s", this, validator.isSubjectMissing())));
        }

        /**
         * An absent suspend option counts as "y", so omitting it passes validation.
         */
        private boolean isSuspend() {
            return "y".equals(options.getOrDefault("suspend", "y"));
        }

        public String getTransport() {
            return options.get("transport");
        }

        @Nullable
        private String getLaunch() {
            return options.get("launch");
        }

        @Nullable
        public String getAddress() {
            return options.get("address");
        }

        public JdwpArg withAddress(String address) {
            return with("address", address);
        }

        /**
         * An absent server option counts as "n"; only the exact value "y" is true.
         */
        public boolean isServer() {
            return "y".equals(options.getOrDefault("server", "n"));
        }

        public boolean isQuiet() {
            return "y".equals(options.getOrDefault("quiet", "n"));
        }

        /**
         * An absent timeout or a value of "0" yields empty; "timeout=5000" yields five seconds. A
         * non-numeric value throws IllegalStateException.
         */
        public Optional<Duration> getTimeout() {
            String timeout = options.getOrDefault("timeout", "0");
            try {
                int millis = Integer.parseInt(timeout);
                return millis == 0 ? Optional.empty() : Optional.of(Duration.ofMillis(millis));
            } catch (NumberFormatException e) {
                throw new IllegalStateException("Failed to parse timeout: " + timeout, e);
            }
        }

        public JdwpArg withServer(boolean server) {
            return with("server", server ? "y" : "n");
        }

        /**
         * Copies the options so this instance stays unchanged. put on an existing key keeps its
         * position. The result goes through the validating constructor, so it can throw if the
         * options are invalid.
         */
        private JdwpArg with(String key, String value) {
            Map<String, String> modifiedOptions = new LinkedHashMap<>(options);
            modifiedOptions.put(key, value);
            return new JdwpArg(prefix, modifiedOptions);
        }

        /**
         * A missing or empty address is treated as "0", giving the loopback address with port 0.
         */
        public InetSocketAddress toSocketAddress() {
            return parse(getAddress() == null || getAddress().isEmpty() ? "0" : getAddress());
        }

        private static InetSocketAddress parse(String addressString) {
            // Handles a bare port (bound to loopback), "*:port", "host:port" and "[ipv6]:port"

            String[] address = addressString.split(":(?=[^:]*$)", 2);

            // The regex splits only at the last colon, so "[::1]:5005" gives ["[::1]", "5005"]. A
            // non-numeric port throws NumberFormatException.
            int port = Integer.parseInt(address[address.length - 1]);
            // A bare port such as "5005" binds to the loopback address.
            if (address.length == 1) {
                return new InetSocketAddress(InetAddress.getLoopbackAddress().getHostAddress(), port);
            }

            String host = address[0];
            // "*:5005" gives the wildcard address on that port.
            if ("*".equals(host)) {
                return new InetSocketAddress(port);
            }

            // The square brackets are removed so that InetSocketAddress receives the raw IPv6
            // literal.
            if (host.startsWith("[") && host.endsWith("]")) {
                return new InetSocketAddress(host.substring(1, host.length() - 1), port);
            }

            // InetSocketAddress tries to resolve the host name here.
            return new InetSocketAddress(host, port);
        }

        /**
         * Compares the rendered strings, so the prefix and the option order both count. The same
         * options in a different order are unequal.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            JdwpArg that = (JdwpArg) o;
            return Objects.equals(toString(), that.toString());
        }

        @Override
        public int hashCode() {
            return Objects.hash(toString());
        }

        /**
         * Produces the same shape that parse reads, for example
         * "-agentlib:jdwp=transport=dt_socket,server=y,address=5005".
         */
        @Override
        public String toString() {
            return prefix + options.entrySet().stream()
                .map(entry -> String.join("=", entry.getKey(), entry.getValue()))
                .collect(Collectors.joining(","));
        }
    }
}
