/*
 * Gives the layout a KeyboardView subclass it can inflate by class name through the two-argument
 * view constructor.
 */
package com.nordelia.noteinsinhalese.keyboardView;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The editor's in-app keyboard.
 */
public class MyKeyboardView extends KeyboardView {
    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
