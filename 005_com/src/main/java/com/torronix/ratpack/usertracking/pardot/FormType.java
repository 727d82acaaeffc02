/*
 * Supplies the URL path of one form, relative to the form handler base URL.
 */
package com.torronix.ratpack.usertracking.pardot;

public interface FormType {

    String getPath();
}
