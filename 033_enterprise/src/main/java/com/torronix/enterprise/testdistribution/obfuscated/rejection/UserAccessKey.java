/*
 * Groups the access-key header name with the user rejection value. That value stores its reason as
 * an enum constant's name together with an optional message.
 */
package com.torronix.enterprise.testdistribution.obfuscated.rejection;

import com.torronix.enterprise.testdistribution.obfuscated.l.c;
import com.torronix.enterprise.testdistribution.obfuscated.l.f;
import com.torronix.obfuscation.KeepProperties;

import java.util.Arrays;

import javax.annotation.Nullable;

import org.immutables.value.Value;

public class UserAccessKey {

    public static final String HTTP_HEADER = "X-User-Access-Key";

@Value.Immutable
@f(e = ImmutableUserRejection.class)
@c(g = ImmutableUserRejection.class)
@KeepProperties
public interface UserRejection {

    /**
     * Stores reason.name(), so getReason returns a plain string that tryParse can turn back into
     * the enum.
     */
    static UserRejection create(RejectionReason reason, @Nullable String message) {
        return ImmutableUserRejection.of(reason.name(), message);
    }

    String getReason();

    @Nullable
    String getMessage();

    public enum RejectionReason {
        ENTITLEMENT_MISSING,
        AUTHENTICATION_REQUIRED,
        KEY_REJECTED,
        PERMISSION_DENIED;

        @Nullable
        public static RejectionReason tryParse(String value) {
            // Matching is exact and case-sensitive: "KEY_REJECTED" parses, while "key_rejected",
            // an unknown value or null returns null.
            return Arrays.stream(values()).filter(v -> v.name().equals(value)).findFirst().orElse(null);
        }
    }

    String CONTENT_TYPE = "application/vnd.gradle.distribution-user-rejection+json";
}

}
