/*
 * When loading a build's projects finishes, converts the resulting project tree into a flat list
 * of project entries. It emits that list with the root project's name as a project structure event
 * stamped with the operation's finish time, and each entry also carries the build path. Each
 * project's directory and build script are normalized and turned into file references through the
 * shared FileRefFactory, whose node cache lets projects under common directories reuse parent
 * nodes.
 */
package com.torronix.scan.plugin.internal.projectstructure;

import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;
import com.torronix.scan.plugin.internal.FileUtils;
import com.torronix.scan.plugin.internal.fileref.FileRefFactory;
import com.torronix.scan.plugin.internal.operations.registry.OperationRegistry;
import com.torronix.scan.plugin.internal.sink.EventSink;

import java.io.File;
import java.util.Collection;
import java.util.List;

import org.gradle.initialization.LoadProjectsBuildOperationType;

final class ProjectStructureEvents {

    static void register(EventSink sink, OperationRegistry operations, FileRefFactory fileRefFactory) {

        operations.forType(LoadProjectsBuildOperationType.class)
            .onFinished((ctx, details, result) -> {
                sink.emit(
                    ctx.getFinishTime(),
                    buildStructure(result.getRootProject(), fileRefFactory, result.getBuildPath())
                );
            });
    }

    private static ProjectStructure_1_2 buildStructure(LoadProjectsBuildOperationType.Result.Project rootProject, FileRefFactory fileRefFactory, String buildPath) {

        // The visitor supplies the tree shape through children and builds each entry once its
        // child indexes are known; indexes holds the positions of the node's direct children in
        // the flat list.
        List<? extends Project_2_2> flatProjects = ProjectTreeFlattener.flatten(rootProject, new ProjectTreeFlattener.ProjectTreeVisitor<LoadProjectsBuildOperationType.Result.Project, Project_2_2>() {

            @Override
            Project_2_2 createNode(LoadProjectsBuildOperationType.Result.Project node, List<Integer> indexes) {
                File projectDirectory = FileUtils.normalize(node.getProjectDir());
                File buildScript = FileUtils.normalize(node.getBuildFile());

                FileRef_1_0 projectDirectoryRef = fileRefFactory.nodeFor(projectDirectory).getModel();
                FileRef_1_0 buildScriptRef = fileRefFactory.nodeFor(buildScript).getModel();

                // Checked against the file system at finish time, so a project whose build script
                // is absent still gets an entry and a file reference, only with this flag false.
                boolean buildFileExists = buildScript.exists();

                return new Project_2_2(node.getPath(), indexes, projectDirectoryRef, buildScriptRef, buildFileExists, buildPath);
            }

            @Override
            Collection<LoadProjectsBuildOperationType.Result.Project> children(LoadProjectsBuildOperationType.Result.Project node) {
                return node.getChildren();
            }
        });

        return new ProjectStructure_1_2(rootProject.getName(), flatProjects);
    }

    private ProjectStructureEvents() {
    }

}
