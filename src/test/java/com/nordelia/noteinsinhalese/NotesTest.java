/*
 * Follows notes from the editor into the saved-notes list and back under Robolectric, building
 * each screen from the intent the previous one started, as navigation would. A note saved in one
 * step stays in the app's database for the rest of that test, so later steps see it in the list.
 * The helpers save notes through the title sheet and its keyboard and read list rows straight from
 * the adapter. The tests check the rename, update, delete, share, rate-on-leave and privacy flows.
 */
package com.nordelia.noteinsinhalese;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.nordelia.noteinsinhalese.keyboardView.MyTitleKeyboardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each call takes the
     * next screen, and the class check fails a test that navigated somewhere else.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Saves a new note from the editor, its title typed on the title keyboard; answers the list. */
    private static MynotepadActivity save(String note, String... titleKeys) {
        RecordnotepadActivity editor = Robolectric.setupActivity(RecordnotepadActivity.class);
        ((EditText) editor.findViewById(R.id.main_notepad_text)).setText(note);
        click(editor.findViewById(R.id.save_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        MyTitleKeyboardView keys = sheet.findViewById(R.id.title_keyboardview);
        // A lone space is refused as blank, and the backspace then empties the title again before
        // the given keys are typed.
        Keys.press(keys, "space");
        click(sheet.findViewById(R.id.btn_ok));
        assertEquals("a blank title is refused", "Add Title", ShadowToast.getTextOfLatestToast());
        Keys.press(keys, "⌫");
        for (String key : titleKeys) {
            Keys.press(keys, key);
        }
        click(sheet.findViewById(R.id.btn_ok));
        // Saving a new note finishes the editor and opens the list.
        assertTrue(editor.isFinishing());
        return next(editor, MynotepadActivity.class);
    }

    /** Types space, apostrophe and a composed letter after the title's first letter; the cursor ends after them. */
    private static void typeAfterFirstLetter(MyTitleKeyboardView keys, EditText title) {
        title.setSelection(1);
        Keys.press(keys, "space");
        Keys.press(keys, "'");
        Keys.output(keys, "ක්");
        // One letter, then space, apostrophe and the two-char composed letter: 1 + 1 + 1 + 2 = 5.
        assertEquals(5, title.getSelectionStart());
    }

    private static View row(MynotepadActivity list, int position) {
        ListView rows = list.findViewById(R.id.list);
        // Builds the row from the adapter with no view to reuse, so its contents come from the
        // adapter's data without laying out the ListView.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void savedNoteIsListedWithItsTitleTextAndColours() {
        RecordnotepadActivity editor = Robolectric.setupActivity(RecordnotepadActivity.class);
        ((EditText) editor.findViewById(R.id.main_notepad_text)).setText("  අද හොඳ දවසක්  ");
        click(editor.findViewById(R.id.textcolor_option));
        Dialog colours = ShadowDialog.getLatestDialog();
        EditorTest.pickFirstSwatch(colours);
        int picked = ((TextView) colours.findViewById(R.id.text_opration)).getCurrentTextColor();
        click(colours.findViewById(R.id.btn_ok));
        click(editor.findViewById(R.id.save_btn));
        Dialog sheet = ShadowDialog.getLatestDialog();
        MyTitleKeyboardView keys = sheet.findViewById(R.id.title_keyboardview);
        Keys.type(keys, "දවස");
        EditText title = sheet.findViewById(R.id.et_title);
        typeAfterFirstLetter(keys, title);
        click(sheet.findViewById(R.id.btn_ok));
        MynotepadActivity list = next(editor, MynotepadActivity.class);

        assertEquals(View.GONE, list.findViewById(R.id.txt_no_option).getVisibility());
        // The list fills its banner container with an ad view.
        assertTrue(((LinearLayout) list.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
        View row = row(list, 0);
        // The title "දවස" with space, apostrophe and "ක්" put after its first letter gives "ද" + "
        // 'ක්" + "වස".
        assertEquals("ද 'ක්වස", text(row, R.id.tv_speech_title));
        assertEquals("අද හොඳ දවසක්", text(row, R.id.tv_speech));
        assertEquals(picked, ((TextView) row.findViewById(R.id.tv_speech)).getCurrentTextColor());
        // No background was chosen, so the row shows white.
        assertEquals(Color.WHITE, ((ColorDrawable) row.findViewById(R.id.tv_speech).getBackground()).getColor());
    }

    @Test
    public void openedNoteIsUpdatedWithItsNewTextAndColour() {
        MynotepadActivity list = save("පරණ", "ක");
        click(row(list, 0).findViewById(R.id.edit_title));
        // Peeking leaves the intent queued so next can still build the editor from it; the extras
        // carry the note, its title and "0" for the untouched text colour.
        Intent open = shadowOf(list).peekNextStartedActivity();
        assertEquals("පරණ", open.getStringExtra("message"));
        assertEquals("ක", open.getStringExtra("title"));
        assertEquals("0", open.getStringExtra("textcolor"));
        RecordnotepadActivity editor = next(list, RecordnotepadActivity.class);
        EditText note = editor.findViewById(R.id.main_notepad_text);
        assertEquals("පරණ", note.getText().toString());

        note.setText("අලුත්");
        click(editor.findViewById(R.id.bgcolor_option));
        Dialog colours = ShadowDialog.getLatestDialog();
        EditorTest.pickFirstSwatch(colours);
        click(colours.findViewById(R.id.btn_ok));
        int background = ((ColorDrawable) note.getBackground()).getColor();
        click(editor.findViewById(R.id.save_btn));
        // A note opened from the list is updated rather than saved anew, with this toast, and the
        // editor closes.
        assertEquals("Text Updated", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());

        View row = row(Robolectric.setupActivity(MynotepadActivity.class), 0);
        assertEquals("අලුත්", text(row, R.id.tv_speech));
        assertEquals(background, ((ColorDrawable) row.findViewById(R.id.tv_speech).getBackground()).getColor());
        // Only the background changed, so the text keeps its default colour.
        assertEquals(Color.parseColor("#333333"), ((TextView) row.findViewById(R.id.tv_speech)).getCurrentTextColor());
    }

    @Test
    public void retitleNeedsATitleAndStoresIt() {
        MynotepadActivity list = save("සටහන", "ක");
        click(row(list, 0).findViewById(R.id.tv_speech_title));
        Dialog sheet = ShadowDialog.getLatestDialog();
        MyTitleKeyboardView keys = sheet.findViewById(R.id.title_keyboardview);
        EditText title = sheet.findViewById(R.id.et_title);
        title.setText("");
        Keys.press(keys, "space");
        click(sheet.findViewById(R.id.btn_ok));
        // Renaming refuses a blank title with its own toast, which differs from the one shown for
        // a new note.
        assertEquals("Enter Title", ShadowToast.getTextOfLatestToast());
        Keys.press(keys, "⌫");
        Keys.type(keys, "මල");
        typeAfterFirstLetter(keys, title);
        click(sheet.findViewById(R.id.btn_ok));
        assertEquals("Title Updated", ShadowToast.getTextOfLatestToast());
        // The list restarts itself after the rename, and "මල" edited as above reads "ම" + " 'ක්" +
        // "ල".
        assertEquals("ම 'ක්ල", text(row(next(list, MynotepadActivity.class), 0), R.id.tv_speech_title));
    }

    @Test
    public void deleteRemovesThatNote() {
        save("පළමු", "ක");
        MynotepadActivity list = save("දෙවන", "ග");
        click(row(list, 0).findViewById(R.id.delete_text));
        // button2 is the answer that confirms deleting.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        MynotepadActivity reloaded = next(list, MynotepadActivity.class);
        assertEquals(1, ((ListView) reloaded.findViewById(R.id.list)).getAdapter().getCount());
        // Rows come ordered by _id, so row 0 was the first note and the second one is left.
        assertEquals("ග", text(row(reloaded, 0), R.id.tv_speech_title));
    }

    @Test
    public void rowsChangedInAnotherScreenAreActedOnByTheirOwnIds() {
        save("පළමු", "ක");
        save("දෙවන", "ග");
        // This list is shown before the other screen deletes a note, so its rows are stale until
        // it comes back.
        ActivityController<MynotepadActivity> shown = Robolectric.buildActivity(MynotepadActivity.class).setup();
        MynotepadActivity other = Robolectric.setupActivity(MynotepadActivity.class);
        click(row(other, 0).findViewById(R.id.delete_text));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));

        // Pause, stop, restart, start and resume is what returning to the screen does; after it,
        // row 0 must be the remaining note, and deleting it must leave the table empty.
        MynotepadActivity list = shown.pause().stop().restart().start().resume().get();
        assertEquals("ග", text(row(list, 0), R.id.tv_speech_title));
        click(row(list, 0).findViewById(R.id.delete_text));
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        assertEquals(View.VISIBLE, next(list, MynotepadActivity.class).findViewById(R.id.txt_no_option).getVisibility());
    }

    @Test
    public void shareSendsTitleAndText() {
        MynotepadActivity list = save("සටහන", "ක");
        click(row(list, 0).findViewById(R.id.share_text));
        Intent chooser = shadowOf(list).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then the note.
        assertEquals("ක\nසටහන", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Presses back on a fresh list and the given rate-us button; answers the list. */
    private static MynotepadActivity leaveWith(int button) {
        MynotepadActivity list = Robolectric.setupActivity(MynotepadActivity.class);
        list.onBackPressed();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Whichever button is pressed, the list finishes.
        click(rate.findViewById(button));
        assertTrue(list.isFinishing());
        return list;
    }

    @Test
    public void leavingTheListAsksToRateUntilNeverTwice() {
        // A note is saved first, since an empty list leaves without asking.
        save("සටහන", "ක");
        // Mode 0 is MODE_PRIVATE, and the same preferences file is read after each leave, so it
        // shows what each answer stored.
        SharedPreferences rater = Robolectric.setupActivity(MynotepadActivity.class).getSharedPreferences("apprater", 0);
        // Trace of the stored values: never sets show_rate to 1; remind me leaves show_rate at 1
        // and show_never at 0; rate now sets show_never to 1 and opens a view intent; never a
        // second time sets shownever, after which leaving asks nothing.
        leaveWith(R.id.di_never);
        assertEquals(1, rater.getInt("show_rate", 0));
        leaveWith(R.id.di_remindme);
        assertEquals(1, rater.getInt("show_rate", 0));
        assertEquals(0, rater.getInt("show_never", 0));
        MynotepadActivity rated = leaveWith(R.id.di_rate_now);
        assertEquals(1, rater.getInt("show_never", 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(rated).getNextStartedActivity().getAction());
        leaveWith(R.id.di_never);
        assertTrue(rater.getBoolean("shownever", false));

        Dialog last = ShadowDialog.getLatestDialog();
        MynotepadActivity list = Robolectric.setupActivity(MynotepadActivity.class);
        list.onBackPressed();
        assertTrue(list.isFinishing());
        // No new dialog was made, so the latest one is still the last rate dialog.
        assertSame(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void emptyListShowsItsLabelAndLeavesAtOnce() {
        MynotepadActivity list = Robolectric.setupActivity(MynotepadActivity.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.txt_no_option).getVisibility());
        click(list.findViewById(R.id.btn_back));
        assertTrue(list.isFinishing());
        // An empty list never shows the rate dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyPolicyShowsItsPageAndBackCloses() throws Exception {
        RecordnotepadActivity editor = Robolectric.setupActivity(RecordnotepadActivity.class);
        click(editor.findViewById(R.id.privacypolicy_ly));
        PolicyActivity policy = next(editor, PolicyActivity.class);
        // The page is loaded from the app's assets.
        assertEquals("file:///android_asset/privacypolicy.html",
                shadowOf((WebView) policy.findViewById(R.id.webViewprivacy)).getLastLoadedUrl());
        // The \A delimiter makes the scanner read the whole asset as one token.
        assertTrue(new Scanner(policy.getAssets().open("privacypolicy.html")).useDelimiter("\\A").next().contains("Privacy policy"));
        click(policy.findViewById(R.id.settingback));
        assertTrue(policy.isFinishing());
    }
}
