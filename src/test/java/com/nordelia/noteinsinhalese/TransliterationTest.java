/*
 * Robolectric tests that type on the editor's English keyboard and check the suggestion strip and
 * the note text against a local TransliterationServer. Each test gets a new activity from the
 * field initializers, and the constructor routes the activity's httpClient to that server through
 * a counting interceptor, then switches to the English keyboard. Candidates come back on another
 * thread, so checks on the strip go through awaitFirst, which idles the main looper until the
 * reply is shown.
 */
package com.nordelia.noteinsinhalese;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nordelia.noteinsinhalese.keyboardView.MyKeyboardView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import transliteration.TransliterationServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransliterationTest {
    private final TransliterationServer service;
    private final AtomicInteger requests = new AtomicInteger();
    private final RecordnotepadActivity editor = Robolectric.setupActivity(RecordnotepadActivity.class);
    private final EditText text = editor.findViewById(R.id.main_notepad_text);
    private final MyKeyboardView keys = editor.findViewById(R.id.keyboardView);

    public TransliterationTest() throws Exception {
        service = new TransliterationServer();
        // Counts each request before passing it on; the no-network test reads this count to show
        // that nothing was sent.
        editor.httpClient = service.client().newBuilder().addInterceptor(chain -> {
            requests.incrementAndGet();
            return chain.proceed(chain.request());
        }).build();
        editor.findViewById(R.id.keyboard_option).performClick();
        editor.findViewById(R.id.english_language_keyboard).performClick();
        // saveTypedWord is static, so a word left by an earlier test in the same JVM would carry
        // over without this reset.
        RecordnotepadActivity.saveTypedWord = "";
    }

    @After
    public void stop() {
        service.stop();
    }

    private TextView slot(int id) {
        return editor.findViewById(id);
    }

    /** Waits, a few seconds at most, for the strip to show this first candidate. */
    private void awaitFirst(String candidate) throws InterruptedException {
        // Polls for at most 250 × 20 ms, about five seconds, and idles the main looper each time
        // so that posted UI updates from the reply run.
        for (int i = 0; i < 250 && !slot(R.id.key_0).getText().toString().equals(candidate); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(candidate, slot(R.id.key_0).getText().toString());
    }

    @Test
    public void typedWordFillsTheStripAndACandidateReplacesIt() throws Exception {
        text.setText("මම ගෙදර");
        // Offset 3 falls just after "මම " (two letters and a space), so the typed Latin goes in
        // before "ගෙදර".
        text.setSelection(3);
        Keys.type(keys, "mal");
        assertEquals("මම malගෙදර", text.getText().toString());
        // The server reads "mal" as ම, a with no sign, then l with a virama, giving first "මල්"
        // and then "මළ්".
        awaitFirst("මල්");
        assertEquals("මළ්", slot(R.id.key_1).getText().toString());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.suggestion_strip_hor).getVisibility());

        slot(R.id.key_1).performClick();
        assertEquals("මම මළ් ගෙදර", text.getText().toString());
        // The cursor is 7 after "මම " (3), "මළ්" (3) and the added space (1).
        assertEquals(7, text.getSelectionStart());
        assertEquals(View.GONE, editor.findViewById(R.id.suggestion_strip_hor).getVisibility());

        Keys.type(keys, "amma");
        awaitFirst("අම්ම");
        Keys.press(keys, "space");
        assertEquals("මම මළ් අම්ම ගෙදර", text.getText().toString());
        // "amma" gives අ, then ම with a virama because "ma" is not a sign, then ම, so "අම්ම"; the
        // cursor is 7 + 4 + 1 = 12.
        assertEquals(12, text.getSelectionStart());
    }

    @Test
    public void deleteAsksForTheWordBeforeTheCursor() {
        text.setText("gedara pothk");
        text.setSelection(6);
        Keys.press(keys, "⌫");
        assertEquals("gedar pothk", text.getText().toString());
        // After the backspace, the word before the cursor becomes the word in progress, so
        // suggestions are asked for again.
        assertEquals("gedar", RecordnotepadActivity.saveTypedWord);
    }

    @Test
    public void spaceWithoutCandidatesIsAPlainSpaceAtTheCursor() {
        // Stopping the server first means no candidates arrive, so space cannot pick one.
        service.stop();
        text.setText("ගෙදර");
        Keys.press(keys, "m");
        assertEquals(View.VISIBLE, editor.findViewById(R.id.suggestion_strip_hor).getVisibility());
        Keys.press(keys, "space");
        assertEquals("m ගෙදර", text.getText().toString());
        assertEquals(2, text.getSelectionStart());
        assertEquals("the next word starts afresh", "", RecordnotepadActivity.saveTypedWord);
    }

    @Test
    public void withoutNetworkToastsAndSendsNothing() {
        ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity see no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        Keys.press(keys, "m");
        assertEquals("Turn on internet to get suggestion", ShadowToast.getTextOfLatestToast());
        assertEquals("m", text.getText().toString());
        assertEquals(0, requests.get());
    }
}
