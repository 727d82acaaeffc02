/*
 * Poses a yes-or-no question and returns the answer as a boxed Boolean.
 */
package com.torronix.scan.plugin.internal.logging;

public interface QuestionAsker {

    Boolean askYesNoQuestion(String question);

}
