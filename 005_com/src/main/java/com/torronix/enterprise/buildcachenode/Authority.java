/*
 * Defines a closed set of authority kinds. Three of them wrap a plain string, and the fourth wraps
 * a project id. In the string kinds, the record component named describe is itself the Described
 * implementation, and getName returns that same string.
 */
package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.data.AuthProjectId;

// Each record's describe() serves as the Described implementation.
public sealed interface Authority extends Described
    permits Authority.StringAuthority, Authority.NameAuthority, Authority.LabelAuthority, Authority.ProjectAuthority {

    record StringAuthority(String describe) implements Authority {
        public String getName() {
            return describe;
        }
    }

    record NameAuthority(String describe) implements Authority {
        public String getName() {
            return describe;
        }
    }

    record LabelAuthority(String describe) implements Authority {
        public String getName() {
            return describe;
        }
    }

    record ProjectAuthority(AuthProjectId projectId) implements Authority {
        public AuthProjectId getName() {
            return projectId;
        }

        /**
         * The project kind has no string component, so describe falls back to the project id's
         * toString.
         */
        public String describe() {
            return projectId.toString();
        }
    }

}
