/*
 * Immutable settings bound at "/buildCacheNodeAuth" for the node's auth tokens, built through
 * Immutables, whose @Value.Enclosing puts the generated types inside
 * ImmutableBuildCacheNodeAuthConfig. Each setting is a default method, so a value left out of the
 * configuration falls back to the number written here. The top-level object holds one Token
 * section, which in turn holds a TokenRetry section that also serves as a RetryConfig. The
 * Customizer interfaces are typed to each level's generated builder.
 */
package com.torronix.buildcache.node.auth;

import com.torronix.enterprise.config.ConfigPath;
import com.torronix.enterprise.value.ConfigStyle;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.time.Duration;

import javax.validation.constraints.Min;

import org.immutables.value.Value;

@KeepNameAndProperties
@ConfigPath(path = "/buildCacheNodeAuth")
@Value.Enclosing
@ConfigStyle
public interface BuildCacheNodeAuthConfig extends com.torronix.enterprise.value.ConfigObject<BuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig.Builder> {

    /**
     * When no token section is configured, the section's defaults come from ConfigObject.defaults
     * for Token.
     */
    default Token getToken() {
        return com.torronix.enterprise.value.ConfigObject.defaults(Token.class);
    }

    interface Customizer extends com.torronix.enterprise.value.ConfigCustomizer<BuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig.Builder> {
    }

    @KeepNameAndProperties
    @ConfigStyle
    interface Token extends com.torronix.enterprise.value.ConfigObject<BuildCacheNodeAuthConfig.Token, ImmutableBuildCacheNodeAuthConfig.ImmutableToken, ImmutableBuildCacheNodeAuthConfig.ImmutableToken.Builder> {

        /**
         * Validation rejects any value below 1; the default allows 20 tokens.
         */
        @Min(1)
        default int getMaxTokens() {
            return 20;
        }

        default Duration getRequestTimeout() {
            return Duration.ofSeconds(10);
        }

        default Duration getRetryBackoff() {
            return Duration.ofSeconds(10);
        }

        /**
         * A token lasts one day unless this is configured otherwise.
         */
        default Duration getTokenLifetime() {
            return Duration.ofHours(24);
        }

        @KeepNameAndProperties
        @ConfigStyle
        interface TokenRetry extends com.torronix.enterprise.value.ConfigObject<TokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.Builder>, RetryConfig {

            /**
             * Replaces the RetryConfig delay with 10 seconds between retries.
             */
            @Override
            default Duration getDelay() {
                return Duration.ofSeconds(10);
            }

            @Override
            default int getMaxRetries() {
                return 4;
            }

            interface TokenRetryCustomizer extends com.torronix.enterprise.value.ConfigCustomizer<TokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.Builder> {
            }
        }

        interface TokenCustomizer extends com.torronix.enterprise.value.ConfigCustomizer<BuildCacheNodeAuthConfig.Token, ImmutableBuildCacheNodeAuthConfig.ImmutableToken.Builder> {
        }

        default TokenRetry getRetry() {
            return com.torronix.enterprise.value.ConfigObject.defaults(TokenRetry.class);
        }
    }
}
