package com.nordelia.noteinsinhalese.keyboardView;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The in-app keyboard of the title sheet.
 */
public class MyTitleKeyboardView extends KeyboardView {
    public MyTitleKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
