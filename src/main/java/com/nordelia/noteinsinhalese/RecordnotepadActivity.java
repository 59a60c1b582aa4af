/*
 * Runs a note editor that takes text from speech dictation and from on-screen keyboard views,
 * formats it, and saves it through DataBaseAdapter. Intent extras mark an opened note: they fill
 * the editor and its colors, and a later save updates that row; without them, save asks for a
 * title in a bottom sheet and inserts a new row. Dictation goes from the record control through
 * recordSpeech to the RecognitionListener callbacks. There, onPartialResults rewrites the editor
 * around the cursor, and onEndOfSpeech and onError restart listening while record_state is 0. In
 * the transliterating keyboard mode, the key listener builds saveTypedWord,
 * createTooltipSuggestions sends it to a transliteration endpoint through GoogleTransaltor, and
 * the parsed candidates fill a suggestion strip where a tap or a space commits one. Fields such as
 * record_state, the color flags, the mode flags and saveTypedWord are the state these handlers and
 * callbacks share.
 */
package com.nordelia.noteinsinhalese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.nordelia.noteinsinhalese.Database.DataBaseAdapter;
import com.nordelia.noteinsinhalese.keyboardView.MyKeyboardView;
import com.nordelia.noteinsinhalese.keyboardView.MyTitleKeyboardView;
import com.nordelia.noteinsinhalese.util.StatusBarCompat;
import com.rainliu.colorpicker.ColorPickerListener;
import com.rainliu.colorpicker.ColorPickerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.wooplr.spotlight.SpotlightView;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The activity is its own recognizer listener, and it is also the touch and focus listener of
 * main_notepad_text. onTouch and onFocusChange therefore check which view called them before
 * acting.
 */
public class RecordnotepadActivity extends AppCompatActivity implements RecognitionListener, OnFocusChangeListener, View.OnTouchListener {
    ImageView textcolor_option, bgcolor_option, keyboard_option, bold_option, italic_option, clear_option;
    ImageView fontsize_option;
    ImageView howtouse_btn;
    /**
     * Stays false until the first partial result of an utterance arrives. While it is true,
     * onPartialResults keeps the before and after it captured, so each new hypothesis replaces the
     * previous one instead of being appended to it. onResults sets it back to false.
     */
    public Boolean speechstarted = false;
    /**
     * Editor text to the left and right of the cursor, captured at the first partial result of an
     * utterance. Each later partial result is written between these two strings, so text already
     * in the editor is kept on both sides of the dictated words.
     */
    String before, after;
    DrawerLayout drawer;
    MyKeyboardView dynamic_keyboardView;
    private InterstitialAd interstitialAd;

    RelativeLayout edittext_layout, record_layout;
    AlertDialog alert_dialog;
    ImageView record_button, save_btn, drawer_img, imchar_pressed;
    TextView recording_text;
    RelativeLayout keyboardView_layout;
    String message, title, get_textcolor, get_backgroundcolor;
    LinearLayout rateus_ly, shareapps_ly, privacypolicy_ly;
    /**
     * The one editor that dictation, the main keyboard listener, the suggestion taps and every
     * formatting control read and write.
     */
    EditText main_notepad_text;
    MyTitleKeyboardView title_keyboardview;
    /**
     * Last text sent through a keyboard's onText while english_language_keyboard_option is set.
     * createTooltipSuggestions sends a request only while this is not empty, so a space, enter or
     * delete before the first letter never starts a lookup.
     */
    private String previousPrintedChar = "";
    AVLoadingIndicatorView avLoadingIndicatorView;
    /**
     * Character offset under the last finger-up on the editor or the title field, computed in
     * onTouch and in the title field's touch listener. It holds -1 until the first such touch.
     */
    long touch_offset = -1;
    /**
     * Row id read from the position extra. The save path passes it to the update_ID methods to
     * choose the row to overwrite.
     */
    int userId;
    /**
     * Packed ARGB colors from the two color dialogs. OK applies them to the editor. On save, each
     * one is stored with String.valueOf only when its flag is set, and "0" is stored otherwise.
     */
    int textbackground, textcolor;
    TextView suggestiontext;
    RelativeLayout suggestion_strip;
    HorizontalScrollView suggestion_strip_hor;
    int selection_length;
    Editable text;
    public String currentText;
    /**
     * Package name that resetLayout and createSuggestions use to look up key_N and imkey_N view
     * ids by name with getIdentifier. onCreate sets it before any of that code can run.
     */
    public static String PACKAGE_NAME;
    boolean textbold = false, textitalic = false;
    /**
     * One adapter shared by the update path and the insert path of the save handler.
     */
    DataBaseAdapter speechsqldata;
    private Intent recognizer_intent;
    private SpeechRecognizer speech;
    /**
     * detial_keyboard is the main keyboard's starting layout for the current mode, and
     * keyboard_title is the save sheet's. The layout switch codes in the listeners build new
     * Keyboard objects instead of reusing these.
     */
    Keyboard detial_keyboard, keyboard_title;
    /**
     * Static holder for the slot last looked up in createSuggestions' hiding loop. After a full
     * pass it holds key_7.
     */
    public static TextView key;
    private TextView key_0, key_1, key_2, key_3, key_4, key_5, key_6, key_7;
    /**
     * One flag per size in the font dialog. A size tap sets its own flag and clears the other
     * eight, so at most one is true at a time. All start false, so the dialog highlights nothing
     * until a size has been picked.
     */
    Boolean twelve_size_option = false, fourteen_size_option = false, sixteen_size_option = false, eighteen_size_option = false, twenty_size_option = false, twentytwo_size_option = false, twentyfour_size_option = false, twentysix_size_option = false, twentyeight_size_option = false;
    /**
     * Static flag. It is set true by the codes that switch to the second layouts (sinhala2,
     * english2), and false by the codes for the first layouts and by each mode tab.
     */
    public static Boolean shiftpressed = false;
    TextView langauge_keyboard, english_language_keyboard, english_keyboard;
    /**
     * Keyboard mode. Each mode tab and keyboard_option make exactly one of these true.
     * CustomKeyboardOpen loads a layout from them. Only english_language_keyboard_option turns on
     * word tracking and suggestion requests in onText and onKey.
     */
    boolean langauge_keyboard_option = false, english_language_keyboard_option = false, english_keyboard_option = false;
    /**
     * Set true only by OK in the text color dialog. After that, save stores textcolor instead of
     * "0", and both color dialogs start their previews from textcolor.
     */
    Boolean textcolorcliked = false;
    /**
     * Set true only by OK in the background color dialog. After that, save stores textbackground
     * instead of "0", and both dialogs start the card preview from textbackground.
     */
    Boolean textbackgroundcolorcliked = false;
    /**
     * Letters of the word being typed in the transliterating mode. onText appends each key's text.
     * A space, a committed suggestion and hidecustomkeyboard clear it, and enter or delete
     * recompute it from the editor. createTooltipSuggestions sends it trimmed and URI-encoded.
     */
    public static String saveTypedWord = "";
    /**
     * Candidates parsed from the latest successful response; each parse replaces the whole list.
     * It is null until the first parse. A space commits entry 0 while the strip is visible.
     */
    ArrayList<String> suggetionlist;
    /**
     * One OkHttp client shared by every suggestion request. Its blocking calls run only inside
     * doInBackground, off the main thread.
     */
    OkHttpClient httpClient;
    Boolean main_notepad_text_option=false;
    // 0 while recording, 1 otherwise
    private int record_state = 1;
    /**
     * Binds every view and listener, reads an opened note from the extras, and sets up the
     * recognizer and keyboards. Listener bodies run only after onCreate returns, so they can use
     * views such as keyboardView_layout that are found further down. Code that runs during
     * onCreate itself, such as the extras block, can only use views found above it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recordnotepad);
        // The screen stays on for the activity's whole life. SOFT_INPUT_STATE_ALWAYS_HIDDEN keeps
        // the system keyboard hidden on entry, so input comes from the custom keyboard views.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        httpClient = new OkHttpClient();
        // The interstitial is requested here. It is shown only after a new note is inserted, and
        // only if it has loaded by then; onDestroy destroys it.
        interstitialAd = new InterstitialAd(RecordnotepadActivity.this, getString(R.string.interstitial));
        interstitialAd.loadAd();


        PACKAGE_NAME = getPackageName();
        edittext_layout = (RelativeLayout) findViewById(R.id.edittext_layout);
        record_layout = (RelativeLayout) findViewById(R.id.record_layout);
        // The adapter is opened for writing once here and stays open for the update path on save.
        // The insert path opens it again and closes it right after inserting, and onDestroy closes
        // it as well.
        speechsqldata = new DataBaseAdapter(this);
        speechsqldata.openToWrite();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title and navigation icon are removed from the toolbar, and drawer_img opens the
        // drawer instead.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationIcon(null);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);


        drawer_img = (ImageView) findViewById(R.id.drawer_img);
        drawer_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While recording (record_state 0), this control and the other editing controls
                // only show a toast. The custom keyboard is closed before the drawer or a dialog
                // opens.
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        // Action Bar Drawer Toggle
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.app_name, R.string.app_name) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            public void onDrawerOpened(View drawerView) {
                // Code here will execute once drawer is opened
                super.onDrawerOpened(drawerView);
            }

        };
        drawer.addDrawerListener(toggle);

        // With the indicator turned off, the toggle draws no navigation icon, but it stays
        // registered as a drawer listener.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.syncState();


        main_notepad_text = (EditText) findViewById(R.id.main_notepad_text);

        howtouse_btn = (ImageView) findViewById(R.id.howtouse_btn);
        howtouse_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    // alert_dialog is one field shared by every dialog this activity builds. Each
                    // dialog's cancel and OK handlers dismiss whatever the field holds when they
                    // run, which is the dialog most recently shown.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordnotepadActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.how_to_use_dialog, null);
                    ImageView cancle_btn = (ImageView) dialogView.findViewById(R.id.cancle_btn);
                    cancle_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert_dialog.dismiss();
                        }
                    });
                    dialogBuilder.setView(dialogView);
                    alert_dialog = dialogBuilder.create();
                    alert_dialog.show();
                }
            }
        });


        // Extras mean an existing note was opened. message also decides two later branches: when
        // it is non-null, save updates row userId instead of asking for a title, and the first-run
        // spotlight is skipped.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            message = extras.getString("message");
            title = extras.getString("title");
            userId = extras.getInt("position");

            get_textcolor = extras.getString("textcolor");
            get_backgroundcolor = extras.getString("backgroundcolor");

            main_notepad_text.setText(message);
            // Colors arrive as strings. "0" selects the defaults; anything else is the decimal
            // form of a packed color, as written by String.valueOf on save. For example, opaque
            // red is stored as "-65536" and parses back to 0xFFFF0000. A null color extra or an
            // unparsable value throws, the exception is caught and ignored, and the color steps
            // after it are skipped.
            try {
                if (get_textcolor.equals("0")) {
                    main_notepad_text.setTextColor(Color.parseColor("#333333"));
                } else {
                    main_notepad_text.setTextColor(Integer.parseInt(get_textcolor));
                }
                if (get_backgroundcolor.equals("0")) {
                    main_notepad_text.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    main_notepad_text.setBackgroundColor(Integer.parseInt(get_backgroundcolor));
                }} catch (Exception e) {

                }

        }

        suggestiontext = (TextView) findViewById(R.id.suggestiontext);

        suggestion_strip = (RelativeLayout) findViewById(R.id.suggestion_strip);
        suggestion_strip_hor = (HorizontalScrollView) findViewById(R.id.suggestion_strip_hor);
        imchar_pressed = (ImageView) findViewById(R.id.imchar_pressed);


        // The eight suggestion slots. createSuggestions fills them left to right from the
        // candidate list and hides the ones it does not need.
        key_0 = (TextView) findViewById(R.id.key_0);
        key_1 = (TextView) findViewById(R.id.key_1);
        key_2 = (TextView) findViewById(R.id.key_2);
        key_3 = (TextView) findViewById(R.id.key_3);
        key_4 = (TextView) findViewById(R.id.key_4);
        key_5 = (TextView) findViewById(R.id.key_5);
        key_6 = (TextView) findViewById(R.id.key_6);
        key_7 = (TextView) findViewById(R.id.key_7);

        key_0.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping a suggestion replaces the word being typed: the text from the last space
                // before the cursor up to the cursor becomes the suggestion plus a space. Text
                // after the cursor is kept, and the cursor ends right after the inserted space.
                // With "see you tomor" before the cursor and key text "tomorrow", that part
                // becomes "see you tomorrow ".
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_0.getText() + " ";

                // lastIndexOf gives -1 when there is no space. The typed word then starts the
                // text, and the suggestion replaces it there.
                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());
                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });

        // key_1 to key_7 each repeat key_0's word replacement, using their own text.
        key_1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_1.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_2.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_3.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_4.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_5.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_6.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);
            }
        });
        key_7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int position = main_notepad_text.getSelectionStart();
                String sentence = main_notepad_text.getText().toString().substring(0, position);
                String newString = key_7.getText() + " ";

                main_notepad_text.getText().replace(sentence.lastIndexOf(" ") + 1, position, newString);
                main_notepad_text.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                saveTypedWord = "";
                suggestionStripEnabled(false);

            }
        });


        langauge_keyboard = (TextView) findViewById(R.id.langauge_keyboard);
        english_language_keyboard = (TextView) findViewById(R.id.english_language_keyboard);
        english_keyboard = (TextView) findViewById(R.id.english_keyboard);

        // Each mode tab highlights itself with the darker color, paints the other two tabs with
        // the lighter one, returns to the unshifted layout and reopens the keyboard through
        // CustomKeyboardOpen. Only the transliterating tab shows the suggestion strip.
        langauge_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                suggestion_strip.setVisibility(View.GONE);
                shiftpressed = false;
                langauge_keyboard.setBackgroundColor(Color.parseColor("#c4310c"));
                english_language_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                english_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                langauge_keyboard_option = true;
                english_language_keyboard_option = false;
                english_keyboard_option = false;

                CustomKeyboardOpen();
            }
        });


        english_language_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                suggestion_strip.setVisibility(View.VISIBLE);
                shiftpressed = false;
                langauge_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                english_language_keyboard.setBackgroundColor(Color.parseColor("#c4310c"));
                english_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                langauge_keyboard_option = false;
                english_language_keyboard_option = true;
                english_keyboard_option = false;
                CustomKeyboardOpen();

            }
        });


        english_keyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                suggestion_strip.setVisibility(View.GONE);
                shiftpressed = false;
                langauge_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                english_language_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                english_keyboard.setBackgroundColor(Color.parseColor("#c4310c"));
                langauge_keyboard_option = false;
                english_language_keyboard_option = false;
                english_keyboard_option = true;


                CustomKeyboardOpen();
            }
        });

        // The loading indicator doubles as the stop control while recording. The record handler
        // hides record_button and shows this view in its place.
        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.indicationview);
        keyboardView_layout = (RelativeLayout) findViewById(R.id.keyboardView_layout);
        recording_text = (TextView) findViewById(R.id.recording_text);

        rateus_ly = (LinearLayout) findViewById(R.id.rateus_ly);
        rateus_ly.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawers();
                // Opens this package's store listing with ACTION_VIEW. The drawer is closed first,
                // so it is shut when the user returns.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });

        shareapps_ly = (LinearLayout) findViewById(R.id.shareapps_ly);
        shareapps_ly.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawers();
                // Sends a plain-text message with the app name and the store link through a
                // chooser, so the user picks the app that receives it.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share using"));
            }
        });

        privacypolicy_ly = (LinearLayout) findViewById(R.id.privacypolicy_ly);
        privacypolicy_ly.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawers();
                // Opens the policy screen as a separate activity, after closing the drawer.
                Intent intent = new Intent(RecordnotepadActivity.this, PolicyActivity.class);
                startActivity(intent);
            }
        });

        // One recognizer lives for the whole activity, with the activity as its listener, and
        // onDestroy destroys it. recognizer_intent is built once and reused for every start and
        // restart.
        speech = SpeechRecognizer.createSpeechRecognizer(this);
        speech.setRecognitionListener(this);
        recognizer_intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Free-form model for the language tag si-LK. Partial results are on, so onPartialResults
        // can write text while the user speaks. It asks for at most 5 hypotheses, sets a 1000 ms
        // minimum input length, and passes a dictation flag by its raw key string.
        recognizer_intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        recognizer_intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "si-LK");
        recognizer_intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        recognizer_intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 1000);
        recognizer_intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        recognizer_intent.putExtra("android.speech.extra.DICTATION_MODE", true);


        /*CUSTOM KEYBOARD START*/
        dynamic_keyboardView = (MyKeyboardView) findViewById(R.id.keyboardView);
        // The editor's touch, focus and click listeners all hide the system keyboard, and
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS turns off the system suggestion bar. As a result, text
        // reaches the editor only from the custom keyboard, the suggestion taps and dictation.
        // EditorClickListener stores the keyboard view it is given but only calls hideKeyboard.
        main_notepad_text.setOnTouchListener(this);

        main_notepad_text.setOnFocusChangeListener(this);
        main_notepad_text.setInputType(main_notepad_text.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        main_notepad_text.setOnClickListener(new EditorClickListener(dynamic_keyboardView));


        keyboard_option = (ImageView) findViewById(R.id.keyboard_option);
        keyboard_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    // The editor is made focusable and focused before the keyboard opens, and
                    // CustomKeyboardOpen then moves its cursor to the end. The mode goes back to
                    // the first tab, and any pending typed word is dropped.
                    main_notepad_text.setFocusableInTouchMode(true);
                    main_notepad_text.requestFocus();
                    langauge_keyboard_option = true;
                    english_language_keyboard_option = false;
                    english_keyboard_option = false;
                    suggestion_strip.setVisibility(View.GONE);
                    saveTypedWord = "";
                    langauge_keyboard.setBackgroundColor(Color.parseColor("#c4310c"));
                    english_language_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                    english_keyboard.setBackgroundColor(Color.parseColor("#FF552B"));
                    CustomKeyboardOpen();
                    // The margin is set 10 ms later, reading keyboardView_layout.getHeight() at
                    // that moment, which gives edittext_layout a bottom margin equal to the
                    // keyboard's height. These WRAP_CONTENT params replace the weighted ones, and
                    // hidecustomkeyboard puts the weighted ones back.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(0, 0, 0, keyboardView_layout.getHeight());
                            edittext_layout.setLayoutParams(params);
                        }
                    }, 10);

                }

            }
        });

        bold_option = (ImageView) findViewById(R.id.bold_option);
        bold_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    // Bold, italic, both color dialogs and clear all refuse an empty editor with a
                    // toast. The font size dialog and the guide do not check for text.
                    if (main_notepad_text.getText().toString().length() == 0) {

                        Toast.makeText(RecordnotepadActivity.this, "Type or record something", Toast.LENGTH_SHORT).show();
                    } else {

                        // Bold toggles on its own, and italic stays as it is. The style applies to
                        // the whole editor, not to a selection.
                        if (!textbold) {
                            textbold = true;
                        } else {
                            textbold = false;
                        }
                        // The style flags combine bitwise: BOLD is 1 and ITALIC is 2. Bold plus
                        // italic gives 3, which is BOLD_ITALIC, and both off gives NORMAL, which
                        // is 0.
                        main_notepad_text.setTypeface(Typeface.DEFAULT, (textbold ? Typeface.BOLD : Typeface.NORMAL) | (textitalic ? Typeface.ITALIC : Typeface.NORMAL));
                    }
                }

            }
        });

        italic_option = (ImageView) findViewById(R.id.italic_option);
        italic_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    if (main_notepad_text.getText().toString().length() == 0) {

                        Toast.makeText(RecordnotepadActivity.this, "Type or record something", Toast.LENGTH_SHORT).show();
                    } else {
                        // Italic toggles on its own, and bold stays as it is.
                        if (!textitalic) {
                            textitalic = true;
                        } else {
                            textitalic = false;
                        }
                        // Uses the same combination as bold, so turning italic on for bold text
                        // gives 3, BOLD_ITALIC.
                        main_notepad_text.setTypeface(Typeface.DEFAULT, (textbold ? Typeface.BOLD : Typeface.NORMAL) | (textitalic ? Typeface.ITALIC : Typeface.NORMAL));

                    }

                }
            }
        });

        bgcolor_option = (ImageView) findViewById(R.id.bgcolor_option);
        bgcolor_option.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    if (main_notepad_text.getText().toString().length() == 0) {

                        Toast.makeText(RecordnotepadActivity.this, "Type or record something", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both color dialogs inflate the same textcolor_layout.
                        // textbackground_card previews the background and text_opration previews
                        // the text color, each starting from the last color applied with OK.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordnotepadActivity.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.textcolor_layout, null);
                        TextView dialog_title = (TextView) dialogView.findViewById(R.id.tv_title);
                        dialog_title.setText("Background color");
                        final CardView textbackground_card = (CardView) dialogView.findViewById(R.id.textbackground_card);

                        ImageView cancle_btn = (ImageView) dialogView.findViewById(R.id.cancle_btn);
                        cancle_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_dialog.dismiss();
                            }
                        });
                        final TextView text_opration = (TextView) dialogView.findViewById(R.id.text_opration);
                        if (textbackgroundcolorcliked) {
                            textbackground_card.setCardBackgroundColor(textbackground);

                        }
                        if (textcolorcliked) {
                            text_opration.setTextColor(textcolor);

                        }

                        ImageView reset_color = (ImageView) dialogView.findViewById(R.id.reset_color);

                        // Reset only changes the pending background and its preview to white. The
                        // editor changes only when OK is pressed.
                        reset_color.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textbackground = Color.parseColor("#ffffff");
                                textbackground_card.setCardBackgroundColor(Color.parseColor("#ffffff"));

                            }
                        });


                        ColorPickerView rteColorPalette = (ColorPickerView) dialogView.findViewById(R.id.rteColorPalette);
                        if (textbackgroundcolorcliked) {
                            rteColorPalette.setColor(textbackground);
                        }
                        if (textcolorcliked) {
                            rteColorPalette.setColor(textbackground);
                        }

                        // Each pick writes textbackground at once and updates the preview. Only OK
                        // copies it to the editor and sets textbackgroundcolorcliked. Cancel
                        // closes the dialog and leaves the picked value in textbackground.
                        ColorPickerListener colorPickerListener = new ColorPickerListener() {
                            @Override
                            public void onPickColor(int theColor) {
                                textbackground = theColor;
                                textbackground_card.setCardBackgroundColor(theColor);
                            }
                        };

                        TextView btn_ok = (TextView) dialogView.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textbackgroundcolorcliked = true;
                                main_notepad_text.setBackgroundColor(textbackground);
                                alert_dialog.dismiss();
                            }
                        });
                        rteColorPalette.setColorPickerListener(colorPickerListener);
                        dialogBuilder.setView(dialogView);

                        alert_dialog = dialogBuilder.create();
                        alert_dialog.show();

                    }

                }


            }
        });

        textcolor_option = (ImageView) findViewById(R.id.textcolor_option);
        textcolor_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    if (main_notepad_text.getText().toString().length() == 0) {

                        Toast.makeText(RecordnotepadActivity.this, "Type or record something", Toast.LENGTH_SHORT).show();
                    } else {
                        // Same dialog as the background picker with the roles swapped. Picks write
                        // textcolor and recolor text_opration, reset goes to black, and OK applies
                        // textcolor and sets textcolorcliked.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordnotepadActivity.this);
                        View dialogView = getLayoutInflater().inflate(R.layout.textcolor_layout, null);
                        TextView dialog_title = (TextView) dialogView.findViewById(R.id.tv_title);
                        dialog_title.setText("Text color");
                        ImageView cancle_btn = (ImageView) dialogView.findViewById(R.id.cancle_btn);
                        cancle_btn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert_dialog.dismiss();
                            }
                        });
                        CardView textbackground_card = (CardView) dialogView.findViewById(R.id.textbackground_card);
                        final TextView text_opration = (TextView) dialogView.findViewById(R.id.text_opration);
                        if (textbackgroundcolorcliked) {
                            textbackground_card.setCardBackgroundColor(textbackground);
                        }
                        if (textcolorcliked) {
                            text_opration.setTextColor(textcolor);

                        }

                        ImageView reset_color = (ImageView) dialogView.findViewById(R.id.reset_color);

                        reset_color.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reset only changes the pending text color and its preview to
                                // black. OK applies it to the editor.
                                textcolor = Color.parseColor("#000000");
                                text_opration.setTextColor(Color.parseColor("#000000"));
                            }
                        });

                        ColorPickerView rteColorPalette = (ColorPickerView) dialogView.findViewById(R.id.rteColorPalette);
                        if (textbackgroundcolorcliked) {
                            rteColorPalette.setColor(textcolor);
                        }
                        if (textcolorcliked) {
                            rteColorPalette.setColor(textcolor);
                        }

                        ColorPickerListener colorPickerListener = new ColorPickerListener() {
                            @Override
                            public void onPickColor(int theColor) {
                                textcolor = theColor;
                                text_opration.setTextColor(theColor);
                            }
                        };
                        TextView btn_ok = (TextView) dialogView.findViewById(R.id.btn_ok);
                        btn_ok.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textcolorcliked = true;
                                main_notepad_text.setTextColor(textcolor);
                                alert_dialog.dismiss();
                            }
                        });

                        rteColorPalette.setColorPickerListener(colorPickerListener);
                        dialogBuilder.setView(dialogView);

                        alert_dialog = dialogBuilder.create();
                        alert_dialog.show();
                    }
                }

            }
        });

        fontsize_option = (ImageView) findViewById(R.id.fontsize_option);
        fontsize_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    // Offers nine sizes, 12 to 28 in steps of 2. setTextSize with a bare number
                    // takes scaled pixels (sp).
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(RecordnotepadActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.fontsize_dialog, null);
                    TextView twelve_size = (TextView) dialogView.findViewById(R.id.twelve_size);
                    TextView fourteen_size = (TextView) dialogView.findViewById(R.id.fourteen_size);
                    TextView sixteen_size = (TextView) dialogView.findViewById(R.id.sixteen_size);
                    TextView eighteen_size = (TextView) dialogView.findViewById(R.id.eighteen_size);
                    TextView twenty_size = (TextView) dialogView.findViewById(R.id.twenty_size);
                    TextView twentytwo_size = (TextView) dialogView.findViewById(R.id.twentytwo_size);
                    TextView twentyfour_size = (TextView) dialogView.findViewById(R.id.twentyfour_size);
                    TextView twentysix_size = (TextView) dialogView.findViewById(R.id.twentysix_size);
                    TextView twentyeight_size = (TextView) dialogView.findViewById(R.id.twentyeight_size);

                    //if else block for check click
                    if (twelve_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#2D66FF"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (fourteen_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#2D66FF"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));
                    } else if (sixteen_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#2D66FF"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (eighteen_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#2D66FF"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (twenty_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#2D66FF"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (twentytwo_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#2D66FF"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (twentyfour_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#2D66FF"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (twentysix_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#2D66FF"));
                        twentyeight_size.setTextColor(Color.parseColor("#333333"));


                    } else if (twentyeight_size_option) {
                        twelve_size.setTextColor(Color.parseColor("#333333"));
                        fourteen_size.setTextColor(Color.parseColor("#333333"));
                        sixteen_size.setTextColor(Color.parseColor("#333333"));
                        eighteen_size.setTextColor(Color.parseColor("#333333"));
                        twenty_size.setTextColor(Color.parseColor("#333333"));
                        twentytwo_size.setTextColor(Color.parseColor("#333333"));
                        twentyfour_size.setTextColor(Color.parseColor("#333333"));
                        twentysix_size.setTextColor(Color.parseColor("#333333"));
                        twentyeight_size.setTextColor(Color.parseColor("#2D66FF"));


                    }


                    // Each size handler sets its own flag, clears the other eight, applies the
                    // size and dismisses the dialog, so the next opening highlights this size.
                    twelve_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = true;

                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(12);
                            alert_dialog.dismiss();
                        }
                    });
                    fourteen_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = true;

                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(14);
                            alert_dialog.dismiss();
                        }
                    });
                    sixteen_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = true;

                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(16);
                            alert_dialog.dismiss();
                        }
                    });
                    eighteen_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = true;

                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(18);
                            alert_dialog.dismiss();
                        }
                    });
                    twenty_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = true;

                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(20);
                            alert_dialog.dismiss();
                        }
                    });
                    twentytwo_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = true;

                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(22);
                            alert_dialog.dismiss();
                        }
                    });
                    twentyfour_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = true;

                            twentysix_size_option = false;
                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(24);
                            alert_dialog.dismiss();
                        }
                    });
                    twentysix_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = true;

                            twentyeight_size_option = false;
                            main_notepad_text.setTextSize(26);
                            alert_dialog.dismiss();
                        }
                    });
                    twentyeight_size.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            twelve_size_option = false;
                            fourteen_size_option = false;
                            sixteen_size_option = false;
                            eighteen_size_option = false;
                            twenty_size_option = false;
                            twentytwo_size_option = false;
                            twentyfour_size_option = false;
                            twentysix_size_option = false;
                            twentyeight_size_option = true;

                            main_notepad_text.setTextSize(28);
                            alert_dialog.dismiss();
                        }
                    });


                    View cancle_btn = dialogView.findViewById(R.id.cancle_btn);
                    cancle_btn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alert_dialog.dismiss();
                        }
                    });
                    dialogBuilder.setView(dialogView);

                    alert_dialog = dialogBuilder.create();
                    alert_dialog.show();
                }
            }
        });


        clear_option = (ImageView) findViewById(R.id.clear_option);
        clear_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                        hidecustomkeyboard();
                    }
                    if (main_notepad_text.getText().toString().length() == 0) {

                        Toast.makeText(RecordnotepadActivity.this, "Type or record something", Toast.LENGTH_SHORT).show();
                    } else {
                        // The button roles are crossed with their labels: the positive button
                        // reads No and does nothing, and the negative button reads yes and clears
                        // the text. Clearing also sets the editor to a white background and black
                        // text.
                        new android.support.v7.app.AlertDialog.Builder(RecordnotepadActivity.this)
                                .setMessage("Do you want to clear the text?")
                                .setPositiveButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // do nothing
                                    }
                                })
                                .setNegativeButton("yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        main_notepad_text.setBackgroundColor(Color.parseColor("#ffffff"));
                                        main_notepad_text.setTextColor(Color.parseColor("#000000"));
                                        main_notepad_text.setText("");
                                    }
                                }).show();
                    }
                }

            }
        });


        record_button = (ImageView) findViewById(R.id.record_button);

        // The spotlight is considered only for a new note. isFirstTime writes its preference on
        // its first call, so the tour is requested only on the first visit to a new note.
        if (message == null) {
            if (isFirstTime()) {
                // The colors, sizes and durations here only style the overlay drawn around
                // record_button.
                new SpotlightView.Builder(this)
                        .introAnimationDuration(400)
                        .fadeinTextDuration(400)
                        .headingTvColor(Color.parseColor("#f44336"))
                        .headingTvSize(20)
                        .headingTvText("ආරම්භ කරන්න")
                        .subHeadingTvColor(Color.parseColor("#ffffff"))
                        .subHeadingTvSize(16)
                        .subHeadingTvText("කටහඬ ටයිප් කිරීම ආරම්භ කිරීමට මෙහි ක්ලික් කරන්න")
                        .maskColor(Color.parseColor("#dc000000"))
                        .target(record_button)
                        .lineAnimDuration(200)
                        .lineAndArcColor(Color.parseColor("#2D66FF"))
                        .usageId("100") //UNIQUE ID
                        .show();

            }

        }
        record_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // Recording needs an active network. The check comes before the record_state
                    // test, so a tap without a network never changes record_state.
                    if (!isNetworkConnected()) {
                        Toast.makeText(RecordnotepadActivity.this, "Turn on the internet", Toast.LENGTH_SHORT).show();
                    } else {
                        // The custom keyboard is closed before recording starts, which also
                        // restores the weighted layout and drops any pending suggestion.
                        if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                            hidecustomkeyboard();
                        }
                if (record_state == 1) {
                    // record_state 0 marks recording for every other control and for the restart
                    // logic in onEndOfSpeech and onError.
                    record_state = 0;
                    main_notepad_text.setFocusableInTouchMode(true);
                    recording_text.setText("Stop Recording");
                    avLoadingIndicatorView.setVisibility(View.VISIBLE);
                    record_button.setVisibility(View.GONE);

                    // The music stream stays muted while recording. muteSound(false) in the stop
                    // handler is the matching unmute.
                    muteSound(true);
                    recordSpeech();
                }
            }
            }


        });


        avLoadingIndicatorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // record_state must return to 1 before stopListening. Otherwise an onEndOfSpeech
                // or onError that follows the stop would start listening again.
                record_state = 1;

                muteSound(false);
                speech.stopListening();
                recording_text.setText("Start Recording");
                avLoadingIndicatorView.setVisibility(View.GONE);
                record_button.setVisibility(View.VISIBLE);

            }
        });

        save_btn = (ImageView) findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View v) {
                // The custom keyboard is hidden even when recording blocks the save.
                if (keyboardView_layout.getVisibility() == View.VISIBLE) {
                    hidecustomkeyboard();
                }
                if (record_state == 0) {
                    Toast.makeText(RecordnotepadActivity.this, "Stop recording", Toast.LENGTH_SHORT).show();
                } else {
                    if (main_notepad_text.getText().toString().length() == 0) {
                        Toast.makeText(RecordnotepadActivity.this, "Type something to save", Toast.LENGTH_SHORT).show();
                    } else {
                        // An opened note updates row userId with the trimmed text. The four update
                        // methods match the color flags, checked in this order: both colors,
                        // background only, text only, or none.
                        if (message != null) {

                            String typed_text = main_notepad_text.getText().toString().trim();
                            if (textbackgroundcolorcliked && textcolorcliked) {

                                speechsqldata.update_ID_bothcolor(userId, typed_text, String.valueOf(textcolor), String.valueOf(textbackground));
                            } else if (textbackgroundcolorcliked) {

                                speechsqldata.update_ID_textbackgroundcolor(userId, typed_text, String.valueOf(textbackground));
                            } else if (textcolorcliked) {
                                speechsqldata.update_ID_textcolor(userId, typed_text, String.valueOf(textcolor));
                            } else {
                                speechsqldata.update_ID(userId, typed_text);
                            }
                            main_notepad_text.setFocusable(false);

                            Toast.makeText(RecordnotepadActivity.this, "Text Updated", Toast.LENGTH_SHORT).show();

                            finish();
                        } else {
                            // A new note gets a bottom sheet for its title, with its own custom
                            // keyboard. The subclass only adds a translucent status bar to the
                            // sheet's window after the dialog is created.
                            final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(RecordnotepadActivity.this) {

                                @Override
                                protected void onCreate(Bundle savedInstanceState) {
                                    super.onCreate(savedInstanceState);
                                    StatusBarCompat.setTranslucentStatus(getWindow(), true);
                                }
                            };

                            View sheetView = getLayoutInflater().inflate(R.layout.enter_save_title_dialog, null);
                            sheetView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            final EditText et_title = (EditText) sheetView.findViewById(R.id.et_title);
                            title_keyboardview = (MyTitleKeyboardView) sheetView.findViewById(R.id.title_keyboardview);
                            TextView tv_title = (TextView) sheetView.findViewById(R.id.tv_title);
                            tv_title.setText("Add title");
                            et_title.setHint("Add title here");
                            TextView btn_ok = (TextView) sheetView.findViewById(R.id.btn_ok);
                            TextView btn_cancel = (TextView) sheetView.findViewById(R.id.btn_cancel);
                            // Only one button is shown, relabelled Save.
                            btn_cancel.setVisibility(View.GONE);
                            btn_ok.setText("Save");
                            btn_ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A title is required. A title of only spaces counts as empty.
                                    if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                                        Toast.makeText(RecordnotepadActivity.this, "Add Title", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The adapter is opened again before inserting and closed
                                        // right after. Colors that were not picked are stored as
                                        // "0", which onCreate reads back as the default. The body
                                        // is trimmed, but the title is stored exactly as typed.
                                        speechsqldata.openToWrite();
                                        if (textbackgroundcolorcliked && textcolorcliked) {
                                            speechsqldata.insert(et_title.getText().toString(), main_notepad_text.getText().toString().trim(), String.valueOf(textcolor), String.valueOf(textbackground), "0");
                                        } else if (textbackgroundcolorcliked) {
                                            speechsqldata.insert(et_title.getText().toString(), main_notepad_text.getText().toString().trim(), "0", String.valueOf(textbackground), "0");
                                        } else if (textcolorcliked) {
                                            speechsqldata.insert(et_title.getText().toString(), main_notepad_text.getText().toString().trim(), String.valueOf(textcolor), "0", "0");
                                        } else {
                                            speechsqldata.insert(et_title.getText().toString(), main_notepad_text.getText().toString().trim(), "0", "0", "0");
                                        }
                                        speechsqldata.close();
                                        Toast.makeText(RecordnotepadActivity.this, "Text Saved", Toast.LENGTH_SHORT).show();
                                        mBottomSheetDialog.dismiss();
                                        // After saving, the list screen is started, the
                                        // interstitial is shown if it has loaded, and this
                                        // activity finishes.
                                        Intent intent = new Intent(RecordnotepadActivity.this, MynotepadActivity.class);
                                        startActivity(intent);
                                        if (interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        }
                                        finish();
                                    }
                                }
                            });

                            // Clicks on the title field only hide the system keyboard, so its
                            // input comes from title_keyboardview.
                            et_title.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    hideKeyboard();

                                }
                            });

                            et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    // Sending IME_ACTION_DONE and hiding the system keyboard on
                                    // every focus change keeps the system keyboard off the title
                                    // field. From API 21, setShowSoftInputOnFocus below also stops
                                    // focus from raising it.
                                    et_title.onEditorAction(EditorInfo.IME_ACTION_DONE);
                                    hideKeyboard();

                                }
                            });


                            et_title.setInputType(et_title.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                et_title.setShowSoftInputOnFocus(false);
                            }
                            // Same offset computation as onTouch, applied to et_title. Returning
                            // false keeps the field's own cursor placement on touch.
                            et_title.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (v == et_title) {
                                        if (event.getAction() == MotionEvent.ACTION_UP) {
                                            hideKeyboard();
                                            et_title.requestFocus();
                                            // The layout maps the touch to a line by its vertical
                                            // position and then to a character by its horizontal
                                            // position, after the scroll offsets are added.
                                            Layout layout = ((EditText) v).getLayout();
                                            float x = event.getX() + et_title.getScrollX();
                                            touch_offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() + et_title.getScrollY())), x);
                                        }
                                    } else {
                                        hideKeyboard();
                                        return true;
                                    }
                                    return false;
                                }
                            });

                            // Attaching the title keyboard also clears focus from
                            // main_notepad_text and makes it unfocusable, so keys go only to
                            // et_title.
                            CustomKeyboardOpentitle(et_title);

                            mBottomSheetDialog.setContentView(sheetView);
                            ((View) sheetView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            // The sheet's parent is made transparent, and the sheet opens fully
                            // expanded instead of at its peek height.
                            final BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) sheetView.getParent());
                            mBottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                                @Override
                                public void onShow(DialogInterface dialog) {
                                    mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                                }
                            });
                            mBottomSheetDialog.show();
                        }
                    }
                }
            }
        });

    }

    /**
     * Counts any active network entry as online, without the isConnected and isAvailable checks
     * that isInternetOn adds. record_button uses this check, and suggestion requests use the
     * stricter one.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }

    /**
     * Called with true when recording starts and with false from the stop control.
     */
    private void muteSound(boolean mute) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // This mutes or unmutes the device's music stream, not only this app's sound.
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mute);
    }

    /**
     * Starts one listening session. The restarts in onEndOfSpeech and onError pass the same
     * intent.
     */
    private void recordSpeech() {

        speech.startListening(recognizer_intent);
    }


    /**
     * Runs at the start of every session, including the automatic restarts, so the stop indicator
     * stays shown for the whole dictation.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        recording_text.setText("Stop Recording");
        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        record_button.setVisibility(View.GONE);
    }

    @Override
    public void onBeginningOfSpeech() {
        currentText = main_notepad_text.getText().toString();

    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    /**
     * While record_state is still 0, listening restarts at once, which keeps dictation going
     * across pauses. The stop control sets record_state to 1 first, and that ends this loop.
     */
    @Override
    public void onEndOfSpeech() {
        if (record_state == 0) {
            speech.startListening(recognizer_intent);
        }
    }

    /**
     * An error code of -1 is ignored. Any other error restarts listening while record_state is 0,
     * so an error does not end dictation. After stop, record_state is 1 and errors are left alone.
     */
    @Override
    public void onError(int error) {


        if (error == -1) {

        } else if (record_state == 0) {
            speech.startListening(recognizer_intent);
        }


    }

    /**
     * Final results are not written, because the editor already holds the last partial hypothesis.
     * Clearing speechstarted makes the next utterance's first partial result capture fresh before
     * and after text around the cursor.
     */
    @Override
    public void onResults(Bundle results) {

        speechstarted = false;
        return;

    }

    /**
     * Rewrites the editor as before, the top hypothesis and after, with spaces between them. With
     * "hello" and the cursor at 5, a first partial result "wor" sets before to "hello" and after
     * to "", giving "hello wor ". A later "world" gives "hello world ". The cursor goes to the
     * length of before, a space and the hypothesis, 11 here, which is just ahead of the trailing
     * space.
     */
    @Override
    public void onPartialResults(Bundle partialResults) {

        // pos matters only on the first partial result of an utterance, when before and after are
        // captured from it.
        int pos = main_notepad_text.getSelectionStart();
        if (!speechstarted) {
            before = main_notepad_text.getText().toString().substring(0, pos);
            after = main_notepad_text.getText().toString().substring(pos);

        }
        speechstarted = true;
        // A separating space goes before the hypothesis only when there is text before the cursor.
        // At the start of the editor, the hypothesis comes first.
        if (before.equals("")) {
            // Entry 0 is the top hypothesis.
            main_notepad_text.setText(before + partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0) + " " + after);

        } else {
            main_notepad_text.setText(before + " " + partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0) + " " + after);

        }
        String input = before + " " + partialResults.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).get(0);
        main_notepad_text.setSelection(input.length());


    }


    @Override
    public void onEvent(int eventType, Bundle params) {
    }

    /**
     * Loads the layout for the current mode, shows the keyboard above the other views, moves the
     * cursor to the end of the editor and attaches a new listener bound to main_notepad_text. Both
     * English modes load english1; they differ only in the listener's suggestion handling. When no
     * mode flag is set, the previous detial_keyboard is used again.
     */
    public void CustomKeyboardOpen() {
        dynamic_keyboardView.setPreviewEnabled(false);
        if (langauge_keyboard_option) {
            detial_keyboard = new Keyboard(this, R.xml.sinhala1);
        }
        if (english_language_keyboard_option) {
            detial_keyboard = new Keyboard(this, R.xml.english1);
        }
        if (english_keyboard_option) {
            detial_keyboard = new Keyboard(this, R.xml.english1);
        }
        keyboardView_layout.setVisibility(View.VISIBLE);
        keyboardView_layout.bringToFront();
        dynamic_keyboardView.setKeyboard(detial_keyboard);
        main_notepad_text.setSelection(main_notepad_text.getText().length());
        dynamic_keyboardView.setOnKeyboardActionListener(new BasicOnKeyboardActionListener(this, main_notepad_text, dynamic_keyboardView));

    }


    /**
     * Prepares the save sheet's keyboard. It always starts on sinhala1, the cursor goes to the end
     * of the given field, and a title listener writes to that field.
     */
    public void CustomKeyboardOpentitle(EditText editText) {
        main_notepad_text.clearFocus();
        main_notepad_text.setFocusable(false);
        title_keyboardview.setPreviewEnabled(false);
        keyboard_title = new Keyboard(this, R.xml.sinhala1);
        title_keyboardview.setKeyboard(keyboard_title);
        editText.setSelection(editText.getText().length());
        title_keyboardview.setOnKeyboardActionListener(new BasicOnKeyboardActionListenerTitle(this, editText, title_keyboardview));

    }

    /**
     * On finger up, the system keyboard is hidden and the character offset under the finger is
     * stored in touch_offset. Scroll offsets are added so the touch is in text coordinates: a tap
     * at y 40 with the editor scrolled by 200 looks up the line at 240. Returning false lets the
     * editor still place its cursor, and touches on any other view are consumed.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v == main_notepad_text) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                hideKeyboard();
                main_notepad_text.requestFocus();
                Layout layout = ((EditText) v).getLayout();
                float x = event.getX() + main_notepad_text.getScrollX();
                touch_offset = layout.getOffsetForHorizontal(layout.getLineForVertical((int) (event.getY() + main_notepad_text.getScrollY())), x);
            }


        } else {
            hideKeyboard();
            return true;
        }
        return false;
    }


    /**
     * When the editor gains focus, IME_ACTION_DONE is sent to it and the system keyboard is
     * hidden. Losing focus does nothing.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == main_notepad_text) {
            if (hasFocus) {
                main_notepad_text.onEditorAction(EditorInfo.IME_ACTION_DONE);
                hideKeyboard();
            }
        }

    }

    /**
     * Hides the system keyboard for the window of the focused view. When no view has focus, a new
     * View stands in so that getWindowToken is still called on a non-null object.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests suggestions for saveTypedWord. Nothing is sent before the first letter has been
     * typed, and without a connection a toast is shown instead. The word is trimmed and passed
     * through Uri.encode, which percent-encodes reserved and non-ASCII characters before they go
     * into the query.
     */
    public void createTooltipSuggestions() {

        if (!previousPrintedChar.isEmpty()) {
            if (!isInternetOn()) {

                Toast.makeText(this, "Turn on internet to get suggestion", Toast.LENGTH_SHORT).show();
                return;

            }
            String DATA_URL = "https://www.google.com/inputtools/request?ime=transliteration%5Fen%5Fsi&text=" + Uri.encode(saveTypedWord.trim()) + "&num=10&cp=0&cs=0&ie=utf-8&oe=utf-8&nocache=1355671585459";
            new GoogleTransaltor().execute(DATA_URL);


        }


    }

    /**
     * Online only when an active network exists and is both connected and available.
     */
    public boolean isInternetOn() {

        ConnectivityManager connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connec.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

    }

    /**
     * One task per request. onPreExecute puts a Loading placeholder in the strip on the main
     * thread, doInBackground makes the blocking call on a worker thread, and onPostExecute parses
     * the body and fills the strip back on the main thread.
     */
    public class GoogleTransaltor extends AsyncTask<String, String, String> {
        ArrayList<String> loadinglist = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The placeholder fills key_0 and leaves char_pressed empty. The hint text and
            // imchar_pressed are hidden until real candidates arrive.
            loadinglist.add("Loading");
            populateSuggestionStrip(loadinglist, previousPrintedChar, "");
            suggestionStripEnabled(true);
            imchar_pressed.setVisibility(View.INVISIBLE);
            suggestiontext.setVisibility(View.GONE);


        }

        @Override
        protected String doInBackground(String... uri) {
            // An empty form body makes this a POST with no fields, so the word and options travel
            // only in the query string.
            FormBody formBody = new FormBody.Builder()
                    .build();
            Request request = new Request.Builder()
                    .url(uri[0])
                    .post(formBody)
                    .build();
            try {

                Response response = httpClient.newCall(request).execute();


                // The body is returned as a string only on a success status. Any other status
                // closes the response and returns null. An IOException is logged and also returns
                // null.
                if (response.isSuccessful()) {


                    return response.body().string();


                }
                response.close();
            } catch (IOException ex) {
                Log.e("IOException", "" + ex.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Expects a top-level array whose element 1 is an array, whose own element 0 is again
            // an array. In that inner array, index 0 is read and discarded and index 1 holds the
            // candidates. A JSONException at any step is printed and stops the parse.
            JSONArray jArray;
            try {
                // a failed request gives no result to parse
                if (result != null) {
                    jArray = new JSONArray(result);
                    if (jArray.length() > 0) {

                        JSONArray transJsonArray = jArray.getJSONArray(1);
                        // check for existence of 1st element in array
                        if (transJsonArray.length() > 0) {
                            JSONArray translatedJSONArray = transJsonArray
                                    .getJSONArray(0);
                            for (int i = 0; i < translatedJSONArray.length(); ++i) {
                                if (i == 0) {
                                    translatedJSONArray.getString(i);

                                } else if (i == 1) {
                                    // getString turns the nested candidate array into its JSON
                                    // text. Stripping brackets and quotes and then splitting on
                                    // commas gives the list, so ["ab","cd"] becomes ab and cd.
                                    String suggetion = translatedJSONArray.getString(i);
                                    suggetion = suggetion.replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\"", "");
                                    String[] split_sinhala = suggetion.replaceAll("\"", "").split(",");
                                    suggetionlist = new ArrayList<String>();

                                    for (int j = 0; j < split_sinhala.length; j++) {
                                        suggetionlist.add(split_sinhala[j]);
                                    }

                                    break;

                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }


            // The strip is filled only when a list exists. char_pressed shows the first candidate,
            // and the slots show up to eight of them. With no list yet, the Loading placeholder
            // stays.
            if (suggetionlist != null) {
                populateSuggestionStrip(suggetionlist, previousPrintedChar, suggetionlist.get(0));
                suggestionStripEnabled(true);
                imchar_pressed.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Key handling for the title field in the save sheet. Enter and delete both erase one
     * character, and space is a plain space with no suggestion commit.
     */
    public class BasicOnKeyboardActionListenerTitle implements KeyboardView.OnKeyboardActionListener {
        private Activity GetActivity;
        KeyboardView displayKeyboard;
        EditText editText;

        public BasicOnKeyboardActionListenerTitle(Activity getActivity, EditText setedit, KeyboardView displaykeyboard) {
            GetActivity = getActivity;
            editText = setedit;
            displayKeyboard = displaykeyboard;

        }

        /**
         * Layout switch codes work as in the main listener: -109 loads sinhala1 and -107 loads
         * english1 with shiftpressed false, while -108 loads sinhala2 and -106 loads english2 with
         * it true. Each switch builds a new Keyboard from XML.
         */
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            text = editText.getText();
            selection_length = editText.getSelectionEnd();
            // In the title field, enter and delete both remove the character before the
            // cursor, so enter never adds a line. With "abc" and the cursor at 3, the title
            // becomes "ab" with the cursor at 2. Nothing happens at position 0. The pos >= 0 test
            // covers getSelectionStart returning -1 when there is no selection.
            if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {
                int pos = editText.getSelectionStart();
                String before = editText.getText().toString();
                String after = before;
                if (pos >= 0) {
                    before = before.substring(0, pos);
                    after = after.substring(pos);
                    if (before.length() >= 1) {
                        before = before.substring(0, before.length() - 1);
                        before = before + after;
                        editText.setText(before);
                        editText.setSelection(pos - 1);
                    }
                }
            } else if (primaryCode == -109) {
                shiftpressed = false;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala1));
            } else if (primaryCode == -108) {
                shiftpressed = true;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala2));
            } else if (primaryCode == -107) {
                shiftpressed = false;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english1));
            } else if (primaryCode == -106) {
                shiftpressed = true;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english2));

            } else if (primaryCode == 32 || primaryCode == 39) {
                // Space and the apostrophe go in at the cursor.
                editText.getText().insert(editText.getSelectionStart(), String.valueOf((char) primaryCode));
            }

        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        /**
         * Inserts the key's text at the cursor and moves the cursor past it, so a composed letter
         * of several chars stays whole. text must be a String for the cast below.
         */
        @Override
        public void onText(CharSequence text) {
            int position = editText.getSelectionStart();
            String before = editText.getText().toString().substring(0, position);
            String after = editText.getText().toString().substring(position);


            // This checks the main editor's mode flag. While that mode is on, title keys also
            // extend saveTypedWord and request suggestions for the main strip.
            if (english_language_keyboard_option) {
                previousPrintedChar = (String) text;
                saveTypedWord = saveTypedWord + text;
                createTooltipSuggestions();
            }


            // setText replaces the whole content and drops the old cursor position, so the
            // selection is set again to just past the inserted text.
            editText.setText(before + text + after);

            editText.setSelection(position + text.length());
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    }


    /**
     * Key handler for the main editor. The layout codes match the title handler. Space,
     * apostrophe, enter and delete each have their own handling, and letters arrive through
     * onText.
     */
    public class BasicOnKeyboardActionListener implements KeyboardView.OnKeyboardActionListener {
        private Activity GetActivity;
        KeyboardView displayKeyboard;
        EditText editText;

        public BasicOnKeyboardActionListener(Activity getActivity, EditText setedit, KeyboardView displaykeyboard) {
            GetActivity = getActivity;
            editText = setedit;
            displayKeyboard = displaykeyboard;

        }

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            text = editText.getText();
            selection_length = editText.getSelectionEnd();
            if (primaryCode == -109) {
                shiftpressed = false;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala1));
            } else if (primaryCode == -108) {
                shiftpressed = true;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala2));
            } else if (primaryCode == -107) {
                shiftpressed = false;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english1));
            } else if (primaryCode == -106) {
                shiftpressed = true;
                displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english2));

            } else if (primaryCode == 32) {
                // In the transliterating mode, a visible strip with candidates means a suggestion
                // is pending. Space then commits the first candidate, just like tapping key_0.
                // Otherwise a space goes in at the cursor and ends the word being typed.
                if (english_language_keyboard_option) {
                    int pos = editText.getSelectionStart();
                    String sentence = editText.getText().toString().substring(0, pos);
                    if (suggestion_strip_hor.getVisibility() == View.VISIBLE && suggetionlist != null) {
                        String newString = suggetionlist.get(0) + " ";

                        editText.getText().replace(sentence.lastIndexOf(" ") + 1, pos, newString);
                        editText.setSelection(sentence.lastIndexOf(" ") + 1 + newString.length());


                        saveTypedWord = "";
                        suggestionStripEnabled(false);
                    } else {
                        // With no strip shown, the space just ends the word, and the next letter
                        // starts a new saveTypedWord.
                        editText.getText().insert(editText.getSelectionStart(), " ");
                        saveTypedWord = "";
                    }

                } else {
                    editText.getText().insert(editText.getSelectionStart(), " ");
                }
            } else if (primaryCode == 39) {
                // The apostrophe goes in at the cursor, like any other key.
                editText.getText().insert(editText.getSelectionStart(), "'");
            } else if (primaryCode == KeyEvent.KEYCODE_ENTER || primaryCode == KeyEvent.KEYCODE_DEL) {
                // forward enter / delete to the activity as a soft keyboard key press
                long when = System.currentTimeMillis();
                // Only an ACTION_DOWN event is dispatched, and it goes through the activity to the
                // focused view.
                KeyEvent event = new KeyEvent(when, when, KeyEvent.ACTION_DOWN, primaryCode, 0, 0, 0,
                        0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                // Dispatching through the activity lets the focused view apply enter or delete
                // itself, instead of this listener editing the text directly.
                GetActivity.dispatchKeyEvent(event);

                // After the key event, the word being typed is recomputed as the text between the
                // last space before the cursor and the cursor. "good mor|ning" gives "mor".
                // An empty word, as right after a space, closes the strip instead of sending a
                // request.
                if (english_language_keyboard_option) {
                    int pos = editText.getSelectionStart();
                    // For a cursor at 0, lastIndexOf with fromIndex -1 returns -1, so the word is
                    // substring(0, 0). That word is empty, and the strip closes.
                    saveTypedWord = editText.getText().toString().substring(editText.getText().toString().lastIndexOf(" ", pos - 1) + 1, pos);
                    if (TextUtils.isEmpty(saveTypedWord)) {
                        suggestionStripEnabled(false);
                    } else {
                        createTooltipSuggestions();
                    }

                }
            }

        }

        @Override
        public void onPress(int primaryCode) {
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        /**
         * Inserts the key's text at the cursor and advances the cursor past it. With "ab" and the
         * cursor at 1, key "x" gives "axb" with the cursor at 2.
         */
        @Override
        public void onText(CharSequence text) {
            int position = editText.getSelectionStart();
            String before = editText.getText().toString().substring(0, position);
            String after = editText.getText().toString().substring(position);


            // Each letter typed in this mode starts a new request for the whole word so far, so
            // typing "ab" sends "a" and then "ab".
            if (english_language_keyboard_option) {
                previousPrintedChar = (String) text;
                saveTypedWord = saveTypedWord + text;
                createTooltipSuggestions();
            }


            // setText replaces the whole content, so the selection is set again to just past the
            // inserted key text.
            editText.setText(before + text + after);

            editText.setSelection(position + text.length());
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    }

    //HORIZONTAL KEYBOARD SUGGESTION
    public void populateSuggestionStrip(ArrayList<String> word, String typed_char_appended, CharSequence imkey_pressed) {

        // Clears every slot, shows the given char_pressed text (the first candidate, or empty
        // while loading), then lays out the candidates from index 0.
        resetLayout();

        TextView charAppended = (TextView) findViewById(R.id.char_pressed);
        charAppended.setText(imkey_pressed);


        createSuggestions(word, typed_char_appended, 0);
    }

    /**
     * Blanks the eight slots key_0 to key_7 and hides the seven dividers imkey_0 to imkey_6 that
     * sit between them.
     */
    private void resetLayout() {
        for (int i = 0; i < 8; i++) {
            TextView tv = (TextView) findViewById(getResources().getIdentifier("key_" + i, "id", PACKAGE_NAME));
            tv.setText(" ");
            if (i < 7) {
                View iv = findViewById(getResources().getIdentifier("imkey_" + i, "id", PACKAGE_NAME));
                iv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides all slots and dividers, then shows up to eight candidates starting at startIndex, with
     * divider imkey_(i-1) shown ahead of each slot after the first. Three candidates show key_0 to
     * key_2 and dividers imkey_0 and imkey_1. A ninth candidate and any after it are not shown.
     */
    private void createSuggestions(final ArrayList<String> word, final String typed_word, int startIndex) {

        int size = word.size();

        for (int i = 0; i < 8; i++) {
            int id = getResources().getIdentifier("key_" + i, "id", PACKAGE_NAME);
            key = (TextView) findViewById(id);

            if (i < 7) {
                findViewById(getResources().getIdentifier("imkey_" + i, "id", PACKAGE_NAME)).setVisibility(View.GONE);
            }
            key.setVisibility(View.GONE);
        }


        for (int i = 0; i < 8 && startIndex < size; i++, startIndex++) {
            int id = getResources().getIdentifier("key_" + i, "id", PACKAGE_NAME);
            TextView suggestion_key = (TextView) findViewById(id);
            suggestion_key.setText(word.get(startIndex));
            suggestion_key.setVisibility(View.VISIBLE);
            if (i > 0) {
                int resId = getResources().getIdentifier("imkey_" + (i - 1), "id", PACKAGE_NAME);
                View iv = findViewById(resId);
                iv.setVisibility(View.VISIBLE);

            }
        }

    }

    /**
     * The scrolling strip and the suggestiontext hint swap places, so exactly one of the two is
     * visible after each call.
     */
    public void suggestionStripEnabled(boolean enabled) {


        if (enabled) {
            suggestion_strip_hor.setVisibility(View.VISIBLE);
            suggestiontext.setVisibility(View.GONE);

        } else {
            suggestion_strip_hor.setVisibility(View.GONE);
            suggestiontext.setVisibility(View.VISIBLE);
        }


    }


    /**
     * Hides the keyboard and restores weighted params, 0.2 for the editor area and 0.8 for the
     * record area, replacing the margin params that keyboard_option sets. The strip and any
     * pending typed word are dropped as well.
     */
    public void hidecustomkeyboard() {
        keyboardView_layout.setVisibility(View.GONE);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.2f);
        edittext_layout.setLayoutParams(params1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.8f);
        record_layout.setLayoutParams(params);
        suggestionStripEnabled(false);
        saveTypedWord = "";
    }


    /**
     * Back closes the drawer first, then the custom keyboard, and only then leaves the screen. It
     * leaves at once when the editor is empty and asks for confirmation when there is text. As in
     * the clear dialog, the negative button is the one labelled Yes, and it finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawers();
        } else if (keyboardView_layout.getVisibility() == View.VISIBLE) {
            hidecustomkeyboard();
        } else {

            if (main_notepad_text.getText().toString().length() == 0) {

                finish();
            } else {

                new android.support.v7.app.AlertDialog.Builder(RecordnotepadActivity.this)
                        .setMessage("Do you want to go back without saving your notepad?")
                        .setPositiveButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })

                        .setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }

        }


    }


    class EditorClickListener implements OnClickListener {
        final KeyboardView keyboardview;

        EditorClickListener(KeyboardView keyboardview) {
            this.keyboardview = keyboardview;
        }

        public void onClick(View v) {
            hideKeyboard();

        }

    }

    /**
     * Returns true only on the first call. That call writes RanBefore as true with commit, a
     * synchronous write, so every later call, in this launch or any later one, returns false.
     * getPreferences gives a file private to this activity.
     */
    private boolean isFirstTime() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        boolean ranBefore = preferences.getBoolean("RanBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RanBefore", true);
            editor.commit();
        }
        return !ranBefore;
    }

    @Override
    protected void onDestroy() {
        // The ad, the recognizer and the database are released before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        speech.destroy();
        speechsqldata.close();
        super.onDestroy();
    }
}
