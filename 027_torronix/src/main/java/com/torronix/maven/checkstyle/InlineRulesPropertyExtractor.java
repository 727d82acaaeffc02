package com.torronix.maven.checkstyle;

import org.apache.maven.plugin.Mojo;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;

import com.torronix.maven.mojo.property.MojoContext;
import com.torronix.maven.mojo.property.Reflector;

class InlineRulesPropertyExtractor {

    void extract(MojoContext<Mojo> ctx, Reflector reflector) {
        ctx.valueBuilder().named("rulesFiles");
        ctx.builder().property("checkstyleRulesHeader");

        // An element with no children adds nothing; when there are several, only child 0 counts.
        reflector.getProperty("checkstyleRules", XmlPlexusConfiguration.class)
            .filter(checkstyleRules -> checkstyleRules.getChildCount() > 0)
            .map(checkstyleRules -> checkstyleRules.getChild(0).toString())
            .applyTo(ctx.builder());
    }

}
