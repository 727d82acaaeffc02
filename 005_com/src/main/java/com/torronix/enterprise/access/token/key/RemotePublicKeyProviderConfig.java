/*
 * Settings read under the /remoteAuthPublicKeyProvider root for fetching public keys remotely.
 * Each getter is a default method, so an unset value falls back to the value shown: a five-minute
 * cache duration, a ten-second request timeout and RetryConfig's own defaults.
 */
package com.torronix.enterprise.access.token.key;

import com.torronix.enterprise.buildcachenode.ConfigAnnotation;
import com.torronix.enterprise.buildcachenode.ConfigBuilderType;
import com.torronix.enterprise.buildcachenode.ConfigRoot;
import com.torronix.enterprise.buildcachenode.ConfigType;
import com.torronix.obfuscation.KeepNameAndProperties;
import com.torronix.ratpack.retry.RetryConfig;

import java.time.Duration;

@ConfigAnnotation
@KeepNameAndProperties
@ConfigRoot(path = "/remoteAuthPublicKeyProvider")
public interface RemotePublicKeyProviderConfig extends ConfigType<RemotePublicKeyProviderConfig, ImmutableRemotePublicKeyProviderConfig, ImmutableRemotePublicKeyProviderConfig.Builder> {
  default Duration getKeyCacheDuration() {
    return Duration.ofMinutes(5);
  }

  default Duration getRequestTimeout() {
    return Duration.ofSeconds(10);
  }

  /**
   * Retry settings are not set here and come from whatever defaults RetryConfig defines.
   */
  default RetryConfig getRetryConfig() { return ConfigType.defaults(RetryConfig.class); }

  interface Builder extends ConfigBuilderType<RemotePublicKeyProviderConfig, ImmutableRemotePublicKeyProviderConfig.Builder> {
  }
}
