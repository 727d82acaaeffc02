package com.torronix.maven.checkstyle;

import org.apache.maven.plugin.Mojo;
import org.codehaus.plexus.configuration.xml.XmlPlexusConfiguration;

import com.torronix.maven.cache.config.ConfigContext;
import com.torronix.maven.cache.config.MojoReflector;

class InlineRulesPropertyExtractor {

    void extract(ConfigContext<Mojo> ctx, MojoReflector reflector) {
        ctx.getAttributes().addLabel("rulesFiles");
        ctx.getInputs().addLabel("checkstyleRulesHeader");

        reflector.property("checkstyleRules", XmlPlexusConfiguration.class)
            .filter(checkstyleRules -> checkstyleRules.getChildCount() > 0)
            .map(checkstyleRules -> checkstyleRules.getChild(0).toString())
            .applyTo(ctx.getInputs());
    }

}
