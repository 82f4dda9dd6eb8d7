/*
 * Callback through which a view reports a change as an int code.
 */
package com.solvonex.fitment.zqnetutil;

public interface OnViewChangeListener {
    void OnViewChange(int code);
}
