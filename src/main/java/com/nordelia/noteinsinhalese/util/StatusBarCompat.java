package com.nordelia.noteinsinhalese.util;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {
    /**
     * Makes the status bar over the window translucent, or opaque again; translucent status bars
     * exist from KitKat on.
     */
    public static void setTranslucentStatus(Window window, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (on) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
