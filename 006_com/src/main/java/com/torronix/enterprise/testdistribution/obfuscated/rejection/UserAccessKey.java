/*
 * Holds the header name for a user access key and the immutable Rejection value. The rejection's
 * reason is kept as a string, so any received reason fits, while Reason lists the known ones.
 */
package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.l.f;
import com.torronix.nullability.Nullable;
import com.torronix.obfuscation.KeepProperties;

import java.util.Arrays;

import org.immutables.value.Value;

public class UserAccessKey {

    public static final String HTTP_HEADER = "X-User-Access-Key";

    @KeepProperties
    @f(e = RejectionImpl.class)
    @com.torronix.enterprise.testdistribution.obfuscated.l.c(g = RejectionImpl.class)
    @Value.Immutable
    public interface Rejection {

        enum Reason {
            ENTITLEMENT_MISSING,
            AUTHENTICATION_REQUIRED,
            KEY_REJECTED,
            PERMISSION_DENIED;

            /**
             * Matches names exactly and case-sensitively, and returns null when nothing matches.
             * For example, KEY_REJECTED gives KEY_REJECTED, while key_rejected or null gives null.
             */
            @Nullable
            public static Reason tryParse(String reason) {
                return Arrays.stream(Reason.values())
                    .filter(r -> r.name().equals(reason))
                    .findFirst()
                    .orElse(null);
            }
        }

        /**
         * Stores reason.name(), so a null reason throws NullPointerException here. The message may
         * be null.
         */
        static Rejection create(Reason reason, @Nullable String message) {
            return RejectionImpl.of(reason.name(), message);
        }

        String CONTENT_TYPE = "application/vnd.gradle.distribution-user-rejection+json";

        String getReason();

        @Nullable String getMessage();

    }

}
