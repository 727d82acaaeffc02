package com.torronix.enterprise.testdistribution.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

class PathRewriterTest {

    @Test
    void rewritesBothPathsOfAColonSeparatedList() {
        Path workspace = Paths.get("/workspace/project");
        PathRewriter rewriter = new PathRewriter("/client/project", workspace);

        String rewritten = rewriter.rewrite("/client/project/a.jar:/client/project/b.jar");

        assertEquals(workspace + File.separator + "a.jar:" + workspace + File.separator + "b.jar", rewritten);
    }
}
