package com.nordelia.noteinsinhalese;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/** Taps the in-app keyboards as a finger would. */
final class Keys {
    private Keys() {
    }

    /** Touches down and up in the middle of the key with this label. */
    static void press(KeyboardView view, String label) {
        Keyboard.Key key = find(view, label);
        if (key == null) {
            throw new AssertionError("no key " + label);
        }
        float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(KeyboardView view, String letters) {
        for (char c : letters.toCharArray()) {
            press(view, String.valueOf(c));
        }
    }

    /** Sends a key's output text as the keyboard view does, such as a composed letter of two chars. */
    static void output(KeyboardView view, String text) {
        ReflectionHelpers.<KeyboardView.OnKeyboardActionListener>callInstanceMethod(view, "getOnKeyboardActionListener").onText(text);
    }

    static boolean has(KeyboardView view, String label) {
        return find(view, label) != null;
    }

    private static Keyboard.Key find(KeyboardView view, String label) {
        for (Keyboard.Key key : view.getKeyboard().getKeys()) {
            if (label.contentEquals(key.label)) {
                return key;
            }
        }
        return null;
    }
}
