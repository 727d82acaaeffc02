/*
 * Defines the health-check/v1 controller request. The request body is empty, and the response view
 * lists typed health checks, each a Jackson-polymorphic subtype of ResponseCheck. Immutables
 * generates the implementations: the Value.Style names the enclosing class HealthCheck2Impl and
 * gives nested types an Impl suffix. Each view is paired with a HealthChecks type through the type
 * parameters of BuildableValue and ValueBuilder. The request reports itself as idempotent.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.torronix.obfuscation.KeepProperties;

import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Enclosing
@Value.Style(
    typeImmutableNested = "*Impl",
    typeImmutableEnclosing = "*Impl"
)
public final class HealthCheck2 extends ControllerApiRequest<HealthCheck2.HealthCheckRequest, HealthCheck2.HealthResponseView> {

    /**
     * Empty body: the health check takes no parameters.
     */
    @KeepProperties
    public static final class HealthCheckRequest {}

    @JsonValueStyle
    public interface HealthResponseView extends BuildableValue<HealthResponseView, HealthChecks.HealthCheckResponse, HealthResponseView.HealthResponseViewBuilder> {

        Instant timestamp();

        /**
         * Validation requires at least one check and forbids null entries in the list.
         */
        @NotEmpty
        List<@NotNull ResponseCheck> getChecks();

        interface HealthResponseViewBuilder extends ValueBuilder<HealthResponseView, HealthChecks.HealthCheckResponse.ResponseBuilder> {}

        /**
         * Jackson picks the subtype by the type name taken from each subtype's JsonTypeName. A
         * missing name, or one not listed below, falls back to UnknownCheckView, so a payload with
         * an unrecognised check kind still deserializes.
         */
        @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, defaultImpl = UnknownCheckView.class)
        @JsonSubTypes({
            // Versioned names such as StorageCheck_1 and StorageCheck_2 are registered as separate
            // subtypes, so both shapes can be read side by side.
            @JsonSubTypes.Type(value = ReplicationCheckView.class),
            @JsonSubTypes.Type(value = StartupCheckView.class),
            @JsonSubTypes.Type(value = StorageCheckView.class),
            @JsonSubTypes.Type(value = StorageCheck2View.class),
            @JsonSubTypes.Type(value = SecurityCheckView.class),
            @JsonSubTypes.Type(value = SecurityCheck2View.class),
            @JsonSubTypes.Type(value = ConfigCheckView.class),
        })
        interface ResponseCheck {}

        /**
         * Drops every property of an unrecognised check instead of failing on fields it does not
         * declare.
         */
        @JsonIgnoreProperties(ignoreUnknown = true)
        class UnknownCheckView implements ResponseCheck {}

        @JsonImmutableStyle
        @JsonTypeName("ReplicationCheck_1")
        interface ReplicationCheckView extends BuildableValue<ReplicationCheckView, HealthChecks.ReplicationCheck, ReplicationCheckView.ReplicationCheckViewBuilder>, ResponseCheck {

            Optional<String> parentKey();

            Optional<Instant> parentSetAt();

            /**
             * Value.Default supplies false when the attribute is not set, so builders and JSON
             * input may omit it; preemptiveUnsupported works the same way.
             */
            @Value.Default default boolean hasSession() {
                return false;
            }

            @Value.Default default boolean preemptiveUnsupported() {
                return false;
            }

            Optional<Instant> inSyncAt();

            Optional<Instant> errorSince();

            Optional<ParentSignIn.Outcome.SignInFailure> signInFailure();

            Optional<ReplicationErrorType> lastErrorType();

            interface ReplicationCheckViewBuilder extends ValueBuilder<ReplicationCheckView, HealthChecks.ReplicationCheck.ReplicationCheckBuilder> {}

            @KeepProperties
            enum ReplicationErrorType {NETWORK, RPC, OTHER}

        }

        @JsonValueStyle
        @JsonTypeName("StartupCheck_1")
        interface StartupCheckView extends BuildableValue<StartupCheckView, HealthChecks.StartupCheck, StartupCheckView.StartupCheckViewBuilder>, ResponseCheck {

            Duration uptime();

            String dataDir();

            List<StartupWarning> warnings();

            interface StartupCheckViewBuilder extends ValueBuilder<StartupCheckView, HealthChecks.StartupCheck.StartupCheckBuilder> {}

            /**
             * Jackson serializes these constants by name by default, so renaming one changes the
             * wire form.
             */
            enum StartupWarning {

                STARTED_USING_DEPRECATED_CLI,
                USING_DEFAULT_DATA_DIR,
                ACCEPTING_UNTRUSTED_SSL_CERTS,
                USING_SELF_SIGNED_CERT,
                USING_UNOPTIMIZED_SSL,

            }

        }

        @JsonValueStyle
        @JsonTypeName("ConfigCheck_1")
        interface ConfigCheckView extends BuildableValue<ConfigCheckView, HealthChecks.ConfigCheck, ConfigCheckView.ConfigCheckViewBuilder>, ResponseCheck {

            boolean running();

            Optional<ConfigError2> error();

            interface ConfigCheckViewBuilder extends ValueBuilder<ConfigCheckView, HealthChecks.ConfigCheck.ConfigCheckBuilder> {}

        }

        @JsonValueStyle
        @JsonTypeName("StorageCheck_1")
        interface StorageCheckView extends BuildableValue<StorageCheckView, HealthChecks.StorageCheck, StorageCheckView.StorageCheckViewBuilder>, ResponseCheck {

            Optional<Long> effectiveTargetCacheSize();

            Optional<Long> requestedTargetCacheSize();

            Optional<Long> requestedFreeSpaceBufferSize();

            Optional<Long> currentSize();

            Optional<Long> freeSpace();

            interface StorageCheckViewBuilder extends ValueBuilder<StorageCheckView, HealthChecks.StorageCheck.StorageCheckBuilder> {}

        }

        /**
         * Same five size attributes as StorageCheckView, plus effectiveMaxArtifactSize and
         * requestedMaxArtifactSize.
         */
        @JsonValueStyle
        @JsonTypeName("StorageCheck_2")
        interface StorageCheck2View extends BuildableValue<StorageCheck2View, HealthChecks.StorageCheck2, StorageCheck2View.StorageCheck2ViewBuilder>, ResponseCheck {

            Optional<Long> effectiveTargetCacheSize();

            Optional<Long> requestedTargetCacheSize();

            Optional<Long> requestedFreeSpaceBufferSize();

            Optional<Long> currentSize();

            Optional<Long> freeSpace();

            Optional<Long> effectiveMaxArtifactSize();

            Optional<Long> requestedMaxArtifactSize();

            interface StorageCheck2ViewBuilder extends ValueBuilder<StorageCheck2View, HealthChecks.StorageCheck2.StorageCheck2Builder> {}

        }

        @JsonValueStyle
        @JsonTypeName("SecurityCheck_1")
        interface SecurityCheckView extends BuildableValue<SecurityCheckView, HealthChecks.SecurityCheck, SecurityCheckView.SecurityCheckViewBuilder>, ResponseCheck {

            List<SecurityWarning> warnings();

            interface SecurityCheckViewBuilder extends ValueBuilder<SecurityCheckView, HealthChecks.SecurityCheck.SecurityCheckBuilder> {}

            /**
             * Serialized by constant name; SecurityWarning2 repeats these names except
             * CACHE_IS_INACCESSIBLE.
             */
            enum SecurityWarning {

                CACHE_IS_INACCESSIBLE,
                CACHE_IS_INSECURE,
                CACHE_NODE_UI_IS_INSECURE,

            }

        }

        @JsonValueStyle
        @JsonTypeName("SecurityCheck_2")
        interface SecurityCheck2View extends BuildableValue<SecurityCheck2View, HealthChecks.SecurityCheck2, SecurityCheck2View.SecurityCheck2ViewBuilder>, ResponseCheck {

            List<SecurityWarning2> warnings();

            interface SecurityCheck2ViewBuilder extends ValueBuilder<SecurityCheck2View, HealthChecks.SecurityCheck2.SecurityCheck2Builder> {}

            /**
             * With Jackson's default settings, a CACHE_IS_INACCESSIBLE value in a SecurityCheck_2
             * payload fails deserialization, because this enum lacks it.
             */
            enum SecurityWarning2 {

                CACHE_IS_INSECURE,
                CACHE_NODE_UI_IS_INSECURE,

            }

        }

    }

    /**
     * Package-private constructor that passes the versioned request name to ControllerApiRequest.
     */
    HealthCheck2() {
        super("health-check/v1");
    }

    @Override
    public boolean isIdempotent() {
        return true;
    }

}
