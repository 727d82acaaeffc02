/*
 * Changes picocli help so the detailed synopsis ignores the comparator it is passed and always
 * uses picocli's default option sort; BaseCommand installs it as the help factory.
 */
package com.torronix.enterprise.edgenode;

import java.util.Comparator;

import picocli.CommandLine.Help;
import picocli.CommandLine.Model;

final class DefaultSortHelp extends Help {

    DefaultSortHelp(Model.CommandSpec commandSpec, ColorScheme colorScheme) {
        super(commandSpec, colorScheme);
    }

    @Override
    public String detailedSynopsis(int synopsisHeadingLength, Comparator<Model.OptionSpec> optionSort, boolean clusterBooleanOptions) {
        return super.detailedSynopsis(synopsisHeadingLength, createDefaultOptionSort(), clusterBooleanOptions);
    }
}
