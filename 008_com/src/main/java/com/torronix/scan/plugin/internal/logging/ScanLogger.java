/*
 * Console logging contract with a plain method and a cause-carrying method per level, styled
 * output by LogStyle, and checks for whether errors and debug output are enabled.
 */
package com.torronix.scan.plugin.internal.logging;

public interface ScanLogger {

    void info(String msg);

    void infoWithCause(String msg, Throwable e);

    void styled(LogStyle style, String msg);

    void lifecycle(String msg);

    void lifecycleWithCause(String msg, Throwable e);

    void warn(String msg);

    void warnWithCause(String msg, Throwable e);

    void debug(String msg);

    void debugWithCause(String msg, Throwable e);

    boolean isErrorEnabled();

    boolean isDebugEnabled();

    /**
     * StyledScanLogger maps each constant to the Gradle style of the same name.
     */
    enum LogStyle {
        Normal,
        Header,
        UserInput,
        Identifier,
        Description,
        ProgressStatus,
        Success,
        SuccessHeader,
        Failure,
        FailureHeader,
        Info,
        Error
    }

}
