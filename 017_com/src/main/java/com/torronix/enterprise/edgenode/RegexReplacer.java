package com.torronix.enterprise.edgenode;

import java.util.function.Function;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class RegexReplacer {

    private RegexReplacer() {
    }

    /**
     * Replaces each match with the formatter's output; when nothing matches, the input string is
     * returned as it is.
     */
    public static String replaceAll(String message, Pattern pattern, Function<? super MatchResult, String> formatter) {
        Matcher m = pattern.matcher(message);
        if (!m.find()) {
            return message;
        }

        StringBuffer value = new StringBuffer(message.length() + 16);
        do {
            // The replacement is quoted so that $ and \ in the output are literal. Example:
            // pattern \d+ on a1b22, with a formatter that wraps the match in <>, gives a<1>b<22>.
            m.appendReplacement(value, Matcher.quoteReplacement(formatter.apply(m.toMatchResult())));
        } while (m.find());
        m.appendTail(value);

        return value.toString();
    }
}
