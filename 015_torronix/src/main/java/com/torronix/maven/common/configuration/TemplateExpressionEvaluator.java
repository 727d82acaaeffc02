/*
 * Implements the Plexus ExpressionEvaluator with Spring's expression language in template mode.
 * The template context becomes the root object of a StandardEvaluationContext, so its public
 * getters and methods can be named directly in expressions. Strings are parsed only when they
 * contain the template prefix.
 */
package com.torronix.maven.common.configuration;

import com.torronix.annotations.Nullable;

import java.io.File;

import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluationException;
import org.codehaus.plexus.component.configurator.expression.ExpressionEvaluator;
import org.springframework.expression.ExpressionException;
import org.springframework.expression.common.TemplateParserContext;
import org.springframework.expression.spel.standard.SpelExpressionParser;
import org.springframework.expression.spel.support.StandardEvaluationContext;

/**
 * Evaluates "#{...}" templates in configuration values against a template context, for example
 * "#{isTrue(env['CI'])}". Values without a template are returned as they are.
 */
public final class TemplateExpressionEvaluator implements ExpressionEvaluator {

    /**
     * Shared by every instance; the parser keeps no per-call state.
     */
    private static final SpelExpressionParser PARSER = new SpelExpressionParser();
    /**
     * Gives the default template delimiters, "#{" and "}".
     */
    private static final TemplateParserContext TEMPLATE = new TemplateParserContext();

    private final StandardEvaluationContext evaluationContext;

    private TemplateExpressionEvaluator(MavenTemplateEvaluationContext context) {
        this.evaluationContext = new StandardEvaluationContext(context);
    }

    public static TemplateExpressionEvaluator of(MavenTemplateEvaluationContext context) {
        return new TemplateExpressionEvaluator(context);
    }

    @Nullable
    @Override
    public Object evaluate(@Nullable String expression) throws ExpressionEvaluationException {
        // A null, or a value like "true" without "#{", comes back unchanged as a String, never
        // converted.
        if (expression == null || !expression.contains(TEMPLATE.getExpressionPrefix())) {
            return expression;
        }
        try {
            // A value that is one template alone returns the expression's own type, such as a
            // Boolean, while text mixed with templates returns a String.
            return PARSER.parseExpression(expression, TEMPLATE).getValue(evaluationContext);
        } catch (ExpressionException e) {
            // Spring's exception is wrapped so callers need catch only the Plexus exception, and
            // the message names the expression that failed.
            throw new ExpressionEvaluationException("Could not evaluate '" + expression + "': " + e.getMessage(), e);
        }
    }

    @Override
    public File alignToBaseDirectory(File file) {
        // Files are returned as they are, never resolved against a base directory.
        return file;
    }
}
