/*
 * Checks a mojo's declared properties once analysis has finished and attaches problems to the
 * analysis context as notes. validate first builds a MojoProperties snapshot from the context,
 * then reports declared mojo parameters that no category handles, then reports names that appear
 * in two categories at once. Both checks write through ctx.getDiagnostics().note, which changes
 * the context's cacheability verdict after the snapshot was taken, so the notes show up only in a
 * later buildProperties call.
 */
package com.torronix.maven.extraction.mojo;

import com.torronix.maven.cache.internal.model.MojoProperties;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableMap;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.ImmutableSet;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Iterables;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Sets;
import com.torronix.maven.extension.internal.dep.com.google.common.collect.Streams;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.maven.plugin.MojoExecution;
import org.apache.maven.plugin.descriptor.Parameter;

class PropertyValidator {

    void validate(MojoAnalysisContext ctx) {
        MojoProperties mojoProperties = ctx.buildProperties();

        checkUnhandledParameters(ctx, mojoProperties);
        checkAmbiguousProperties(ctx, mojoProperties);
    }

    /**
     * With four named categories, Sets.combinations yields six unordered pairs; checking stops at
     * the first pair that shares any property name.
     */
    private void checkAmbiguousProperties(MojoAnalysisContext ctx, MojoProperties mojoProperties) {

        // Every pair of property sets is compared; only the first overlap found is reported.
        Map<String, Set<? extends MojoProperties.NamedProperty>> propertySets = ImmutableMap.of(
            "input", Sets.union(mojoProperties.getInputValues(), mojoProperties.getInputFiles()),
            "output", mojoProperties.getOutputs(),
            "localState", mojoProperties.getLocalState(),
            "ignored", mojoProperties.getIgnored()
        );

        Set<Set<Map.Entry<String, Set<? extends MojoProperties.NamedProperty>>>> combinations = Sets.combinations(propertySets.entrySet(), 2);
        for (Set<Map.Entry<String, Set<? extends MojoProperties.NamedProperty>>> combination : combinations) {
            Iterator<Map.Entry<String, Set<? extends MojoProperties.NamedProperty>>> iterator = combination.iterator();
            // Each combination holds exactly two entries, so two calls to next read the pair.
            if (reportOverlap(ctx, iterator.next(), iterator.next())) {
                return;
            }
        }
    }

    private boolean reportOverlap(MojoAnalysisContext ctx, Map.Entry<String, Set<? extends MojoProperties.NamedProperty>> first, Map.Entry<String, Set<? extends MojoProperties.NamedProperty>> second) {
        Set<? extends MojoProperties.NamedProperty> ambiguousProperties = Sets.intersection(first.getValue(), second.getValue());
        if (!ambiguousProperties.isEmpty()) {
            // Names are sorted so the note is stable; for example a name x declared both as input
            // and as output gives "properties were declared both as input and output: [x]", with
            // the category order taken from the pair.
            List<String> sortedProperties = ambiguousProperties.stream()
                .map(MojoProperties.NamedProperty::getName)
                .sorted()
                .collect(Collectors.toList());
            ctx.getDiagnostics().note("properties were declared both as " + first.getKey() + " and " + second.getKey() + ": " + sortedProperties);
            return true;
        }

        return false;
    }

    private void checkUnhandledParameters(MojoAnalysisContext ctx, MojoProperties mojoProperties) {
        // The check runs only when the execution goal is enabled.
        if (mojoProperties.getExecutionGoal().isEnabled()) {
            Set<String> definedParameters = declaredParameterNames(ctx.getMojoExecution());
            Set<String> handledParameters = handledPropertyNames(mojoProperties);

            // A set difference of declared names minus handled names: declared {a, b, c} with only
            // a handled leaves {b, c}, and the note reads "the following parameters were not
            // handled: [b, c]".
            Set<String> unhandledParameters = Sets.difference(definedParameters, handledParameters);
            if (!unhandledParameters.isEmpty()) {
                SortedSet<String> sortedUnhandledParameters = new TreeSet<>(unhandledParameters);
                ctx.getDiagnostics().note("the following parameters were not handled: " + sortedUnhandledParameters);
            }
        }
    }

    private static Set<String> declaredParameterNames(MojoExecution mojoExecution) {
        List<Parameter> parameters = mojoExecution.getMojoDescriptor().getParameters();
        // A mojo descriptor without a parameter list counts as declaring no parameters, so nothing
        // can be unhandled.
        if (parameters == null) {
            return ImmutableSet.of();
        }

        return parameters.stream()
            .map(Parameter::getName)
            .collect(ImmutableSet.toImmutableSet());
    }

    /**
     * Every category counts as handling a name, including ignored and local state, so marking a
     * property as ignored is enough to keep it out of the unhandled report.
     */
    private static Set<String> handledPropertyNames(MojoProperties mojoProperties) {
        return Streams.stream(
                Iterables.concat(
                    mojoProperties.getInputValues(),
                    mojoProperties.getInputFiles(),
                    mojoProperties.getOutputs(),
                    mojoProperties.getIgnored(),
                    mojoProperties.getLocalState()
                )
            )
            .map(MojoProperties.NamedProperty::getName)
            .collect(Collectors.toSet());
    }
}
