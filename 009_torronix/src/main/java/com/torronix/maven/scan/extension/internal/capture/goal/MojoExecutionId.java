/*
 * Identifies one mojo execution within one project. equals and hashCode rest only on the
 * MojoExecution the id was built from, as judged by that object's equals. hashInto, by contrast,
 * feeds a content hash from the project, plugin, execution id, goal and, recursively, every forked
 * execution. of builds the forked ids eagerly, so each id carries its whole fork tree.
 */
package com.torronix.maven.scan.extension.internal.capture.goal;

import com.torronix.maven.common.execution.GoalExecution;
import com.torronix.maven.extension.internal.dep.com.google.common.base.Objects;
import com.torronix.maven.scan.extension.internal.capture.plugin.PluginId;
import com.torronix.maven.scan.extension.internal.capture.project.ProjectId;
import com.torronix.scan.plugin.internal.hashing.HashSink;
import com.torronix.scan.plugin.internal.hashing.Hashable;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.maven.model.Plugin;
import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.project.MavenProject;

public final class MojoExecutionId implements Hashable {

    /**
     * The source MojoExecution; equals and hashCode use only this field, never the content fields
     * hashed in hashInto.
     */
    private final Object identity;
    private final ProjectId project;
    private final PluginId plugin;
    private final String executionId;
    private final String goal;
    /**
     * Ids for every execution forked by this one, flattened across all fork groups.
     */
    private final List<MojoExecutionId> forkedMojoExecutionIds;

    private MojoExecutionId(Object identity, ProjectId project, PluginId plugin, String executionId, String goal, List<MojoExecutionId> forkedMojoExecutionIds) {
        this.identity = identity;
        this.project = project;
        this.plugin = plugin;
        this.executionId = executionId;
        this.goal = goal;
        this.forkedMojoExecutionIds = forkedMojoExecutionIds;
    }

    public static MojoExecutionId fromGoalExecution(GoalExecution goalExecution) {
        return of(goalExecution.getProject(), goalExecution.getMojoExecution());
    }

    public static MojoExecutionId of(MavenProject mavenProject, MojoExecution mojoExecution) {
        // Flattens the forked-executions map across all its entries and recurses for nested forks
        // with the same project; list order follows the map's iteration order.
        List<MojoExecutionId> forkedMojoExecutionIds = mojoExecution.getForkedExecutions()
            .entrySet()
            .stream()
            .flatMap(entry -> entry.getValue().stream().map(forkedMojoExecution -> of(mavenProject, forkedMojoExecution)))
            .collect(Collectors.toList());
        Plugin plugin = mojoExecution.getPlugin();
        return new MojoExecutionId(
            mojoExecution,
            ProjectId.fromMavenProject(mavenProject),
            PluginId.of(plugin),
            mojoExecution.getExecutionId(),
            mojoExecution.getGoal(),
            forkedMojoExecutionIds);
    }

    public ProjectId getProject() {
        return project;
    }

    public PluginId getPlugin() {
        return plugin;
    }

    public String getExecutionId() {
        return executionId;
    }

    public String getGoal() {
        return goal;
    }

    public List<MojoExecutionId> getForkedMojoExecutionIds() {
        return forkedMojoExecutionIds;
    }

    @Override
    public void hashInto(HashSink spec) {
        project.hashInto(spec);
        plugin.hashInto(spec);
        spec.hashString(executionId);
        spec.hashString(goal);
        // Forked ids are hashed depth first after this id's own fields, so the fork tree
        // contributes to the hash.
        forkedMojoExecutionIds.forEach(forked -> forked.hashInto(spec));
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MojoExecutionId that = (MojoExecutionId) o;
        // Objects.equal tolerates null, though of always passes a MojoExecution.
        return Objects.equal(identity, that.identity);
    }

    public int hashCode() {
        // Agrees with equals because both delegate to identity.
        return identity.hashCode();
    }

    @Override
    public String toString() {
        return "MojoExecutionId{" +
            "project='" + project + '\'' +
            ", plugin=" + plugin +
            ", executionId='" + executionId + '\'' +
            ", goal='" + goal + '\'' +
            ", forkedMojoExecutionIds=" + forkedMojoExecutionIds +
            '}';
    }

}
