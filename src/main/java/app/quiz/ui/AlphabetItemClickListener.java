/*
 * Responds to a tap on an alphabet grid cell by building and showing a detail dialog for the
 * tapped position, with the layout picked by the mode fixed at construction. Most branches read
 * the cell's strings from menu.items.get(pos), load its audio into menu.soundPool, inflate a
 * layout, size its views from the menu's precomputed dimensions, and show an AppDialog stored in
 * menu.alphabetDialog. Some modes skip listed positions or, when fullVersion is false, call
 * requestCustomerInfo past a position limit, while modes 2, 4 and 5 hand dialog building to
 * VCAlphabetMenu.newAlphabetDialog. The speak and exit buttons read the menu's shared soundId,
 * soundReady and buttonClick at tap time, so they use whatever those fields hold then.
 */
package app.quiz.ui;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;

import ui.adapter.AppDialog;
import ui.adapter.DialogBuilder;

/**
 * One instance serves one grid; menu and mode are final, so every tap on that grid takes the same
 * branch of onItemClick.
 */
public final class AlphabetItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Chooses the branch in onItemClick: 0, 1, 3 and 6 build dialogs here, 2, 4 and 5 gate or
     * delegate, and any other value falls to the default branch, which splits on menu.contentType.
     */
    public final int mode;
    /**
     * Activity whose public fields carry the row data, sound pool, screen-derived sizes and
     * current dialog; every branch reads and writes it directly.
     */
    public final VCAlphabetMenu menu;

    public AlphabetItemClickListener(VCAlphabetMenu menu, int mode) {
        this.mode = mode;
        this.menu = menu;
    }

    /**
     * pos indexes menu.items, or the parallel arrays in mode 6, directly, so it must lie inside
     * that data; parent, view and id are not used.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int pos, long id) {

        switch(mode) {
            case 0: {
                // Cleared before the new load so the speak button does not play until the flag is
                // set true again; nothing in this method sets it true.
                menu.soundReady = false;
                // All six values come from the same row map at pos, each under a fixed key.
                String hiragana = menu.items.get(pos).get("alphabet");
                String romaji = menu.items.get(pos).get("alphabet2");
                String word = menu.items.get(pos).get("word");
                String picture = menu.items.get(pos).get("image");
                String wordpic = menu.items.get(pos).get("wordpic");
                String sound = menu.items.get(pos).get("audio");
                // getIdentifier returns 0 when no raw resource has that name, so a row without
                // audio skips the load and soundId keeps the previous cell's id, which stays
                // silent while soundReady is false.
                if(menu.getResources().getIdentifier(sound,"raw", menu.getPackageName())!=0) {
                    // load returns the sample id that play uses later; priority argument 1 matches
                    // the other branches.
                    if(menu.soundPool!=null) menu.soundId = menu.soundPool.load(menu, menu.getResources().getIdentifier(sound, "raw", menu.getPackageName()), 1);
                }

                LayoutInflater inflater = menu.getLayoutInflater();
                boolean lLayout = menu.largeLayout;
                @SuppressLint("InflateParams") View v;
                ImageView iExit;
                LinearLayout linear1, linear2;
                TextView tAlp1, tAlp2, tWord;
                ImageView iSpeak, iPic, iWordPic;
                float alphabetTextSize;

                // Inflated with a null parent, so the dialog's setView supplies the container; the
                // SuppressLint on v covers that null.
                v = inflater.inflate(R.layout.z_d_alp_ko, null);

                iExit = v.findViewById(R.id.iExit);
                linear1 = v.findViewById(R.id.linear1);
                tAlp1 = v.findViewById(R.id.tAlp1);
                tAlp2 = v.findViewById(R.id.tAlp2);
                iPic = v.findViewById(R.id.iPic);
                linear2 = v.findViewById(R.id.linear2);
                iWordPic = v.findViewById(R.id.iWordPic);
                tWord = v.findViewById(R.id.tWord);
                iSpeak = v.findViewById(R.id.iSpeak);

                // requestLayout only schedules a pass, so changing the params right after it on
                // the UI thread still takes effect at the next layout.
                linear1.requestLayout();
                // Width is one and a half quarter-heights with integer division: quarterHeight 401
                // gives 1203 / 2 = 601 pixels; linear2 below gets the same width.
                linear1.getLayoutParams().width = ((menu.quarterHeight * 3) / 2);

                iPic.requestLayout();
                // Square picture whose side is fifthHeight.
                iPic.getLayoutParams().height = menu.fifthHeight;
                iPic.getLayoutParams().width = menu.fifthHeight;

                linear2.requestLayout();
                linear2.getLayoutParams().width = ((menu.quarterHeight * 3) / 2);

                iWordPic.requestLayout();
                // Only the height is set, keeping the layout's own width; quarterHeight 400 gives
                // 133 after integer division.
                iWordPic.getLayoutParams().height = menu.quarterHeight/3;

                iSpeak.requestLayout();
                // Square speak button whose side is audioButtonSize, the same as in mode 3.
                iSpeak.getLayoutParams().height = menu.audioButtonSize;
                iSpeak.getLayoutParams().width = menu.audioButtonSize;

                // largeLayout picks the size pair: 80 and 24 dip normally, 120 and 40 dip on large
                // layouts, with tAlp2 and tWord sharing the second value.
                if (!lLayout) {
                    tAlp1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 80);
                    alphabetTextSize = 24;
                } else {
                    tAlp1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 120);
                    alphabetTextSize = 40;
                }
                tAlp2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, alphabetTextSize);
                tWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, alphabetTextSize);

                tAlp1.setText(hiragana);
                tAlp2.setText(romaji);
                // setBackgroundResource(0) clears the background, which is what an unknown picture
                // name produces through getIdentifier.
                iPic.setBackgroundResource(menu.getResources().getIdentifier(picture, "drawable", menu.getPackageName()));
                iWordPic.setImageResource(menu.getResources().getIdentifier(wordpic, "drawable", menu.getPackageName()));
                tWord.setText(word);

                // Stored in menu.alphabetDialog because that field is what exitAlphabetDialog acts
                // on when the exit button is tapped.
                menu.alphabetDialog = new DialogBuilder(menu).create();
                menu.alphabetDialog.setCancelable(true);
                menu.alphabetDialog.setView(v);
                // The transparent window background leaves only the inflated layout's own
                // background visible.
                menu.alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                menu.alphabetDialog.show();

                // Plays the soundId held at tap time at full volume on both channels, priority 1,
                // no loop and normal rate; while soundReady is false the tap only animates.
                iSpeak.setOnClickListener(v2 -> {
                    if ((menu.soundReady)&&(menu.soundPool!=null)) {
                        menu.soundPool.play(menu.soundId, 1, 1, 1, 0, 1);
                    }
                    if (v2 == iSpeak) {
                        v2.startAnimation(menu.buttonClick);
                    }
                });
                // Animates the button, then leaves closing to menu.exitAlphabetDialog.
                iExit.setOnClickListener(v25 -> {
                    if (v25 == iExit) {
                        v25.startAnimation(menu.buttonClick);
                    }
                    menu.exitAlphabetDialog();
                });
                break;
            }

            // The position 76 check runs before the unlock check, so pos 76 does nothing even
            // without fullVersion.
            case 1:
                // Position 76 shows no dialog
                if(pos!=76) {
                    // Without fullVersion, positions 40 and above ask for the unlock (entitlement
                    // check) instead of a dialog.
                    if ((pos >= 40)&&(menu.fullVersion==false)) {
                        VCAlphabetMenu.requestCustomerInfo(menu);
                    } else {
                        menu.soundReady = false;
                        String exam;
                        // Only this branch loads sound. The unlock branch leaves soundReady and
                        // soundId unchanged.
                        String sound2 = menu.items.get(pos).get("audio");
                        if(menu.getResources().getIdentifier(sound2,"raw", menu.getPackageName())!=0) {
                            if(menu.soundPool!=null) menu.soundId = menu.soundPool.load(menu, menu.getResources().getIdentifier(sound2, "raw", menu.getPackageName()), 1);
                        }

                        LayoutInflater inflater = menu.getLayoutInflater();

                        @SuppressLint("InflateParams") View v;
                        ImageView iExit, iSpeak;
                        TextView tDialog1, tDialog2, tDialog3;

                        v = inflater.inflate(R.layout.z_d_alp_th, null);

                        iExit = v.findViewById(R.id.iExit);
                        tDialog1 = v.findViewById(R.id.tDialog1);
                        tDialog2 = v.findViewById(R.id.tDialog2);
                        tDialog3 = v.findViewById(R.id.tDialog3);
                        iSpeak = v.findViewById(R.id.iSpeak);

                        iSpeak.requestLayout();
                        // Square at smallGridSize, unlike modes 0 and 3, which size the speak
                        // button by audioButtonSize.
                        iSpeak.getLayoutParams().height = menu.smallGridSize;
                        iSpeak.getLayoutParams().width = menu.smallGridSize;

                        tDialog1.setText(menu.items.get(pos).get("thai"));
                        tDialog2.setText(menu.items.get(pos).get("phonetic"));
                        // pos 43 shows its 'example' value, pos 44 hides the third text; INVISIBLE
                        // keeps its space in the layout, unlike GONE. Without fullVersion only
                        // positions below 40 reach here, so the hidden case needs fullVersion.
                        if (pos < 44) {
                            exam = menu.items.get(pos).get("example");
                            tDialog3.setText(exam);
                        } else {
                            tDialog3.setVisibility(View.INVISIBLE);
                        }
                        menu.alphabetDialog = new DialogBuilder(menu).create();
                        menu.alphabetDialog.setCancelable(true);
                        menu.alphabetDialog.setView(v);
                        menu.alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        menu.alphabetDialog.show();

                        iSpeak.setOnClickListener(v2 -> {
                            if ((menu.soundReady)&&(menu.soundPool!=null)) {
                                menu.soundPool.play(menu.soundId, 1, 1, 1, 0, 1);
                            }
                            if (v2 == iSpeak) {
                                v2.startAnimation(menu.buttonClick);
                            }
                        });
                        iExit.setOnClickListener(v23 -> {
                            if (v23 == iExit) {
                                v23.startAnimation(menu.buttonClick);
                            }
                            menu.exitAlphabetDialog();
                        });
                    }
                }
                break;

            // No positions are skipped in this mode; with fullVersion false, pos 28 opens the
            // dialog and pos 29 asks for the unlock.
            case 2:
                // Without fullVersion, positions 29 and above ask for the unlock.
                if((menu.fullVersion==false)&&(pos>=29)) {
                    VCAlphabetMenu.requestCustomerInfo(menu);
                } else {
                    // Static helper that receives the menu and the tapped position and builds the
                    // dialog for this mode.
                    VCAlphabetMenu.newAlphabetDialog(menu, pos);
                }
                break;

            // No unlock gate and no skipped positions; every tap builds the dialog.
            case 3: {
                menu.soundReady = false;
                String alphabet = menu.items.get(pos).get("alphabet");
                String word2 = menu.items.get(pos).get("word");
                String picture2 = menu.items.get(pos).get("image");
                String sound3 = menu.items.get(pos).get("audio");
                if(menu.getResources().getIdentifier(sound3,"raw", menu.getPackageName())!=0) {
                    if(menu.soundPool!=null) menu.soundId = menu.soundPool.load(menu, menu.getResources().getIdentifier(sound3, "raw", menu.getPackageName()), 1);
                }

                LayoutInflater inflater = menu.getLayoutInflater();
                boolean lLayout2 = menu.largeLayout;
                @SuppressLint("InflateParams") View v2;
                ImageView iExit2, iSpeak2, iPic2;
                TextView tAlphabet, tWord2;
                float alphabetTextSize2;

                v2 = inflater.inflate(R.layout.z_d_alp_en, null);
                iExit2 = v2.findViewById(R.id.iExit);
                tAlphabet = v2.findViewById(R.id.tAlphabet);
                iPic2 = v2.findViewById(R.id.iPic);
                tWord2 = v2.findViewById(R.id.tWord);
                iSpeak2 = v2.findViewById(R.id.iSpeak);

                // tAlphabet and the square picture share one size: largeTextWidth on normal
                // layouts, mediumTextWidth on large ones.
                tAlphabet.requestLayout();
                if (!lLayout2) {
                    tAlphabet.getLayoutParams().width = menu.largeTextWidth;

                    iPic2.requestLayout();
                    iPic2.getLayoutParams().height = menu.largeTextWidth;
                    iPic2.getLayoutParams().width = menu.largeTextWidth;
                } else {
                    tAlphabet.getLayoutParams().width = menu.mediumTextWidth;

                    iPic2.requestLayout();
                    iPic2.getLayoutParams().height = menu.mediumTextWidth;
                    iPic2.getLayoutParams().width = menu.mediumTextWidth;
                }
                iSpeak2.requestLayout();
                iSpeak2.getLayoutParams().height = menu.audioButtonSize;
                iSpeak2.getLayoutParams().width = menu.audioButtonSize;

                // 60 and 36 dip normally, 100 and 50 dip on large layouts.
                if (!lLayout2) {
                    tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
                    alphabetTextSize2 = 36;
                } else {
                    tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
                    alphabetTextSize2 = 50;
                }
                tWord2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, alphabetTextSize2);

                tAlphabet.setText(alphabet);
                // 'no_image' marks a row without a picture, and setBackgroundResource(0) clears
                // any background; the 'image' value must be non-null since equals is called on it.
                if (!picture2.equals("no_image")) {
                    iPic2.setBackgroundResource(menu.getResources().getIdentifier(picture2, "drawable", menu.getPackageName()));
                } else {
                    iPic2.setBackgroundResource(0);
                }

                tWord2.setText(word2);
                // Shown and wired the same way as mode 0, with exitAlphabetDialog closing the
                // dialog stored here.
                menu.alphabetDialog = new DialogBuilder(menu).create();
                menu.alphabetDialog.setCancelable(true);
                menu.alphabetDialog.setView(v2);
                menu.alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                menu.alphabetDialog.show();

                iSpeak2.setOnClickListener(v22 -> {
                    if ((menu.soundReady)&&(menu.soundPool!=null)) {
                        menu.soundPool.play(menu.soundId, 1, 1, 1, 0, 1);
                    }
                    if (v22 == iSpeak2) {
                        v22.startAnimation(menu.buttonClick);
                    }
                });
                iExit2.setOnClickListener(v24 -> {
                    if (v24 == iExit2) {
                        v24.startAnimation(menu.buttonClick);
                    }
                    menu.exitAlphabetDialog();
                });
                break;
            }

            // No gate at all; every position delegates to the static helper.
            case 4:
                VCAlphabetMenu.newAlphabetDialog(menu, pos);
                break;

            // The skip list is checked before the fullVersion limit, so pos 55 without fullVersion
            // does nothing rather than asking for the unlock.
            case 5:
                // These positions show no dialog
                if ((pos != 26) && (pos != 27) && (pos != 55) && (pos != 66) && (pos != 67)) {
                    // Without fullVersion, positions 42 and above ask for the unlock.
                    if((menu.fullVersion==false)&&(pos>=42)) {
                        VCAlphabetMenu.requestCustomerInfo(menu);
                    } else {
                        VCAlphabetMenu.newAlphabetDialog(menu, pos);
                    }
                }
                break;

            // Reads parallel arrays on the menu instead of menu.items, all indexed by pos, and
            // keeps two sample ids, one for each speak button, without touching soundReady.
            case 6: {
                // exampleSoundIdA comes from audioFiles and exampleSoundIdB from
                // exampleAudioFiles, both at pos, so each array needs at least pos + 1 entries.
                menu.exampleSoundIdA = menu.soundPool.load(menu, menu.getResources().getIdentifier(menu.audioFiles[pos], "raw", menu.getPackageName()), 1);
                menu.exampleSoundIdB = menu.soundPool.load(menu, menu.getResources().getIdentifier(menu.exampleAudioFiles[pos], "raw", menu.getPackageName()), 1);

                LayoutInflater inflater = menu.getLayoutInflater();

                boolean lLayout3 = menu.largeLayout;
                @SuppressLint("InflateParams") View v3;
                ImageView iExit3, iSpeak3, iSpeak4, iPic3;
                TextView tAlphabet2, tPhonetic, tWord3;
                float dropFont;

                v3 = inflater.inflate(R.layout.z_d_alp_fa, null);
                iExit3 = v3.findViewById(R.id.iExit);
                tAlphabet2 = v3.findViewById(R.id.tAlphabet);
                tPhonetic = v3.findViewById(R.id.tPhonetic);
                iSpeak3 = v3.findViewById(R.id.iSpeak);
                iPic3 = v3.findViewById(R.id.iPic);
                tWord3 = v3.findViewById(R.id.tWord);
                iSpeak4 = v3.findViewById(R.id.iSpeak2);

                tAlphabet2.requestLayout();
                // Both texts use largeTextWidth on either layout; only the picture switches to
                // mediumTextWidth on large layouts.
                tAlphabet2.getLayoutParams().width = menu.largeTextWidth;
                tPhonetic.requestLayout();
                tPhonetic.getLayoutParams().width = menu.largeTextWidth;

                if (!lLayout3) {
                    iPic3.requestLayout();
                    iPic3.getLayoutParams().height = menu.largeTextWidth;
                    iPic3.getLayoutParams().width = menu.largeTextWidth;
                } else {
                    iPic3.requestLayout();
                    iPic3.getLayoutParams().height = menu.mediumTextWidth;
                    iPic3.getLayoutParams().width = menu.mediumTextWidth;
                }
                iSpeak3.requestLayout();
                // Two square speak buttons of thirdGridSize, one per sample.
                iSpeak3.getLayoutParams().height = menu.thirdGridSize;
                iSpeak3.getLayoutParams().width = menu.thirdGridSize;
                iSpeak4.requestLayout();
                iSpeak4.getLayoutParams().height = menu.thirdGridSize;
                iSpeak4.getLayoutParams().width = menu.thirdGridSize;

                // Normal layouts use 60, 36 and 32 dip for the letter, phonetic and word texts;
                // large layouts use 120, 60 and 44 dip.
                if (!lLayout3) {
                    tAlphabet2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
                    tPhonetic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                    dropFont = 32;
                } else {
                    tAlphabet2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 120);
                    tPhonetic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
                    dropFont = 44;
                }
                tWord3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dropFont);

                tAlphabet2.setText(menu.alphabets[pos]);
                // Each text joins two arrays with a newline, phonetics2 before phonetics and
                // examples before examples2.
                tPhonetic.setText(menu.phonetics2[pos] + "\n" + menu.phonetics[pos]);
                iPic3.setBackgroundResource(menu.getResources().getIdentifier(menu.pictures[pos], "drawable", menu.getPackageName()));
                tWord3.setText(menu.examples[pos] + "\n" + menu.examples2[pos]);

                menu.alphabetDialog = new DialogBuilder(menu).create();
                menu.alphabetDialog.setCancelable(true);
                menu.alphabetDialog.setView(v3);
                menu.alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                menu.alphabetDialog.show();

                iSpeak3.setOnClickListener(v26 -> {
                    // Plays the first sample loaded in this tap, with the same volume, priority,
                    // loop and rate arguments as the other speak buttons.
                    menu.soundPool.play(menu.exampleSoundIdA, 1, 1, 1, 0, 1);
                    if (v26 == iSpeak3) {
                        v26.startAnimation(menu.buttonClick);
                    }
                });
                // Second speak button, playing the sample loaded from exampleAudioFiles.
                iSpeak4.setOnClickListener(v27 -> {
                    menu.soundPool.play(menu.exampleSoundIdB, 1, 1, 1, 0, 1);
                    if (v27 == iSpeak4) {
                        v27.startAnimation(menu.buttonClick);
                    }
                });
                iExit3.setOnClickListener(v28 -> {
                    if (v28 == iExit3) {
                        v28.startAnimation(menu.buttonClick);
                    }
                    menu.exitAlphabetDialog();
                });
                break;
            }

            default:
                // contentType decides between a kanji card and a kana dialog; it must be non-null
                // since equals is called on it.
                if (menu.contentType.equals("kanji")) {
                    // Rows whose 'sc' value is "0" get no card; the value must be non-null since
                    // equals is called on it.
                    if (!(menu.items.get(pos).get("sc")).equals("0")) {
                        int textSize5;
                        LayoutInflater inflater = menu.getLayoutInflater();
                        @SuppressLint("InflateParams") View dv = inflater.inflate(R.layout.z_d_kanji_ja, null);

                        RelativeLayout rKanji = dv.findViewById(R.id.rKanji);
                        ImageView bExit = dv.findViewById(R.id.bExit);
                        TextView tKanji = dv.findViewById(R.id.textView1);
                        TextView tHiragana = dv.findViewById(R.id.textView2);
                        TextView tLanguage = dv.findViewById(R.id.textView3);
                        TextView tTranslated = dv.findViewById(R.id.textView4);

                        // The kanji stays at 60 dip on both layouts; only the reading, language
                        // and translation grow, from 30, 30 and 24 to 36, 36 and 30 dip.
                        if (!menu.largeLayout) {
                            tKanji.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
                            tHiragana.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                            tLanguage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                            textSize5 = 24;
                        } else {
                            tKanji.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
                            tHiragana.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                            tLanguage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
                            textSize5 = 30;
                        }
                        tTranslated.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize5);

                        // darkMode picks the grey drawables with grey_3 text; otherwise the
                        // lighter drawables with grey_60 text, except the reading and language
                        // lines in white_100.
                        if (menu.darkMode) {
                            rKanji.setBackgroundResource(R.drawable.a_rt_r16_g75);
                            tKanji.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                            tTranslated.setBackgroundResource(R.drawable.a_rt_r4p4_g60);
                            tKanji.setTextColor(menu.getResources().getColor(R.color.grey_3));
                            tHiragana.setTextColor(menu.getResources().getColor(R.color.grey_3));
                            tLanguage.setTextColor(menu.getResources().getColor(R.color.grey_3));
                            tTranslated.setTextColor(menu.getResources().getColor(R.color.grey_3));
                        }
                        else {
                            rKanji.setBackgroundResource(R.drawable.a_rt_r16_bx);
                            tKanji.setBackgroundResource(R.drawable.a_rt_r16p16_w98);
                            tTranslated.setBackgroundResource(R.drawable.a_rt_r4p4_w98);
                            tKanji.setTextColor(menu.getResources().getColor(R.color.grey_60));
                            tHiragana.setTextColor(menu.getResources().getColor(R.color.white_100));
                            tLanguage.setTextColor(menu.getResources().getColor(R.color.white_100));
                            tTranslated.setTextColor(menu.getResources().getColor(R.color.grey_60));
                        }

                        tKanji.setText(menu.items.get(pos).get("kj"));
                        tHiragana.setText(menu.items.get(pos).get("rd"));
                        // The language line uses languageCode as its key and the translation the
                        // same code prefixed with "x": languageCode "en" reads keys "en" and
                        // "xen".
                        tLanguage.setText(menu.items.get(pos).get(menu.languageCode));
                        tTranslated.setText(menu.items.get(pos).get("x" + menu.languageCode));

                        // This dialog is kept in a local, not in menu.alphabetDialog. Its own exit
                        // button closes it through d.dismissDialog instead of menu.exitAlphabetDialog.
                        final DialogBuilder builder = new DialogBuilder(menu);
                        final AppDialog d = builder.create();

                        d.setCancelable(true);
                        d.setView(dv);
                        d.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        // Only this dialog sets a window animation; it is set before show so it
                        // applies when the card opens.
                        d.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                        d.show();

                        bExit.setOnClickListener(v2 -> {
                            if (v2 == bExit) {
                                v2.startAnimation(menu.buttonClick);
                            }
                            d.dismissDialog();
                        });
                    }
                } else {
                    // These positions show no dialog
                    if ((pos != 108)&&(pos != 43)&&(pos != 44)&&(pos != 48)&&(pos != 49)) {
                        // Same audio load as mode 0, keyed by 'audio'.
                        menu.soundReady = false;
                        String sound4 = menu.items.get(pos).get("audio");
                        if(menu.getResources().getIdentifier(sound4,"raw", menu.getPackageName())!=0) {
                            if(menu.soundPool!=null) menu.soundId = menu.soundPool.load(menu, menu.getResources().getIdentifier(sound4, "raw", menu.getPackageName()), 1);
                        }

                        LayoutInflater inflater = menu.getLayoutInflater();

                        @SuppressLint("InflateParams") View v4;
                        ImageView iExit4, iSpeak5;
                        TextView tKana1, tKana2;
                        RelativeLayout rKana;

                        v4 = inflater.inflate(R.layout.z_d_alp_ja, null);

                        rKana = v4.findViewById(R.id.rKana);
                        iExit4 = v4.findViewById(R.id.iExit);
                        tKana1 = v4.findViewById(R.id.tKana1);
                        tKana2 = v4.findViewById(R.id.tKana2);
                        // In this layout the speak button's id is iListenKana, not iSpeak.
                        iSpeak5 = v4.findViewById(R.id.iListenKana);

                        // Same dark and light choice as the kanji card, applied to both kana
                        // texts.
                        if (menu.darkMode) {
                            rKana.setBackgroundResource(R.drawable.a_rt_r16_g75);
                            tKana1.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                            tKana2.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                            tKana1.setTextColor(menu.getResources().getColor(R.color.grey_3));
                            tKana2.setTextColor(menu.getResources().getColor(R.color.grey_3));
                        }
                        else {
                            rKana.setBackgroundResource(R.drawable.a_rt_r16_bx);
                            tKana1.setBackgroundResource(R.drawable.a_rt_r16p16_w98);
                            tKana2.setBackgroundResource(R.drawable.a_rt_r16p16_w98);
                            tKana1.setTextColor(menu.getResources().getColor(R.color.grey_60));
                            tKana2.setTextColor(menu.getResources().getColor(R.color.grey_60));
                        }

                        iSpeak5.requestLayout();
                        // Square at smallGridSize, as in mode 1.
                        iSpeak5.getLayoutParams().height = menu.smallGridSize;
                        iSpeak5.getLayoutParams().width = menu.smallGridSize;

                        // Texts come from the 'kana' and 'roomaji' keys of the row.
                        tKana1.setText(menu.items.get(pos).get("kana"));
                        tKana2.setText(menu.items.get(pos).get("roomaji"));
                        menu.alphabetDialog = new DialogBuilder(menu).create();
                        menu.alphabetDialog.setCancelable(true);
                        menu.alphabetDialog.setView(v4);
                        menu.alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        menu.alphabetDialog.show();

                        iSpeak5.setOnClickListener(v25 -> {
                            if ((menu.soundReady)&&(menu.soundPool!=null)) {
                                menu.soundPool.play(menu.soundId, 1, 1, 1, 0, 1);
                            }
                            if (v25 == iSpeak5) {
                                v25.startAnimation(menu.buttonClick);
                            }
                        });
                        iExit4.setOnClickListener(v27 -> {
                            if (v27 == iExit4) {
                                v27.startAnimation(menu.buttonClick);
                            }
                            menu.exitAlphabetDialog();
                        });
                    }
                }
                break;
        }
    }
}
