/*
 * Turns the result of Gradle's load-projects build operation into a project structure event.
 * publish registers a finish listener; when the operation ends, buildProjectStructure walks the
 * project tree from the root with ProjectTreeWalker. The walk builds one project model per
 * project, with file refs for its directory and build file. The resulting list is sent through the
 * event sink with the root project's name, using the operation's services.
 */
package com.torronix.scan.plugin.internal.events.projects;

import com.torronix.scan.eventmodel.gradle.ProjectStructure_1_2;
import com.torronix.scan.eventmodel.gradle.fileref.FileRef_1_0;
import com.torronix.scan.eventmodel.gradle.project.Project_2_2;
import com.torronix.scan.plugin.internal.CollectionUtils;
import com.torronix.scan.plugin.internal.fileref.FileRefCache;
import com.torronix.scan.plugin.internal.listeners.operation.ListenerFactory;
import com.torronix.scan.plugin.internal.events.EventSink;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.gradle.initialization.LoadProjectsBuildOperationType;

final class ProjectStructureBuilder {

    static void publish(EventSink eventSink, ListenerFactory operations, FileRefCache fileRefFactory) {
        operations.createListenerFor(LoadProjectsBuildOperationType.class)
            .onFinish((ctx, details, result) -> eventSink.send(ctx.getServices(),
                buildProjectStructure(result.getRootProject(), fileRefFactory, result.getBuildPath())));
    }

    /**
     * Project models come back in depth-first order, each referring to its children by list index;
     * the same build path is copied into every model.
     */
    private static ProjectStructure_1_2 buildProjectStructure(LoadProjectsBuildOperationType.Result.Project rootProject, FileRefCache fileRefFactory, String buildPath) {
        List<? extends Project_2_2> projects = ProjectTreeWalker.walk(rootProject, new ProjectTreeWalker.ProjectVisitor<LoadProjectsBuildOperationType.Result.Project, Project_2_2>() {
            @Override
            Project_2_2 createProject(LoadProjectsBuildOperationType.Result.Project project, List<Integer> children) {
                // getNode normalizes the paths before refs are made, so equal locations written
                // differently map to the same file ref.
                File projectDir = CollectionUtils.fileFromPath(project.getProjectDir());
                File projectBuildFile = CollectionUtils.fileFromPath(project.getBuildFile());

                FileRef_1_0 projectDirRef = fileRefFactory.getNode(projectDir).resolve();
                FileRef_1_0 buildFileRef = fileRefFactory.getNode(projectBuildFile).resolve();
                // A ref is made for the build file even when the file is absent; exists() tells
                // consumers whether it is actually on disk.
                return new Project_2_2(project.getPath(), children, projectDirRef, buildFileRef, projectBuildFile.exists(), buildPath);
            }

            @Override
            Collection<LoadProjectsBuildOperationType.Result.Project> getChildProjects(LoadProjectsBuildOperationType.Result.Project project) {
                // Wrapped read-only so the walker cannot change the project's children; this set's
                // iteration order fixes the child order in the model.
                return Collections.unmodifiableSet(project.getChildren());
            }
        });
        return new ProjectStructure_1_2(rootProject.getName(), projects);
    }


    private ProjectStructureBuilder() {
    }
}
