/*
 * Result of checking a credential against a project: Authorized names the project and optional
 * display name, and Rejection is a failure that also renders itself as an HTTP response. The
 * interface is sealed and both permitted types are declared here, which lets switches such as
 * AccessGate's cover them without a default. Rejection instances come only from its constants and
 * createDeactivatedRejection, since its constructor is private.
 */
package com.torronix.enterprise.edgenode;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torronix.enterprise.auth.project.model.ProjectIdentifier;

import io.netty.util.AsciiString;

import java.util.Objects;
import java.util.Optional;

import ratpack.handling.Context;
import ratpack.http.Status;
import ratpack.render.Renderable;

public sealed interface ProjectAuthorization {

    record Authorized(
        ProjectIdentifier projectId,
        Optional<ProjectDisplayName> displayName
    ) implements ProjectAuthorization {
        /**
         * A present display name string is wrapped in ProjectDisplayName; an empty Optional stays
         * empty.
         */
        public static Authorized of(ProjectIdentifier projectId, Optional<String> displayName) {
            return new Authorized(projectId, displayName.map(ProjectDisplayName::new));
        }
    }

    /**
     * Each Rejection pairs an HTTP status with a UserRejection reason and an optional message; the
     * four credential failures, invalid, revoked, expired and deactivated, all use 401 with
     * KEY_REJECTED and differ only in message.
     */
    final class Rejection implements ProjectAuthorization, Renderable {
        /**
         * Entitlement is missing
         */
        public static final Rejection ENTITLEMENT_MISSING = new Rejection(
            Status.FORBIDDEN,
            UserRejection.Reason.ENTITLEMENT_MISSING,
            null
        );

        /**
         * No credential was presented
         */
        public static final Rejection AUTHENTICATION_REQUIRED = new Rejection(
            Status.UNAUTHORIZED,
            UserRejection.Reason.AUTHENTICATION_REQUIRED,
            null
        );


        /**
         * Used both for an unknown credential format and for an invalid credential.
         */
        public static final Rejection CREDENTIAL_INVALID = new Rejection(
            Status.UNAUTHORIZED,
            UserRejection.Reason.KEY_REJECTED,
            "The credential is invalid."
        );

        /**
         * User's credential has been revoked
         */
        public static final Rejection CREDENTIAL_REVOKED = new Rejection(
            Status.UNAUTHORIZED,
            UserRejection.Reason.KEY_REJECTED,
            "Your access key has been revoked."
        );

        /**
         * User's credential has expired
         */
        public static final Rejection CREDENTIAL_EXPIRED = new Rejection(
            Status.UNAUTHORIZED,
            UserRejection.Reason.KEY_REJECTED,
            "Your credential has expired."
        );

        /**
         * Mapped from the controller's UNAUTHORIZED failure reason, and sent with 403, not 401.
         */
        public static final Rejection PERMISSION_DENIED = new Rejection(
            Status.FORBIDDEN,
            UserRejection.Reason.PERMISSION_DENIED,
            null
        );

        public static final Rejection PROJECT_ACCESS_DENIED = new Rejection(
            Status.FORBIDDEN,
            UserRejection.Reason.PROJECT_ACCESS_DENIED,
            "User not associated with given project"
        );

        public static final Rejection PROJECT_ACCESS_REQUIRED = new Rejection(
            Status.FORBIDDEN,
            UserRejection.Reason.PROJECT_ACCESS_REQUIRED,
            "Project ID is missing from build agent"
        );

        /**
         * The only rejection with status 400; AccessGate returns it when RequestProject rejects
         * the ID.
         */
        public static final Rejection INVALID_PROJECT_ID = new Rejection(
            Status.BAD_REQUEST,
            UserRejection.Reason.INVALID_PROJECT_ID,
            "Project ID is invalid or malformed."
        );


        public final Status status;

        public final UserRejection.Reason reason;

        /**
         * Null for ENTITLEMENT_MISSING, AUTHENTICATION_REQUIRED and PERMISSION_DENIED, and passed
         * as is to UserRejection.create.
         */
        @Nullable
        public final String message;

        private Rejection(Status status, UserRejection.Reason reason, @Nullable String message) {
            this.reason = reason;
            this.status = status;
            this.message = message;
        }

        /**
         * Not a constant because the message embeds the access-keys URL, which
         * CredentialAuthorizer builds on each call.
         */
        static Rejection createDeactivatedRejection(String accessKeysUrl) {
            return new Rejection(
                Status.UNAUTHORIZED,
                UserRejection.Reason.KEY_REJECTED,
                "Your access key was deactivated - please visit " + accessKeysUrl + " to reactivate it."
            );
        }


        @Override
        public void render(Context ctx) throws Exception {
            // Sets the status and the vendor JSON content type, then sends the UserRejection
            // serialized by the ObjectMapper taken from the request context, so one must be
            // registered there.
            ctx.getResponse().status(status).contentType(AsciiString.of("application/vnd.gradle.distribution-user-rejection+json"))
                .send(ctx.get(ObjectMapper.class).writeValueAsBytes(UserRejection.create(reason, message)));
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Rejection other = (Rejection) o;

            // Equality is by value, so two deactivated rejections with the same URL are equal,
            // while CREDENTIAL_REVOKED and CREDENTIAL_EXPIRED differ only by message.
            return Objects.equals(status, other.status)
                && reason == other.reason
                && Objects.equals(message, other.message);
        }


        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, keeping the two consistent.
            return Objects.hash(status, reason, message);
        }

    }
}
