/*
 * Tests whether an entry's project equals the protobuf default Project instance, as it does when
 * no project is set.
 */
package com.torronix.enterprise.edgenode;

import com.torronix.edge.edge2controller.v1.Entry;
import com.torronix.edge.edge2controller.v1.Project;

class DefaultProjectCheck {

    static boolean isDefaultProject(Entry entry) {
        return Project.getDefaultInstance().equals(entry.getProject());
    }

}
