/*
 * Authentication settings for the cache node, read from "/buildCacheNodeAuth" into
 * Immutables-generated values. The top-level value holds one Token group, which holds timeouts, a
 * failure limit, a token lifetime and a nested TokenRetry group. With defaultAsDefault set, each
 * default method acts as the value used when an attribute is not given. Nested groups that are not
 * given fall back to BuildableValue.defaultInstance for their type, so their own defaults apply.
 */
package com.torronix.buildcache.common.node.auth;

import com.torronix.enterprise.edgenode.BuildableValue;
import com.torronix.enterprise.edgenode.ConfigPath;
import com.torronix.enterprise.edgenode.JsonImmutableStyle;
import com.torronix.enterprise.edgenode.ValueBuilder;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryTiming;

import jakarta.validation.constraints.Min;

import java.time.Duration;

import org.immutables.value.Value;

@ConfigPath("/buildCacheNodeAuth")
@JsonImmutableStyle
@Value.Enclosing
@Value.Immutable
@Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeImmutableEnclosing = "Immutable*", typeImmutableNested = "Immutable*", typeBuilder = "Builder", typeInnerBuilder = "*Builder", defaultAsDefault = true)
@KeepNameAndProperties
public interface BuildCacheNodeAuthConfig
    extends BuildableValue<BuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig.Builder> {

    default Token getToken() {
        // Used when no token section is given; the instance comes from
        // BuildableValue.defaultInstance for Token.
        return BuildableValue.defaultInstance(Token.class);
    }

    interface BuildCacheNodeAuthConfigBuilder extends ValueBuilder<BuildCacheNodeAuthConfig, ImmutableBuildCacheNodeAuthConfig.Builder> { }

    @JsonImmutableStyle
    @KeepNameAndProperties
    @Value.Immutable
    @Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeImmutableEnclosing = "Immutable*", typeImmutableNested = "Immutable*", typeBuilder = "Builder", typeInnerBuilder = "*Builder", defaultAsDefault = true)
    interface Token extends BuildableValue<Token, ImmutableBuildCacheNodeAuthConfig.ImmutableToken, ImmutableBuildCacheNodeAuthConfig.ImmutableToken.Builder> {

        // Validation rejects values below 1; the default is 20. With no is/get prefix, this
        // attribute keeps its full method name under the style's get patterns.
        @Min(1)
        default int maxConsecutiveFailuresAllowed() {
            return 20;
        }

        default Duration getConnectTimeout() {
            // Prefixed getters such as this one expose their attribute without "get", here
            // connectTimeout.
            return Duration.ofSeconds(10);
        }

        default Duration getReadTimeout() {
            return Duration.ofSeconds(10);
        }

        default Duration getTokenLifetime() {
            // 24 hours is 86,400 seconds.
            return Duration.ofHours(24);
        }

        interface TokenBuilder extends ValueBuilder<Token, ImmutableBuildCacheNodeAuthConfig.ImmutableToken.Builder> {
        }

        @JsonImmutableStyle
        @KeepNameAndProperties
        @Value.Immutable
        @Value.Style(get = {"is*", "get*"}, typeImmutable = "Immutable*", typeImmutableEnclosing = "Immutable*", typeImmutableNested = "Immutable*", typeBuilder = "Builder", typeInnerBuilder = "*Builder", defaultAsDefault = true)
        interface TokenRetry extends BuildableValue<TokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.Builder>, RetryTiming {

            /**
             * Retry timing for token requests: the first retry waits 10 seconds, and at most 4
             * retries are made.
             */
            @Override
            default Duration initialDelay() {
                return Duration.ofSeconds(10);
            }

            @Override
            default int maxRetries() {
                return 4;
            }

            interface TokenRetryBuilder extends ValueBuilder<TokenRetry, ImmutableBuildCacheNodeAuthConfig.ImmutableTokenRetry.Builder> {
            }

        }

        default TokenRetry getTokenRetry() {
            // Like getToken, falls back to BuildableValue.defaultInstance when no retry section is
            // given.
            return BuildableValue.defaultInstance(TokenRetry.class);
        }
    }

}
