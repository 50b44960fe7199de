/*
 * Replacement for com.orhanobut.logger.LogTool (logger 1.x), which no served logger version has.
 * Only the interface that util.NoOpLogTool implements.
 */
package com.orhanobut.logger;

public interface LogTool {
    void d(String tag, String message);

    void e(String tag, String message);

    void w(String tag, String message);

    void i(String tag, String message);

    void v(String tag, String message);

    void wtf(String tag, String message);
}
