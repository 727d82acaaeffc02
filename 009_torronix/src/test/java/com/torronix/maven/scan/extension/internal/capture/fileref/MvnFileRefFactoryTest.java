/*
 * Checks how the file reference factory names a file against its roots. The local repository sits
 * inside the workspace, so a file under it is named relative to the repository rather than the
 * workspace. The dot-dot step in its path is normalized away, the workspace itself gets an empty
 * path, and a path outside every root keeps its full absolute path.
 */
package com.torronix.maven.scan.extension.internal.capture.fileref;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torronix.scan.eventmodel.maven.fileref.MvnFileRefRootType_1;
import com.torronix.scan.eventmodel.maven.fileref.MvnFileRef_1_0;

import java.io.File;

import org.junit.jupiter.api.Test;

class MvnFileRefFactoryTest {

    @Test
    void aFileIsNamedUnderTheDeepestRootHoldingIt() {
        // getAbsoluteFile makes the root absolute on every platform, for example by adding the
        // current drive on Windows, so the expected paths match what the factory sees.
        File workspace = new File("/work/project").getAbsoluteFile();
        MvnFileRefFactory factory = MvnFileRefFactory.builder()
            .withWorkspace(workspace)
            .withLocalRepository(new File(workspace, "repo"))
            .create();

        assertEquals(new MvnFileRef_1_0(MvnFileRefRootType_1.MAVEN_LOCAL_REPOSITORY, "org/x/x.jar"), factory.create(new File(workspace, "repo/org/x/../x/x.jar")));
        assertEquals(new MvnFileRef_1_0(MvnFileRefRootType_1.WORKSPACE, "app/pom.xml"), factory.create(new File(workspace, "app/pom.xml")));
        assertEquals(new MvnFileRef_1_0(MvnFileRefRootType_1.WORKSPACE, ""), factory.create(workspace));
        // a sibling whose name only starts like the root's is not under it
        File sibling = new File("/work/project-b/pom.xml").getAbsoluteFile();
        assertEquals(new MvnFileRef_1_0(MvnFileRefRootType_1.ABSOLUTE, sibling.getPath()), factory.create(sibling));
    }
}
