/*
 * Models the kinds of authority a principal can hold as a sealed set of five records: plain names,
 * flagged permissions, roles, projects and an anonymous marker.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.enterprise.auth.data.AuthProjectId;

public sealed interface Authority extends Describable {
    record NamedAuthority(String name) implements Authority {
        public String getName() {
            return name;
        }
    }

    record FlaggedPermission(String name, boolean enabled) implements Authority {
        /**
         * A permission created with only a name starts disabled.
         */
        public FlaggedPermission(String permissionName) {
            this(permissionName, false);
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return enabled;
        }
    }

    record RoleAuthority(String role) implements Authority {
        public String getName() {
            return role;
        }
    }

    record ProjectAuthority(AuthProjectId projectId) implements Authority {
        /**
         * Unlike the other accessors, this getName returns the project id rather than a String.
         */
        public AuthProjectId getName() {
            return projectId;
        }
    }

    record AnonymousAuthority() implements Authority {
        public static final Authority INSTANCE = new AnonymousAuthority();
    }
}
