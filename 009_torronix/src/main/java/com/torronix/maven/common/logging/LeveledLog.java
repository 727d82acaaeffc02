/*
 * Logging facade with a level check and a parameterised message call for each of five levels, from
 * trace to error.
 */
package com.torronix.maven.common.logging;

public interface LeveledLog {

    boolean isTraceEnabled();
    boolean isDebugEnabled();
    boolean isInfoEnabled();
    boolean isWarnEnabled();
    boolean isErrorEnabled();

    void trace(String message, Object... params);
    void debug(String message, Object... params);
    void info(String message, Object... params);
    void warn(String message, Object... params);
    void error(String message, Object... params);

}
