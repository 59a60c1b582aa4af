/*
 * Lists the saved notes from the local database and lets the user retitle, edit, share or delete
 * each one. getList reads all rows through gethistorylist into GetSetValue objects and a parallel
 * id list, datalist, then binds a fresh ListAdapter. Each row's buttons use the list position to
 * find the note's database id in datalist. Retitling happens in a bottom sheet typed with an
 * in-app keyboard driven by BasicOnKeyboardActionListenerTitle, and a save or a delete restarts
 * the activity to reload the list. Leaving while notes are shown may first bring up a rate prompt
 * whose counters persist in shared preferences.
 */
package com.nordelia.noteinsinhalese;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.nordelia.noteinsinhalese.Database.DataBaseAdapter;
import com.nordelia.noteinsinhalese.Database.GetSetValue;
import com.nordelia.noteinsinhalese.Database.LanguageList;
import com.nordelia.noteinsinhalese.keyboardView.MyTitleKeyboardView;
import com.nordelia.noteinsinhalese.util.StatusBarCompat;

import java.util.ArrayList;

public class MynotepadActivity extends AppCompatActivity {
    ListView speechlist;
    /**
     * Holds the _id of each listed note in the same order as the list rows, so adapter position i
     * maps to datalist.get(i); it is rebuilt on every gethistorylist call.
     */
    ArrayList<String> datalist = new ArrayList<String>();
    /**
     * Set on every key press by the title keyboard listener to the field's current text.
     */
    Editable text;
    private com.facebook.ads.InterstitialAd interstitialAd;
    private com.facebook.ads.AdView adView;
    /**
     * Set on every key press by the title keyboard listener to the field's selection end at that
     * moment.
     */
    int selection_length;
    TextView later_txt, never_txt, rate_txt;
    /**
     * Click counts for the rate prompt, loaded from the apprater preferences in showrateus and
     * written back by the dialog buttons; counter_ratenow is stored under show_never and
     * counter_never under show_rate.
     */
    int counter_ratenow, counter_never;
    /**
     * Connection owned by the current ListAdapter; each new adapter closes the previous one before
     * opening its own, and the retitle and delete actions use it.
     */
    DataBaseAdapter sqldata;
    /**
     * Mirrors the persisted shownever flag; once it is true, back exits without the rate prompt.
     */
    boolean shownever = false;
    TextView no_notes_txt;
    /**
     * Character offset in the title field under the last finger lift, or -1 before any touch.
     */
    long touch_offset = -1L;
    Keyboard keyboard_title;
    /**
     * Assigned each time a title sheet opens; CustomKeyboardOpentitle configures whichever view
     * was assigned last, so it has to be set first.
     */
    MyTitleKeyboardView title_keyboardview;
    ImageView btn_back;
    /**
     * Used only by gethistorylist, which opens and closes it around each read.
     */
    DataBaseAdapter dataadapter;
    Dialog dialog1;

    @Override
    protected void onDestroy() {
        // Both ad objects are destroyed before super.onDestroy so their resources are released
        // with the activity.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mynotepad);
        // The interstitial starts loading here so it may be ready when a note is opened for
        // editing; it is shown only if it has loaded by then.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial));
        interstitialAd.loadAd();
        // Instantiate an AdView object.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();
        // Must be found before getList runs, because gethistorylist changes its visibility.
        no_notes_txt = (TextView) findViewById(R.id.txt_no_option);
        dataadapter = new DataBaseAdapter(this);

        // Any failure while loading notes is swallowed, leaving the list unbound rather than
        // ending the activity.
        try {

            getList();

        } catch (Exception e) {

        }
        btn_back = (ImageView) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * Sets up the custom keyboard for the title field: key previews are turned off, the layout
     * starts at sinhala1, the cursor moves to the end of the existing text, and a listener that
     * edits editText is attached. title_keyboardview must already point at the sheet's keyboard
     * view.
     */
    public void CustomKeyboardOpentitle(EditText editText) {

        title_keyboardview.setPreviewEnabled(false);
        // Set the keyboard to sinhala 1
        keyboard_title = new Keyboard(this, R.xml.sinhala1);

        title_keyboardview.setKeyboard(keyboard_title);

        editText.setSelection(editText.getText().length());
        title_keyboardview.setOnKeyboardActionListener(new BasicOnKeyboardActionListenerTitle(this, editText, title_keyboardview));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Together with onResume, this rebuilds the list whenever the activity comes back to the
        // front, so changes made on the edit screen appear; on a first start the list loads in
        // onCreate and again in onResume.
        try {

            getList();

        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            getList();

        } catch (Exception e) {

        }
    }


    /**
     * Publishes the fresh note list through the static LanguageList.speechlist and binds a new
     * ListAdapter to it, which also swaps in a new database connection.
     */
    private void getList() {
        speechlist = (ListView) findViewById(R.id.list);
        LanguageList.speechlist = gethistorylist();

        speechlist.setAdapter(new ListAdapter(this, LanguageList.speechlist));
    }

    /**
     * Reads every row into GetSetValue objects. datalist is refilled with each row's _id, and the
     * adapter looks up ids there by list position. The "no notes" label is shown only when the
     * cursor is empty.
     */
    private ArrayList<GetSetValue> gethistorylist() {

        ArrayList<GetSetValue> getdatalist = new ArrayList<GetSetValue>();
        datalist.clear();
        String col1, col2, col3, col4, col5, col6;
        // Opened here and closed before returning, so each refresh holds this connection only for
        // the read.
        dataadapter.openToRead();

        Cursor cursor = dataadapter.Speechlist();

        // The cursor is moved to the first row before counting; the loop then reads exactly
        // getCount rows, moving forward once per pass.
        cursor.moveToFirst();

        if (cursor.getCount() > 0) {
            no_notes_txt.setVisibility(View.GONE);

            for (int count = 0; count < cursor.getCount(); count++) {

                GetSetValue getSetValue = new GetSetValue();

                // Every column value is trimmed; the _id string goes both into the object and into
                // datalist, where later Integer.parseInt calls turn it back into the row key.
                col1 = cursor.getString(cursor.getColumnIndex("_id")).trim();
                col2 = cursor.getString(cursor.getColumnIndex("strlang1")).trim();
                col3 = cursor.getString(cursor.getColumnIndex("strlang2")).trim();
                col4 = cursor.getString(cursor.getColumnIndex("taglang1")).trim();
                col5 = cursor.getString(cursor.getColumnIndex("taglang2")).trim();
                col6 = cursor.getString(cursor.getColumnIndex("fav")).trim();

                getSetValue.setID(col1);
                getSetValue.setStrLang1(col2);
                getSetValue.setStrLang2(col3);
                getSetValue.setTagLang1(col4);
                getSetValue.setTagLang2(col5);
                getSetValue.setFav(col6);

                getdatalist.add(getSetValue);
                datalist.add(col1);


                cursor.moveToNext();
            }
        } else {
            no_notes_txt.setVisibility(View.VISIBLE);
        }
        cursor.close();
        dataadapter.close();
        return getdatalist;
    }

    @Override
    public void onBackPressed() {
        // With no notes shown, back leaves at once; otherwise it goes through the rate prompt
        // logic, which decides whether to finish.
        if (no_notes_txt.getVisibility() == View.VISIBLE) {

            finish();
        } else {
            showrateus();

        }
    }

    public void showrateus() {
        // Mode 0 is Context.MODE_PRIVATE. The keys are read crosswise, with show_never feeding
        // counter_ratenow and show_rate feeding counter_never, matching how the dialog buttons
        // write them.
        SharedPreferences pref = getSharedPreferences("apprater", 0);
        counter_ratenow = pref.getInt("show_never", 0);
        counter_never = pref.getInt("show_rate", 0);
        shownever = pref.getBoolean("shownever", false);
        // The prompt appears while rate-now has been tapped fewer than 5 times, or else while
        // never has been tapped fewer than 2 times. Example: after the fifth rate-now tap,
        // shownever is already stored as true, so back finishes directly.
        if (!shownever) {

            if (counter_ratenow < 5) {
                ratus_dialog();
            } else if (counter_never < 2) {
                ratus_dialog();
            }
        } else {
            finish();
        }
    }

    private void ratus_dialog() {
        // Built fresh on each call and not cancelable, so the user has to pick one of the three
        // actions; each of them dismisses the dialog and finishes the activity.
        dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setCancelable(false);
        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog1.setContentView(R.layout.rate_us_layout);

        never_txt = (TextView) dialog1.findViewById(R.id.di_never);
        later_txt = (TextView) dialog1.findViewById(R.id.di_remindme);
        rate_txt = (TextView) dialog1.findViewById(R.id.di_rate_now);

        never_txt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The second never tap sets shownever, which stops later prompts; apply saves the
                // preferences asynchronously, so finishing right after does not wait on disk.
                counter_never++;
                SharedPreferences prefs = getSharedPreferences("apprater", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("show_rate", counter_never);
                if (counter_never == 2) {
                    editor.putBoolean("shownever", true);
                }
                editor.apply();
                dialog1.dismiss();
                finish();


            }
        });
        later_txt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                // Remind-me stores nothing, so the prompt can come back on the next exit.
                dialog1.dismiss();
                finish();


            }
        });
        rate_txt.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // The fifth rate-now tap sets shownever; every tap also opens the store page
                // through rate_option before the activity finishes.
                counter_ratenow++;
                SharedPreferences prefs = getSharedPreferences("apprater", 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("show_never", counter_ratenow);
                if (counter_ratenow == 5) {
                    editor.putBoolean("shownever", true);
                }
                editor.apply();
                rate_option();
                dialog1.dismiss();
                finish();
            }
        });
        dialog1.show();


    }

    /**
     * Hides the system soft keyboard so that only the in-app keyboard is in use.
     * hideSoftInputFromWindow works from a view's window token, so when nothing has focus a newly
     * created View is passed in place of the focused one.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Binds one row per note: the title, the body with its stored colours, and buttons to retitle,
     * edit, delete and share. Row position i indexes both voicelist and the activity's datalist,
     * so the two have to come from the same gethistorylist call.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<GetSetValue> voicelist;


        public ListAdapter(Context context, ArrayList<GetSetValue> voicelist) {
            this.context = context;
            this.voicelist = voicelist;

            // The previous list's connection is released before this list opens its own.
            if (sqldata != null) {
                sqldata.close();
            }
            // The new connection stays open for reading while the adapter lives; a title save
            // opens it for writing and closes it afterwards.
            sqldata = new DataBaseAdapter(context);
            sqldata.openToRead();



        }

        @Override
        public int getCount() {
            return voicelist.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, final ViewGroup viewGroup) {

            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View itemView = vi.inflate(R.layout.speech_text_item, null);

            TextView title = (TextView) itemView.findViewById(R.id.tv_speech_title);
            TextView speech_text = (TextView) itemView.findViewById(R.id.tv_speech);
            ImageView deletetext = (ImageView) itemView.findViewById(R.id.delete_text);
            ImageView share_text = (ImageView) itemView.findViewById(R.id.share_text);
            ImageView edit_title = (ImageView) itemView.findViewById(R.id.edit_title);
            RelativeLayout image_opration = (RelativeLayout) itemView.findViewById(R.id.image_opration);

            title.setText(voicelist.get(i).getStrLang1());
            speech_text.setText(voicelist.get(i).getStrLang2());
            try {

                // Colour tags are stored as text. "0" means the default: dark grey #333333 text
                // and a white #ffffff background. Any other value is parsed as a decimal packed
                // colour int, e.g. "-16777216" for opaque black. A value that does not parse
                // throws, and the remaining colour steps are skipped, so the row keeps its layout
                // colours.
                if (voicelist.get(i).getTagLang1().equalsIgnoreCase("0")) {
                    speech_text.setTextColor(Color.parseColor("#333333"));
                } else {
                    speech_text.setTextColor(Integer.parseInt(voicelist.get(i).getTagLang1()));
                }
                if (voicelist.get(i).getTagLang2().equalsIgnoreCase("0")) {
                    speech_text.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    speech_text.setBackgroundColor(Integer.parseInt(voicelist.get(i).getTagLang2()));
                }

            } catch (Exception e) {

            }

            // Tapping the title opens a bottom sheet for renaming the note with the custom
            // keyboard.
            title.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public void onClick(View view) {

                    final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(MynotepadActivity.this) {
                        @Override
                        protected void onCreate(Bundle savedInstanceState) {
                            super.onCreate(savedInstanceState);
                            // The sheet's window gets a translucent status bar when it is created.
                            StatusBarCompat.setTranslucentStatus(getWindow(), true);
                        }

                    };

                    View dialogView = getLayoutInflater().inflate(R.layout.enter_save_title_dialog, null);
                    // The sheet fills the width and takes only the height its content needs.
                    dialogView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    EditText et_title = (EditText) dialogView.findViewById(R.id.et_title);

                    title_keyboardview = (MyTitleKeyboardView) dialogView.findViewById(R.id.title_keyboardview);


                    TextView btnOk = (TextView) dialogView.findViewById(R.id.btn_ok);
                    View btncancel = dialogView.findViewById(R.id.btn_cancel);

                    btncancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            bottomSheetDialog.dismiss();
                        }
                    });

                    // The field starts with the current title and the cursor at its end.
                    et_title.setText(voicelist.get(i).getStrLang1());
                    et_title.setSelection(et_title.getText().length());

                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A blank title is refused with a toast. Otherwise the trimmed title
                            // is written for the row's database id. The activity then finishes and
                            // restarts itself with its own intent, with both transitions set to
                            // none, so the list reloads without a visible animation.
                            if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                                Toast.makeText(context, "Enter Title", Toast.LENGTH_SHORT).show();
                            } else {
                                sqldata.openToWrite();
                                sqldata.update_ID_title(Integer.parseInt(datalist.get(i)), et_title.getText().toString().trim());
                                sqldata.close();
                                Toast.makeText(context, "Title Updated", Toast.LENGTH_SHORT).show();
                                bottomSheetDialog.dismiss();
                                finish();
                                overridePendingTransition(0, 0);
                                startActivity(getIntent());
                                overridePendingTransition(0, 0);

                            }

                        }
                    });

                    et_title.setOnClickListener(new View.OnClickListener() {


                        @Override
                        public void onClick(View v) {
                            hideKeyboard();
                        }

                    });

                    // Any focus change, gained or lost, sends a done action and hides the system
                    // keyboard, so it does not stay up over the custom one.
                    et_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            et_title.onEditorAction(EditorInfo.IME_ACTION_DONE);
                            hideKeyboard();
                        }
                    });
                    et_title.setInputType(et_title.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    // On API 21 and up the field is told not to raise the soft input on focus;
                    // older versions rely only on the hideKeyboard calls.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        et_title.setShowSoftInputOnFocus(false);
                    }

                    et_title.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // On finger lift the field takes focus, and the touch point, adjusted
                            // for scrolling, is turned into a character offset stored in
                            // touch_offset. Returning false lets the EditText still handle the
                            // touch, so the cursor moves as usual.
                            if (v == et_title) {
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    hideKeyboard();
                                    et_title.requestFocus();
                                    Layout layout = ((EditText) v).getLayout();
                                    float x = event.getX() + et_title.getScrollX();
                                    int line = layout.getLineForVertical((int) (event.getY() + et_title.getScrollY()));

                                    touch_offset = layout.getOffsetForHorizontal(line, x);

                                }
                                return false;
                            } else {

                                hideKeyboard();

                                return true;
                            }

                        }
                    });

                    // Runs after title_keyboardview is found above, since it configures that view.
                    CustomKeyboardOpentitle(et_title);

                    bottomSheetDialog.setContentView(dialogView);
                    ((View) dialogView.getParent()).setBackgroundColor(getResources().getColor(android.R.color.transparent));

                    // The behaviour belongs to the sheet's parent container; expanding it on show
                    // keeps the whole form and keyboard visible instead of the collapsed peek
                    // height.
                    final BottomSheetBehavior behavior = BottomSheetBehavior.from((View) dialogView.getParent());

                    bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    });

                    bottomSheetDialog.show();
                }
            });

            edit_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the note to RecordnotepadActivity. The position extra is the row's
                    // database id from datalist, not the list index, and the colour tags pass
                    // through as their stored strings.
                    Intent intent = new Intent(MynotepadActivity.this, RecordnotepadActivity.class);
                    intent.putExtra("message", voicelist.get(i).getStrLang2());
                    intent.putExtra("title", voicelist.get(i).getStrLang1());
                    intent.putExtra("position", Integer.parseInt(datalist.get(i)));
                    intent.putExtra("textcolor",voicelist.get(i).getTagLang1());
                    intent.putExtra("backgroundcolor",voicelist.get(i).getTagLang2());
                    Log.e("textcolor",voicelist.get(i).getTagLang1()+":");
                    Log.e("backgroundcolor",voicelist.get(i).getTagLang2()+":");
                    startActivity(intent);
                    // The interstitial is shown over the edit screen only if it has finished
                    // loading; otherwise nothing is shown.
                    if (interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                    }
                }
            });

            deletetext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(MynotepadActivity.this)

                            .setMessage("Do you want delete this note?")
                            .setPositiveButton("No", new DialogInterface.OnClickListener() {


                                public void onClick(DialogInterface dialog, int which) {


                                }
                            })
                            .setNegativeButton("yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Deletes by database id, then restarts the activity the same
                                    // way a title save does, so the list reloads.
                                    sqldata.delete_ID(Integer.parseInt(datalist.get(i)));
                                    finish();
                                    overridePendingTransition(0, 0);
                                    startActivity(getIntent());
                                    overridePendingTransition(0, 0);

                                    Toast.makeText(MynotepadActivity.this, "Deleted", Toast.LENGTH_SHORT).show();

                                }
                            }).show();

                }
            });
            share_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares the title and the body, separated by a newline, as plain text through
                    // the system chooser.
                    String shareBody = voicelist.get(i).getStrLang1() + "\n" + voicelist.get(i).getStrLang2();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share Using.."));
                }
            });


            return itemView;
        }


    }

    /**
     * Turns key codes from the title keyboard view into edits of one EditText. Negative codes
     * switch between four layouts, space and apostrophe are inserted at the cursor, two codes
     * remove a character, and multi-character key output arrives through onText.
     */
    public class BasicOnKeyboardActionListenerTitle implements KeyboardView.OnKeyboardActionListener {


        EditText editText;
        KeyboardView displayKeyboard;
        private Activity GetActivity = null;


        public BasicOnKeyboardActionListenerTitle(Activity givenActivity, EditText givenEditText, KeyboardView pass_displayKeyboard) {

            GetActivity = givenActivity;
            this.editText = givenEditText;
            this.displayKeyboard = pass_displayKeyboard;


        }

        @Override
        public void onKey(int primaryCode, int[] arg1) {

            // Stores the text and the selection end in the activity's shared fields on every key.
            text = editText.getText();
            selection_length = editText.getSelectionEnd();


            switch (primaryCode) {

                // Layout switches: -107 gives english1, -108 sinhala2, -106 english2 and -109
                // sinhala1. A new Keyboard is built from XML on each switch.
                case -107:

                    displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english1));

                    break;
                case -108:

                    displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala2));

                    break;
                case -106:

                    displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.english2));

                    break;
                case -109:
                    displayKeyboard.setKeyboard(new Keyboard(GetActivity, R.xml.sinhala1));

                    break;
                // Any other code changes nothing.
                default:
                    break;
                case 32:
                case 39:

                    // Space and the apostrophe go in at the cursor.
                    editText.getText().insert(editText.getSelectionStart(), String.valueOf((char) primaryCode));

                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DEL:
                    // Remove the character before the cursor
                    int selectedIndex = editText.getSelectionStart();

                    String current_text = editText.getText().toString();
                    if (selectedIndex >= 0) {
                        String left = current_text.substring(0, selectedIndex);
                        String right = current_text.substring(selectedIndex);

                        if (left.length() >= 1) {
                            left = left.substring(0, left.length() - 1);
                            String newValue = left + right;

                            editText.setText(newValue);

                            editText.setSelection(selectedIndex - 1);
                        }
                    }


                    break;


            }
        }

        @Override
        public void onPress(int arg0) {


        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
            // Inserts at the cursor and then moves the cursor past the inserted text. For example,
            // inserting "x" into "ab|c" gives "abx|c".
            int i = editText.getSelectionStart();
            // Splits at the selection start, so when text is selected it stays after the inserted
            // text.
            String a = editText.getText().toString().substring(0, i);
            String b = editText.getText().toString().substring(i);
            editText.setText(a + text + b);
            editText.setSelection(i + text.length());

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
     * Opens this app's store listing, built from the package name, through ACTION_VIEW, so any app
     * that handles the link can open it.
     */
    public void rate_option() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
        startActivity(intent);
    }
}
