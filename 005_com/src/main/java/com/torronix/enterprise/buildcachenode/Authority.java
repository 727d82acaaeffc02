package com.torronix.enterprise.buildcachenode;

import com.torronix.enterprise.auth.data.AuthProjectId;

// Each record's component accessor describe() serves as the Described implementation.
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

    record ProjectAuthority(AuthProjectId describe) implements Authority {
        public AuthProjectId getName() {
            return describe;
        }
    }

}
