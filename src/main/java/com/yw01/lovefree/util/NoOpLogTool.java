/*
 * Implements the logger library's LogTool with empty bodies, so each of its six levels, d through
 * wtf, returns without writing anything.
 */
package com.yw01.lovefree.util;

import com.orhanobut.logger.LogTool;

public class NoOpLogTool implements LogTool {
    @Override
    public void d(String tag, String message) {
    }

    @Override
    public void e(String tag, String message) {
    }

    @Override
    public void w(String tag, String message) {
    }

    @Override
    public void i(String tag, String message) {
    }

    @Override
    public void v(String tag, String message) {
    }

    @Override
    public void wtf(String tag, String message) {
    }
}
