/*
 * Drives the note editor screen under Robolectric, one fresh editor per test, and checks what a
 * user sees after each tap: dictation into the text, the guards that refuse actions, the in-app
 * keyboard, styling, colour dialogs, clearing, back handling and the side drawer. The click
 * helpers perform a click and then run the main looper's pending work, so anything a click posts
 * is done before the next assertion. Keys and pickFirstSwatch stand in for finger touches on the
 * keyboard and the colour palette.
 */
package com.nordelia.noteinsinhalese;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.SpeechRecognizer;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nordelia.noteinsinhalese.keyboardView.MyKeyboardView;
import com.wooplr.spotlight.SpotlightView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * JUnit builds a new EditorTest for each test method, so each test gets its own editor,
     * already taken through create, start and resume, along with its own note field.
     */
    private final RecordnotepadActivity editor = Robolectric.setupActivity(RecordnotepadActivity.class);
    private final EditText text = editor.findViewById(R.id.main_notepad_text);

    private void click(int id) {
        editor.findViewById(id).performClick();
        // Without idling, work the click posts to the main thread would still be pending when the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks only the decor view's direct children, so a tip counts as shown only when it is
     * attached straight to the window's decor.
     */
    private static boolean hasSpotlight(RecordnotepadActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof SpotlightView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstRunShowsTheTipOverTheRecordButtonOnce() {
        assertTrue(hasSpotlight(editor));
        // A second editor opened within the same test must not show the tip again.
        assertFalse(hasSpotlight(Robolectric.setupActivity(RecordnotepadActivity.class)));
    }

    private static Bundle words(String... words) {
        Bundle bundle = new Bundle();
        // Puts the words under the key a recognition listener reads them from, as one list of
        // candidates.
        bundle.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return bundle;
    }

    @Test
    public void dictationWritesAtTheCursorAndListensUntilStopped() {
        text.setText("අද දවස");
        // The cursor sits after the two letters of the first word, so dictated words must land
        // between the two words.
        text.setSelection(2);
        AudioManager audio = (AudioManager) editor.getSystemService(Context.AUDIO_SERVICE);
        click(R.id.record_button);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.indicationview).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.record_button).getVisibility());

        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        ShadowSpeechRecognizer speech = shadowOf(recognizer);
        assertEquals("si-LK", speech.getLastRecognizerIntent().getStringExtra("android.speech.extra.LANGUAGE"));
        shadowOf(Looper.getMainLooper()).idle();
        speech.triggerOnPartialResults(words("හොඳ"));
        speech.triggerOnPartialResults(words("හොඳ ලස්සන"));
        // The second partial result replaces the first rather than adding to it: "අද" + " හොඳ
        // ලස්සන " + " දවස" gives two spaces before the last word, and the cursor ends after the
        // dictated words but before their trailing space.
        assertEquals("අද හොඳ ලස්සන  දවස", text.getText().toString());
        assertEquals("අද හොඳ ලස්සන".length(), text.getSelectionStart());

        Object state = ReflectionHelpers.callInstanceMethod(speech, "getState");
        // Clearing the shadow's remembered intent means a non-null intent after end of speech
        // proves that listening was started again.
        ReflectionHelpers.setField(state, "recognizerIntent", null);
        speech.triggerOnEndOfSpeech();
        assertNotNull("listening restarts after the end of speech", speech.getLastRecognizerIntent());

        click(R.id.indicationview);
        assertFalse("stopping unmutes the music", audio.isStreamMute(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.record_button).getVisibility());
        // After stopping, neither end of speech nor a no-match error may start listening again, so
        // the intent stays null.
        ReflectionHelpers.setField(state, "recognizerIntent", null);
        speech.triggerOnEndOfSpeech();
        speech.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertNull("stopped: no restart", speech.getLastRecognizerIntent());
    }

    @Test
    public void controlsRefuseWithoutNetworkTextOrWhileRecording() {
        ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = network.getActiveNetworkInfo();
        // A null active network reads as offline; the saved info is put back before recording.
        shadowOf(network).setActiveNetworkInfo(null);
        click(R.id.record_button);
        assertEquals("Turn on the internet", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.record_button).getVisibility());

        click(R.id.bold_option);
        assertEquals("Type or record something", ShadowToast.getTextOfLatestToast());
        click(R.id.save_btn);
        assertEquals("Type something to save", ShadowToast.getTextOfLatestToast());

        shadowOf(network).setActiveNetworkInfo(connected);
        click(R.id.record_button);
        for (int id : new int[]{R.id.keyboard_option, R.id.bold_option, R.id.clear_option, R.id.save_btn, R.id.drawer_img}) {
            // Reset so each assertion sees the toast from this click and not one left from the
            // previous control.
            ShadowToast.reset();
            click(id);
            assertEquals("Stop recording", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(View.GONE, editor.findViewById(R.id.keyboardView_layout).getVisibility());
    }

    @Test
    public void keyboardTypesAtTheCursorAndSwitchesPages() {
        text.setText("අම");
        click(R.id.keyboard_option);
        MyKeyboardView keys = editor.findViewById(R.id.keyboardView);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.keyboardView_layout).getVisibility());
        // Trace: with the cursor at 1 in "අම", ක goes in at the cursor (cursor 2), backspace
        // removes it (cursor 1), space and apostrophe give "අ 'ම" (cursor 3), and the two-char
        // composed letter moves the cursor by two, to 5.
        text.setSelection(1);
        Keys.press(keys, "ක");
        assertEquals("අකම", text.getText().toString());
        assertEquals(2, text.getSelectionStart());
        Keys.press(keys, "⌫");
        assertEquals("අම", text.getText().toString());
        Keys.press(keys, "space");
        Keys.press(keys, "'");
        assertEquals("අ 'ම", text.getText().toString());
        assertEquals(3, text.getSelectionStart());
        Keys.output(keys, "ක්");
        assertEquals("a composed letter leaves the cursor after it", 5, text.getSelectionStart());
        text.setSelection(text.length());
        Keys.press(keys, "↵");
        assertEquals("අ 'ක්ම\n", text.getText().toString());

        // Page keys swap the layout, and Keys.has checks the labels of the layout now shown, so ඛ
        // is found only on the second Sinhala page and q only on the English one.
        Keys.press(keys, "ශෂ");
        assertTrue(Keys.has(keys, "ඛ"));
        Keys.press(keys, "අආ");
        assertTrue(Keys.has(keys, "ක"));
        Keys.press(keys, "ABC");
        assertTrue(Keys.has(keys, "q"));
        // Shift makes the next press give a capital, and the down-arrow key returns to lowercase.
        Keys.press(keys, "⇧");
        Keys.press(keys, "Q");
        assertEquals("අ 'ක්ම\nQ", text.getText().toString());
        Keys.press(keys, "⇩");
        assertTrue(Keys.has(keys, "q"));

        // The panel's own buttons choose layouts too: back to Sinhala, English with the suggestion
        // strip, and plain English, which hides the strip again.
        click(R.id.langauge_keyboard);
        assertTrue(Keys.has(keys, "ක"));
        click(R.id.english_language_keyboard);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.suggestion_strip).getVisibility());
        click(R.id.english_keyboard);
        assertTrue(Keys.has(keys, "q"));
        assertEquals(View.GONE, editor.findViewById(R.id.suggestion_strip).getVisibility());
    }

    @Test
    public void boldItalicAndFontSizeStyleTheNote() {
        text.setText("සටහන");
        click(R.id.bold_option);
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        click(R.id.italic_option);
        assertEquals(Typeface.BOLD_ITALIC, text.getTypeface().getStyle());
        click(R.id.bold_option);
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());
        click(R.id.italic_option);
        assertEquals(Typeface.NORMAL, text.getTypeface().getStyle());
        click(R.id.italic_option);
        assertEquals(Typeface.ITALIC, text.getTypeface().getStyle());

        click(R.id.fontsize_option);
        click(ShadowDialog.getLatestDialog(), R.id.twentytwo_size);
        // Sizes are chosen in sp while getTextSize answers pixels, so 22 is scaled by the
        // display's scaledDensity.
        assertEquals(22 * editor.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        click(R.id.fontsize_option);
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Reopening the dialog must show which size is in use, and only the chosen size takes the
        // highlight colour.
        assertEquals(Color.parseColor("#2D66FF"), ((TextView) sizes.findViewById(R.id.twentytwo_size)).getCurrentTextColor());
        assertEquals(Color.parseColor("#333333"), ((TextView) sizes.findViewById(R.id.twelve_size)).getCurrentTextColor());
    }

    /** Touches the dialog's palette in its first swatch. */
    static void pickFirstSwatch(Dialog dialog) {
        View palette = dialog.findViewById(R.id.rteColorPalette);
        long now = SystemClock.uptimeMillis();
        // Sends only an up event, at (2, 2) near the palette's top-left corner, so the palette
        // must pick a swatch on release with no down event before it.
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 2, 2, 0));
    }

    @Test
    public void colourDialogsPreviewAndApplyOnOk() {
        text.setText("සටහන");
        click(R.id.textcolor_option);
        Dialog dialog = ShadowDialog.getLatestDialog();
        pickFirstSwatch(dialog);
        int picked = ((TextView) dialog.findViewById(R.id.text_opration)).getCurrentTextColor();
        // Picking a swatch only previews it in the dialog; the note keeps its starting colour
        // until OK.
        assertEquals(Color.parseColor("#333333"), text.getCurrentTextColor());
        click(dialog, R.id.btn_ok);
        assertEquals(picked, text.getCurrentTextColor());

        click(R.id.bgcolor_option);
        dialog = ShadowDialog.getLatestDialog();
        pickFirstSwatch(dialog);
        click(dialog, R.id.btn_ok);
        // Both palettes share their first swatch, so the background takes the same colour the text
        // did.
        assertEquals(picked, ((ColorDrawable) text.getBackground()).getColor());

        click(R.id.bgcolor_option);
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.reset_color);
        click(dialog, R.id.btn_ok);
        assertEquals(Color.WHITE, ((ColorDrawable) text.getBackground()).getColor());
    }

    @Test
    public void clearEmptiesTheNoteAndResetsColours() {
        text.setText("සටහන");
        text.setTextColor(Color.RED);
        click(R.id.clear_option);
        // The dialog's negative button (button2) is the one that confirms clearing, and afterwards
        // the text colour is black rather than the starting #333333.
        click(ShadowDialog.getLatestDialog(), android.R.id.button2);
        assertEquals("", text.getText().toString());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
    }

    /** Lets the drawer's slide run to its end, as the frames of a second would. */
    private static void settle(DrawerLayout drawer) {
        for (int frame = 0; frame < 20; frame++) {
            // Twenty steps of 50 ms each; computeScroll moves the drawer's slide on by the elapsed
            // time, as drawing a frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
    }

    @Test
    public void backClosesDrawerThenKeyboardThenAsks() {
        DrawerLayout drawer = editor.findViewById(R.id.drawer_layout);
        text.setText("සටහන");
        click(R.id.keyboard_option);
        // Opened without animation, so the drawer is open at once.
        drawer.openDrawer(Gravity.START, false);
        // Back is handled one layer at a time: first the drawer, then the keyboard panel, then a
        // dialog that asks before leaving a note with text.
        editor.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.keyboardView_layout).getVisibility());
        editor.onBackPressed();
        assertEquals(View.GONE, editor.findViewById(R.id.keyboardView_layout).getVisibility());
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        click(ask, android.R.id.button2);
        assertTrue(editor.isFinishing());

        RecordnotepadActivity empty = Robolectric.setupActivity(RecordnotepadActivity.class);
        // With no text there is nothing to ask about, so back finishes at once.
        empty.onBackPressed();
        assertTrue(empty.isFinishing());
    }

    @Test
    public void drawerItemsAndHowToDialog() {
        click(R.id.drawer_img);
        DrawerLayout drawer = editor.findViewById(R.id.drawer_layout);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        click(R.id.rateus_ly);
        Intent rate = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rating link ends with the app's package as its id query parameter.
        assertTrue(rate.getDataString().endsWith("?id=com.nordelia.noteinsinhalese"));
        click(R.id.shareapps_ly);
        // Sharing goes through a chooser, whose EXTRA_INTENT holds the actual send intent with the
        // app's text.
        Intent share = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Note in Sinhala"));
        click(R.id.privacypolicy_ly);
        assertEquals(PolicyActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

        click(R.id.howtouse_btn);
        Dialog howTo = ShadowDialog.getLatestDialog();
        assertTrue(howTo.isShowing());
        click(howTo, R.id.cancle_btn);
        assertFalse(howTo.isShowing());
    }
}
