/*
 * Shows short Snackbar messages after closing the soft keyboard.
 */
package com.ixtabex.communitystaff.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SnackUtils {

    /**
     * Shows text in a Snackbar on view's screen, first hiding the soft keyboard that focus, the
     * view being typed into, may have open, so the message is not covered.
     */
    public static void show(View view, String text, View focus) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With flags 0 the keyboard closes even if the user opened it explicitly; focus must be
        // attached, since its window token picks the window.
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        Snackbar.make(view, text, Snackbar.LENGTH_SHORT).show();
    }
}
