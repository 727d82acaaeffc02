/*
 * Adds only a compile path, empty by default, to the base behaviour.
 */
package org.apache.maven.plugin.compiler;

import java.util.List;

public class CompilerMojo extends AbstractCompilerMojo {
    public List<String> compilePath = List.of();
}
