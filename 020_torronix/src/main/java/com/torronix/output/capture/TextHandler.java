package com.torronix.output.capture;

/**
 * Receives text written to a redirected stream.
 */
public interface TextHandler {

  void text(String text);

}
