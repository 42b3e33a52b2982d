/*
 * Binds rows for several list screens through one ArrayAdapter subclass: a fixed viewType chosen
 * at construction decides which activity the stored source is cast to, which row layout is
 * inflated and which of that activity's lists supplies the row data. getView switches on that
 * code. Types 1, 2 to 6, 9 and 10 are bound inline, while 7, 8 and every other value go to the
 * three private bind methods. Each path uses the same holder pattern: a null convertView is
 * inflated, its child views are found once and the holder is stored as the view's tag, while a
 * recycled view hands its holder back through getTag, and the shared holder field is rewritten on
 * every call before use. Answer-review rows take alternating backgrounds by position parity and
 * compare the user's answer with the correct one to choose icons, texts and visibilities. Menu
 * rows set a single label and mask rows past a fixed index while a preference flag is off.
 */
package ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenuZH;
import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.XGrammarAnswers;
import com.dalvivel.luvlingualanguages.XMenuGrammarNouns;
import com.dalvivel.luvlingualanguages.XMenuGrammarOther;

import app.quiz.ui.ChoiceRowHolderC;
import app.quiz.ui.AnswerRowHolder;
import app.quiz.ui.AnswerRow2Holder;
import app.quiz.ui.AnswerRow3Holder;
import app.quiz.ui.RowViewHolder;
import app.quiz.ui.VcAnswerRowHolder;
import app.quiz.ui.GrammarAnswerRowHolder;
import app.quiz.ui.TextViewHolder;
import app.quiz.ui.LabelHolder;
import app.quiz.ui.GrammarOtherRowHolder;
import app.quiz.ui.SingleTextHolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * getView inflates its own layouts and reads row content from the source activity's fields by
 * position. The items list given to the constructor therefore only gives ArrayAdapter its count.
 * The activity's lists must hold an entry for every position below that count, or the lookups for
 * the last rows fail.
 */
public final class QuizRowAdapter extends ArrayAdapter {
    /**
     * Points at the holder of the row bound most recently. Every getView path assigns it, either
     * to a fresh holder or to the recycled view's tag, before reading it. Its value between calls
     * therefore only reflects the last row bound and is not carried from one call to the next.
     */
    public Object holder;
    /**
     * The activity passed to the constructor, kept as Object and cast in each branch to the type
     * that branch expects: VCAnswers for 2 to 6, VCAnswersV3 for 7, XGrammarAnswers for 8,
     * XMenuGrammarNouns for 9 and 10, VCAlphabetMenuZH for 1, and XMenuGrammarOther otherwise.
     * Pairing a viewType with another activity makes that cast throw ClassCastException on the
     * first row.
     */
    public final Object source;

    /**
     * Selects the branch in getView. Because it is final, every row of one adapter takes the same
     * branch, so a recycled view's tag can be cast to that branch's holder class without a check.
     * Example: an adapter built with viewType 5 inflates row_answers4 for every row and always
     * reads RowViewHolder tags.
     */
    public final int viewType;

    /**
     * Returns the row view for position by switching on viewType. Each case either delegates to a
     * bind method, or inflates or recycles the row inline, fills the holder and sets text,
     * backgrounds and visibilities from the source activity's data at that position. Several cases
     * return from inside a branch once the row is complete, and the other paths reach the return
     * at the end of their case.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Holds either the newly inflated row or convertView. Each inline case assigns it in both
        // arms of its null check before returning it.
        View view;
        switch (viewType) {
            // The default arm is written first but is taken only when no case matches. viewType 0,
            // any negative value and anything above 10 therefore go to bindGrammarOtherRow, which
            // casts source to XMenuGrammarOther.
            default:
                return bindGrammarOtherRow(position, convertView);
            // Grammar noun menu rows: one label per row, filled from the activity's grammarList,
            // with positions past a threshold masked.
            case 9:
                if (convertView == null) {
                    // Inflating with a null parent means the row root's layout_ attributes are not
                    // applied, and the list supplies default layout params.
                    view = ((LayoutInflater)((XMenuGrammarNouns)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_gram_row3_en, null);
                    // A new holder is made only for a freshly inflated row. It caches the label so
                    // that later binds of this view skip findViewById.
                    this.holder = new TextViewHolder();
                    ((TextViewHolder)this.holder).label = (TextView)view.findViewById(R.id.text);
                    // Text size follows the activity's largeText flag at inflation time: 22dp
                    // normally, 30dp when set. A recycled row keeps the size it was inflated with,
                    // so a change of the flag only reaches rows inflated after it.
                    if (!((XMenuGrammarNouns)this.source).largeText) {
                        ((TextViewHolder)this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                    } else {
                        ((TextViewHolder)this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                    }
                    // The recycle arm below depends on this tag. Without it getTag would return
                    // null and the first access to label would throw NullPointerException.
                    view.setTag(this.holder);
                } else {
                    view = convertView;
                    // The recycled view was inflated by this same case, since viewType is fixed
                    // for the adapter, so the cast to TextViewHolder matches.
                    this.holder = (TextViewHolder)convertView.getTag();
                }
                // Rows from position 50 on are masked unless the "DALVIVEL" preference is set
                if (position >= 50 && !((XMenuGrammarNouns)this.source).prefs.getBoolean("DALVIVEL", false)) {
                    ((TextViewHolder)this.holder).label.setText("?????");
                    // The masked row returns here, so the real text is never set. Recycled rows
                    // are reused, so the placeholder is written on each bind and also replaces any
                    // real text left from an earlier position. Example: with the flag off,
                    // position 49 shows its entry and position 50 the placeholder.
                    return view;
                }
                ((TextViewHolder)this.holder).label.setText(((String)((HashMap)((XMenuGrammarNouns)this.source).grammarList.get(position)).get("grammar")).toString());
                return view;
            case 8:
                // Grammar answer review rows, bound by bindGrammarAnswerRow against an
                // XGrammarAnswers source.
                return bindGrammarAnswerRow(position, convertView);
            case 7:
                // Version-3 answer rows, where each row's layout is chosen by a stored answer type
                // instead of by position.
                return bindVcAnswersV3Row(position, convertView);
            // Answer review rows that hold three layouts in one inflated view: picture answers, a
            // picture question with text answers, or plain text. Which one shows is chosen purely
            // by position, and each arm hides the views of the other two so that a recycled row
            // carries nothing over.
            case 6: {
                if (convertView == null) {
                    // row_answers_c must contain every id looked up below. A missing id leaves
                    // that holder field null, and the first call on it throws.
                    view = ((LayoutInflater)((VCAnswers)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_answers_c, null);
                    // The holder caches sixteen child views, the container layout, the question
                    // pair, six mark icons, two answer pictures and four answer texts, so that
                    // binding a recycled row needs no lookups.
                    this.holder = new ChoiceRowHolderC();
                    ((ChoiceRowHolderC)this.holder).layout = (RelativeLayout)view.findViewById(R.id.rLayout);
                    ((ChoiceRowHolderC)this.holder).questionText = (TextView)view.findViewById(R.id.tQuestion);
                    ((ChoiceRowHolderC)this.holder).questionImage = (ImageView)view.findViewById(R.id.iQuestion);
                    ((ChoiceRowHolderC)this.holder).answerIcon1 = (ImageView)view.findViewById(R.id.iconA1);
                    ((ChoiceRowHolderC)this.holder).answerIcon2 = (ImageView)view.findViewById(R.id.iconA2);
                    ((ChoiceRowHolderC)this.holder).answerIcon3 = (ImageView)view.findViewById(R.id.iconA3);
                    ((ChoiceRowHolderC)this.holder).answerIcon4 = (ImageView)view.findViewById(R.id.iconA4);
                    ((ChoiceRowHolderC)this.holder).answerIcon5 = (ImageView)view.findViewById(R.id.iconA5);
                    ((ChoiceRowHolderC)this.holder).answerIcon6 = (ImageView)view.findViewById(R.id.iconA6);
                    ((ChoiceRowHolderC)this.holder).answerImage = (ImageView)view.findViewById(R.id.iAnswer);
                    ((ChoiceRowHolderC)this.holder).answerImage2 = (ImageView)view.findViewById(R.id.iAnswer2);
                    ((ChoiceRowHolderC)this.holder).answerText1 = (TextView)view.findViewById(R.id.tAnswer);
                    ((ChoiceRowHolderC)this.holder).answerText2 = (TextView)view.findViewById(R.id.tAnswer2);
                    ((ChoiceRowHolderC)this.holder).answerText3 = (TextView)view.findViewById(R.id.tAnswer3);
                    ((ChoiceRowHolderC)this.holder).answerText4 = (TextView)view.findViewById(R.id.tAnswer4);
                    // Sizes are applied only on inflation: 30dp for the question and the four
                    // answer texts, 40dp when largeText is set. Image and icon views keep their
                    // layout sizes either way.
                    if (!((VCAnswers)this.source).largeText) {
                        ((ChoiceRowHolderC)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((ChoiceRowHolderC)this.holder).answerText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((ChoiceRowHolderC)this.holder).answerText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((ChoiceRowHolderC)this.holder).answerText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((ChoiceRowHolderC)this.holder).answerText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        // The tag is set in both size arms, so every inflated row carries its
                        // holder.
                        view.setTag(this.holder);
                    } else {
                        ((ChoiceRowHolderC)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((ChoiceRowHolderC)this.holder).answerText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((ChoiceRowHolderC)this.holder).answerText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((ChoiceRowHolderC)this.holder).answerText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((ChoiceRowHolderC)this.holder).answerText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        view.setTag(this.holder);
                    }
                } else {
                    view = convertView;
                    // Reuses the tag stored at inflation; the row still shows the content of its
                    // previous position until the steps below replace it.
                    this.holder = (ChoiceRowHolderC)convertView.getTag();
                }
                // Backgrounds alternate by position parity, with greyRows choosing grey shades
                // instead of blue ones. The colour is set on every bind because a recycled row
                // keeps the colour of its previous position. Example: position 7 is odd, so it
                // gets grey_75 with greyRows set and light_blue_500 otherwise.
                if (((VCAnswers)this.source).greyRows) {
                    if (position % 2 == 0) {
                        ((ChoiceRowHolderC)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_60));
                    } else {
                        ((ChoiceRowHolderC)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_75));
                    }
                } else if (position % 2 == 0) {
                    ((ChoiceRowHolderC)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_300));
                } else {
                    ((ChoiceRowHolderC)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_500));
                }
                // The three strings come from the map at position in the activity's answers list.
                // userAnswer must be non-null because equals is called on it below, while a null
                // correct value only makes the comparison false.
                String questionText = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("question");
                String correctAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("correct");
                String userAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("user_answer");
                // The first 8 rows show picture answers, the next 4 a picture question, the rest text only
                if (position < 8) {
                    ((ChoiceRowHolderC)this.holder).questionImage.setVisibility(View.INVISIBLE);
                    ((ChoiceRowHolderC)this.holder).questionText.setText(questionText);
                    ((ChoiceRowHolderC)this.holder).answerIcon1.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerImage.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerIcon3.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon4.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText1.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon5.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon6.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText3.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText4.setVisibility(View.GONE);
                    // Picture answer, correct: the first icon gets the correct mark and the first
                    // picture shows the correct answer. Answer strings are resource names:
                    // getIdentifier looks them up among the app's drawables and returns 0 when
                    // none matches, and a background resource of 0 removes the background.
                    if (userAnswer.equals(correctAnswer)) {
                        ((ChoiceRowHolderC)this.holder).answerIcon1.setBackgroundResource(R.drawable.a_icon_correct);
                        ((ChoiceRowHolderC)this.holder).answerImage.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                        ((ChoiceRowHolderC)this.holder).answerIcon2.setVisibility(View.GONE);
                        ((ChoiceRowHolderC)this.holder).answerImage2.setVisibility(View.GONE);
                        // Returning here skips the wrong-answer branch. The second icon and
                        // picture were hidden just above because a recycled row may have shown
                        // them.
                        return view;
                    }
                    // Picture answer, wrong: the first picture shows what the user picked beside
                    // the wrong mark, and the second shows the correct picture beside the correct
                    // mark, both made visible again.
                    if (!userAnswer.equals(correctAnswer)) {
                        ((ChoiceRowHolderC)this.holder).answerIcon1.setBackgroundResource(R.drawable.a_icon_wrong);
                        ((ChoiceRowHolderC)this.holder).answerIcon2.setBackgroundResource(R.drawable.a_icon_correct);
                        ((ChoiceRowHolderC)this.holder).answerImage.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(userAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                        ((ChoiceRowHolderC)this.holder).answerImage2.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                        ((ChoiceRowHolderC)this.holder).answerIcon2.setVisibility(View.VISIBLE);
                        ((ChoiceRowHolderC)this.holder).answerImage2.setVisibility(View.VISIBLE);
                        return view;
                    }
                } else if (position < 12) {
                    ((ChoiceRowHolderC)this.holder).questionText.setText("");
                    ((ChoiceRowHolderC)this.holder).questionImage.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).questionImage.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(questionText, "drawable", ((VCAnswers)this.source).getPackageName()));
                    ((ChoiceRowHolderC)this.holder).answerIcon1.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerImage.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerImage2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon3.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerText1.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerIcon5.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon6.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText3.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText4.setVisibility(View.GONE);
                    // Picture question with text answers, used for positions 8 to 11. The question
                    // text is cleared and the drawable named by the question string is shown
                    // instead. Position 9, for example, lands here because 8 <= 9 < 12. When the
                    // answer is correct, only the third icon and the first answer text remain,
                    // holding the correct answer.
                    if (userAnswer.equals(correctAnswer)) {
                        ((ChoiceRowHolderC)this.holder).answerIcon3.setBackgroundResource(R.drawable.a_icon_correct);
                        ((ChoiceRowHolderC)this.holder).answerText1.setText(correctAnswer);
                        ((ChoiceRowHolderC)this.holder).answerIcon4.setVisibility(View.GONE);
                        ((ChoiceRowHolderC)this.holder).answerText2.setVisibility(View.GONE);
                        return view;
                    }
                    // From here the answers differ: the user's text gets the wrong mark, and the
                    // correct text appears beside the correct mark. The fourth icon and the second
                    // text are made visible again because a correct row may have hidden them.
                    if (userAnswer.equals(correctAnswer))
                        return view;
                    ((ChoiceRowHolderC)this.holder).answerIcon3.setBackgroundResource(R.drawable.a_icon_wrong);
                    ((ChoiceRowHolderC)this.holder).answerIcon4.setBackgroundResource(R.drawable.a_icon_correct);
                    ((ChoiceRowHolderC)this.holder).answerText1.setText(userAnswer);
                    ((ChoiceRowHolderC)this.holder).answerText2.setText(correctAnswer);
                    ((ChoiceRowHolderC)this.holder).answerIcon4.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerText2.setVisibility(View.VISIBLE);
                } else {
                    ((ChoiceRowHolderC)this.holder).questionImage.setVisibility(View.INVISIBLE);
                    ((ChoiceRowHolderC)this.holder).questionText.setText(questionText);
                    ((ChoiceRowHolderC)this.holder).answerIcon1.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerImage.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerImage2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon3.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon4.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText1.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerText2.setVisibility(View.GONE);
                    ((ChoiceRowHolderC)this.holder).answerIcon5.setVisibility(View.VISIBLE);
                    ((ChoiceRowHolderC)this.holder).answerText3.setVisibility(View.VISIBLE);
                    // Text-only rows, from position 12 on: the fifth icon and the third text
                    // always show, and the sixth icon and the fourth text show only for a wrong
                    // answer. The else-if tests the negation of the same comparison, so exactly
                    // one arm runs for a non-null userAnswer.
                    if (userAnswer.equals(correctAnswer)) {
                        ((ChoiceRowHolderC)this.holder).answerIcon5.setBackgroundResource(R.drawable.a_icon_correct);
                        ((ChoiceRowHolderC)this.holder).answerText3.setText(correctAnswer);
                        ((ChoiceRowHolderC)this.holder).answerIcon6.setVisibility(View.GONE);
                        ((ChoiceRowHolderC)this.holder).answerText4.setVisibility(View.GONE);
                    } else if (!userAnswer.equals(correctAnswer)) {
                        ((ChoiceRowHolderC)this.holder).answerIcon5.setBackgroundResource(R.drawable.a_icon_wrong);
                        ((ChoiceRowHolderC)this.holder).answerIcon6.setBackgroundResource(R.drawable.a_icon_correct);
                        ((ChoiceRowHolderC)this.holder).answerText3.setText(userAnswer);
                        ((ChoiceRowHolderC)this.holder).answerText4.setText(correctAnswer);
                        ((ChoiceRowHolderC)this.holder).answerIcon6.setVisibility(View.VISIBLE);
                        ((ChoiceRowHolderC)this.holder).answerText4.setVisibility(View.VISIBLE);
                    }
                }
                // Every arm of case 6 ends here or returns earlier with the same view.
                return view;
            }
            // Answer rows with a picture, a question text, and the user's and correct answers as
            // text, from row_answers4.
            case 5: {
                if (convertView == null) {
                    view = ((LayoutInflater)((VCAnswers)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_answers4, null);
                    // The holder caches the layout, the question text, the picture and the user
                    // and correct answer pairs.
                    this.holder = new RowViewHolder();
                    ((RowViewHolder)this.holder).layout = (RelativeLayout)view.findViewById(R.id.rLayout);
                    ((RowViewHolder)this.holder).questionText = (TextView)view.findViewById(R.id.tQuestion);
                    ((RowViewHolder)this.holder).image = (ImageView)view.findViewById(R.id.iPic);
                    ((RowViewHolder)this.holder).userIcon = (ImageView)view.findViewById(R.id.iUAnswer);
                    ((RowViewHolder)this.holder).userText = (TextView)view.findViewById(R.id.tUAnswer);
                    ((RowViewHolder)this.holder).correctIcon = (ImageView)view.findViewById(R.id.iCAnswer);
                    ((RowViewHolder)this.holder).correctText = (TextView)view.findViewById(R.id.tCAnswer);
                    // 30dp or 40dp by largeText for the three texts, fixed for the life of the
                    // inflated row.
                    if (!((VCAnswers)this.source).largeText) {
                        ((RowViewHolder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((RowViewHolder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((RowViewHolder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        view.setTag(this.holder);
                    } else {
                        ((RowViewHolder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((RowViewHolder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((RowViewHolder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        view.setTag(this.holder);
                    }
                } else {
                    view = convertView;
                    this.holder = (RowViewHolder)convertView.getTag();
                }
                // Same parity rule as case 6, except that the odd blue shade is blue_x.
                if (((VCAnswers)this.source).greyRows) {
                    if (position % 2 == 0) {
                        ((RowViewHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_60));
                    } else {
                        ((RowViewHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_75));
                    }
                } else if (position % 2 == 0) {
                    ((RowViewHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_300));
                } else {
                    ((RowViewHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.blue_x));
                }
                // As in case 6, the strings are read from the map at position. userAnswer must be
                // non-null for the comparison below.
                String questionText = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("question");
                String correctAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("correct");
                String userAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("user_answer");
                // The "image" key names the row's drawable. Like userAnswer it must be non-null,
                // because equals is called on it.
                String imageName = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("image");
                // The name "orange" is looked up as the drawable "orangefruit", and any other name
                // is used as given. An unmatched name yields identifier 0, which clears the image
                // background.
                if (imageName.equals("orange")) {
                    ((RowViewHolder)this.holder).image.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier("orangefruit", "drawable", ((VCAnswers)this.source).getPackageName()));
                } else {
                    ((RowViewHolder)this.holder).image.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(imageName, "drawable", ((VCAnswers)this.source).getPackageName()));
                }
                ((RowViewHolder)this.holder).questionText.setText(questionText);
                // Correct: the user text shows the correct answer with the correct mark, and the
                // correct-answer pair is hidden. Otherwise both pairs are filled and the correct
                // pair is made visible, because a recycled row may have hidden it.
                if (userAnswer.equals(correctAnswer)) {
                    ((RowViewHolder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_correct);
                    ((RowViewHolder)this.holder).userText.setText(correctAnswer);
                    ((RowViewHolder)this.holder).correctIcon.setVisibility(View.GONE);
                    ((RowViewHolder)this.holder).correctText.setVisibility(View.GONE);
                    return view;
                }
                if (userAnswer.equals(correctAnswer))
                    return view;
                ((RowViewHolder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_wrong);
                ((RowViewHolder)this.holder).userText.setText(userAnswer);
                ((RowViewHolder)this.holder).correctIcon.setBackgroundResource(R.drawable.a_icon_correct);
                ((RowViewHolder)this.holder).correctText.setText(correctAnswer);
                ((RowViewHolder)this.holder).correctIcon.setVisibility(View.VISIBLE);
                ((RowViewHolder)this.holder).correctText.setVisibility(View.VISIBLE);
                return view;
            }
            // Answer rows whose question is a picture only: the question string names the
            // drawable, and the holder binds no question text view.
            case 4: {
                if (convertView == null) {
                    view = ((LayoutInflater)((VCAnswers)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_answers3, null);
                    this.holder = new AnswerRow3Holder();
                    ((AnswerRow3Holder)this.holder).layout = (RelativeLayout)view.findViewById(R.id.rLayout);
                    ((AnswerRow3Holder)this.holder).image = (ImageView)view.findViewById(R.id.iQuestion2);
                    ((AnswerRow3Holder)this.holder).userIcon = (ImageView)view.findViewById(R.id.iUAnswer);
                    ((AnswerRow3Holder)this.holder).userText = (TextView)view.findViewById(R.id.tUAnswer);
                    ((AnswerRow3Holder)this.holder).correctIcon = (ImageView)view.findViewById(R.id.iCAnswer);
                    ((AnswerRow3Holder)this.holder).correctText = (TextView)view.findViewById(R.id.tCAnswer);
                    // Only the two answer texts are sized, since this holder has no question text.
                    if (!((VCAnswers)this.source).largeText) {
                        ((AnswerRow3Holder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((AnswerRow3Holder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        view.setTag(this.holder);
                    } else {
                        ((AnswerRow3Holder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((AnswerRow3Holder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        view.setTag(this.holder);
                    }
                } else {
                    view = convertView;
                    this.holder = (AnswerRow3Holder)convertView.getTag();
                }
                // Parity backgrounds as in case 5, reset on every bind for recycled rows.
                if (((VCAnswers)this.source).greyRows) {
                    if (position % 2 == 0) {
                        ((AnswerRow3Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_60));
                    } else {
                        ((AnswerRow3Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_75));
                    }
                } else if (position % 2 == 0) {
                    ((AnswerRow3Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_300));
                } else {
                    ((AnswerRow3Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.blue_x));
                }
                // The question string is used only as a drawable name. A name with no matching
                // drawable leaves the image without a background.
                String questionText = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("question");
                String correctAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("correct");
                String userAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("user_answer");
                ((AnswerRow3Holder)this.holder).image.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(questionText, "drawable", ((VCAnswers)this.source).getPackageName()));
                // The comparison picks the same correct or wrong display as case 5, with the
                // correct pair hidden for a match and shown otherwise.
                if (userAnswer.equals(correctAnswer)) {
                    ((AnswerRow3Holder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_correct);
                    ((AnswerRow3Holder)this.holder).userText.setText(correctAnswer);
                    ((AnswerRow3Holder)this.holder).correctIcon.setVisibility(View.GONE);
                    ((AnswerRow3Holder)this.holder).correctText.setVisibility(View.GONE);
                    return view;
                }
                if (userAnswer.equals(correctAnswer))
                    return view;
                ((AnswerRow3Holder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_wrong);
                ((AnswerRow3Holder)this.holder).userText.setText(userAnswer);
                ((AnswerRow3Holder)this.holder).correctIcon.setBackgroundResource(R.drawable.a_icon_correct);
                ((AnswerRow3Holder)this.holder).correctText.setText(correctAnswer);
                ((AnswerRow3Holder)this.holder).correctIcon.setVisibility(View.VISIBLE);
                ((AnswerRow3Holder)this.holder).correctText.setVisibility(View.VISIBLE);
                return view;
            }
            // Answer rows where the answers are pictures: each answer string names a drawable
            // shown in an icon view beside a correct or wrong mark.
            case 3: {
                if (convertView == null) {
                    view = ((LayoutInflater)((VCAnswers)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_answers2, null);
                    this.holder = new AnswerRow2Holder();
                    ((AnswerRow2Holder)this.holder).layout = (RelativeLayout)view.findViewById(R.id.rLayout);
                    ((AnswerRow2Holder)this.holder).questionText = (TextView)view.findViewById(R.id.tQuestion);
                    ((AnswerRow2Holder)this.holder).userIcon = (ImageView)view.findViewById(R.id.iUAnswer);
                    ((AnswerRow2Holder)this.holder).userIcon2 = (ImageView)view.findViewById(R.id.iUAnswer2);
                    ((AnswerRow2Holder)this.holder).correctIcon = (ImageView)view.findViewById(R.id.iCAnswer);
                    ((AnswerRow2Holder)this.holder).correctIcon2 = (ImageView)view.findViewById(R.id.iCAnswer2);
                    // Only the question text needs a size here, since the answers are images.
                    if (!((VCAnswers)this.source).largeText) {
                        ((AnswerRow2Holder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        view.setTag(this.holder);
                    } else {
                        ((AnswerRow2Holder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        view.setTag(this.holder);
                    }
                } else {
                    view = convertView;
                    this.holder = (AnswerRow2Holder)convertView.getTag();
                }
                if (((VCAnswers)this.source).greyRows) {
                    if (position % 2 == 0) {
                        ((AnswerRow2Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_60));
                    } else {
                        ((AnswerRow2Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_75));
                    }
                } else if (position % 2 == 0) {
                    ((AnswerRow2Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_300));
                } else {
                    ((AnswerRow2Holder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.blue_x));
                }
                String questionText = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("question");
                String correctAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("correct");
                String userAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("user_answer");
                ((AnswerRow2Holder)this.holder).questionText.setText(questionText);
                // Correct: the mark and the correct picture fill the user pair. The correct pair
                // is made INVISIBLE rather than GONE, so it still takes up its space in the
                // layout.
                if (userAnswer.equals(correctAnswer)) {
                    ((AnswerRow2Holder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_correct);
                    ((AnswerRow2Holder)this.holder).userIcon2.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                    ((AnswerRow2Holder)this.holder).correctIcon.setVisibility(View.INVISIBLE);
                    ((AnswerRow2Holder)this.holder).correctIcon2.setVisibility(View.INVISIBLE);
                    return view;
                }
                // From here the answers differ: the user's picture gets the wrong mark, and the
                // correct picture is shown with the correct mark, both made visible again.
                if (userAnswer.equals(correctAnswer))
                    return view;
                ((AnswerRow2Holder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_wrong);
                ((AnswerRow2Holder)this.holder).userIcon2.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(userAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                ((AnswerRow2Holder)this.holder).correctIcon.setBackgroundResource(R.drawable.a_icon_correct);
                ((AnswerRow2Holder)this.holder).correctIcon2.setBackgroundResource(((VCAnswers)this.source).getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswers)this.source).getPackageName()));
                ((AnswerRow2Holder)this.holder).correctIcon.setVisibility(View.VISIBLE);
                ((AnswerRow2Holder)this.holder).correctIcon2.setVisibility(View.VISIBLE);
                return view;
            }
            // Plain text answer rows from row_answers: the question, the user's answer and, when
            // it is wrong, the correct answer, each pair with its own mark.
            case 2: {
                if (convertView == null) {
                    view = ((LayoutInflater)((VCAnswers)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.row_answers, null);
                    this.holder = new AnswerRowHolder();
                    ((AnswerRowHolder)this.holder).layout = (RelativeLayout)view.findViewById(R.id.rLayout);
                    ((AnswerRowHolder)this.holder).questionText = (TextView)view.findViewById(R.id.tQuestion);
                    ((AnswerRowHolder)this.holder).userIcon = (ImageView)view.findViewById(R.id.iUAnswer);
                    ((AnswerRowHolder)this.holder).userText = (TextView)view.findViewById(R.id.tUAnswer);
                    ((AnswerRowHolder)this.holder).correctIcon = (ImageView)view.findViewById(R.id.iCAnswer);
                    ((AnswerRowHolder)this.holder).correctText = (TextView)view.findViewById(R.id.tCAnswer);
                    // 30dp or 40dp by largeText for the three texts; the tag is set in both arms.
                    if (!((VCAnswers)this.source).largeText) {
                        ((AnswerRowHolder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((AnswerRowHolder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        ((AnswerRowHolder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                        view.setTag(this.holder);
                    } else {
                        ((AnswerRowHolder)this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((AnswerRowHolder)this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        ((AnswerRowHolder)this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                        view.setTag(this.holder);
                    }
                } else {
                    view = convertView;
                    // The recycled row still has the texts, marks and visibilities of the position
                    // it showed last. The steps below overwrite each of them.
                    this.holder = (AnswerRowHolder)convertView.getTag();
                }
                if (((VCAnswers)this.source).greyRows) {
                    if (position % 2 == 0) {
                        ((AnswerRowHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_60));
                    } else {
                        ((AnswerRowHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.grey_75));
                    }
                } else if (position % 2 == 0) {
                    ((AnswerRowHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.light_blue_300));
                } else {
                    ((AnswerRowHolder)this.holder).layout.setBackgroundColor(((VCAnswers)this.source).getResources().getColor(R.color.blue_x));
                }
                String questionText = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("question");
                String correctAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("correct");
                String userAnswer = (String)((HashMap)((VCAnswers)this.source).answers.get(position)).get("user_answer");
                ((AnswerRowHolder)this.holder).questionText.setText(questionText);
                // Correct hides the correct pair; a mismatch fills both pairs and shows the
                // correct pair again. Example: user "a" and correct "b" show "a" with the wrong
                // mark and "b" with the correct mark.
                if (userAnswer.equals(correctAnswer)) {
                    ((AnswerRowHolder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_correct);
                    ((AnswerRowHolder)this.holder).userText.setText(correctAnswer);
                    ((AnswerRowHolder)this.holder).correctIcon.setVisibility(View.GONE);
                    ((AnswerRowHolder)this.holder).correctText.setVisibility(View.GONE);
                    return view;
                }
                if (userAnswer.equals(correctAnswer))
                    return view;
                ((AnswerRowHolder)this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_wrong);
                ((AnswerRowHolder)this.holder).userText.setText(userAnswer);
                ((AnswerRowHolder)this.holder).correctIcon.setBackgroundResource(R.drawable.a_icon_correct);
                ((AnswerRowHolder)this.holder).correctText.setText(correctAnswer);
                ((AnswerRowHolder)this.holder).correctIcon.setVisibility(View.VISIBLE);
                ((AnswerRowHolder)this.holder).correctText.setVisibility(View.VISIBLE);
                return view;
            }
            // A second menu style for the same XMenuGrammarNouns activity type as case 9. It uses
            // the same row layout but a LabelHolder and the activity's labels list, with no
            // masking, so every position shows its label.
            case 10:
                if (convertView == null) {
                    view = ((LayoutInflater)((XMenuGrammarNouns)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_gram_row3_en, null);
                    this.holder = new LabelHolder();
                    ((LabelHolder)this.holder).label = (TextView)view.findViewById(R.id.text);
                    // 22dp or 30dp by largeText, as in case 9, applied only at inflation.
                    if (!((XMenuGrammarNouns)this.source).largeText) {
                        ((LabelHolder)this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                    } else {
                        ((LabelHolder)this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                    }
                    view.setTag(this.holder);
                } else {
                    view = convertView;
                    this.holder = (LabelHolder)convertView.getTag();
                }
                ((LabelHolder)this.holder).label.setText((CharSequence)((XMenuGrammarNouns)this.source).labels.get(position));
                return view;
            // Alphabet rows for a VCAlphabetMenuZH source: one text view with no size setting and
            // no background, filled from the "a" entry of the map at position in alphabetList.
            case 1:
                if (convertView == null) {
                    view = ((LayoutInflater)((VCAlphabetMenuZH)this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.z_alp_row_zh, null);
                    this.holder = new SingleTextHolder();
                    ((SingleTextHolder)this.holder).text = (TextView)view.findViewById(R.id.textView1);
                    // With no size setup, the tag is set right after the lookup, and the recycle
                    // arm below reads it back.
                    view.setTag(this.holder);
                } else {
                    view = convertView;
                    this.holder = (SingleTextHolder)convertView.getTag();
                }
                ((SingleTextHolder)this.holder).text.setText((CharSequence)((HashMap)((VCAlphabetMenuZH)this.source).alphabetList.get(position)).get("a"));
                return view;
        }
    }

    /**
     * Binds one grammar answer row for an XGrammarAnswers source with the same row_answers layout
     * and ids as case 2. Two fixed colours alternate by parity, and there is no greyRows choice.
     * The method reuses convertView as the returned row, so the caller gets back either the
     * recycled view or the one inflated here.
     */
    private View bindGrammarAnswerRow(int position, View convertView) {

        if (convertView == null) {
            LayoutInflater inflater = ((LayoutInflater) ((XGrammarAnswers) this.source)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Inflating into convertView itself lets one variable be returned for both new and
            // recycled rows.
            convertView = inflater.inflate(R.layout.row_answers, null);
            this.holder = new GrammarAnswerRowHolder();
            ((GrammarAnswerRowHolder) this.holder).layout = ((RelativeLayout) convertView
                    .findViewById(R.id.rLayout));
            ((GrammarAnswerRowHolder) this.holder).questionText = ((TextView) convertView
                    .findViewById(R.id.tQuestion));
            ((GrammarAnswerRowHolder) this.holder).userIcon = ((ImageView) convertView
                    .findViewById(R.id.iUAnswer));
            ((GrammarAnswerRowHolder) this.holder).userText = ((TextView) convertView
                    .findViewById(R.id.tUAnswer));
            ((GrammarAnswerRowHolder) this.holder).correctIcon = ((ImageView) convertView
                    .findViewById(R.id.iCAnswer));
            ((GrammarAnswerRowHolder) this.holder).correctText = ((TextView) convertView
                    .findViewById(R.id.tCAnswer));

            // 30dp or 40dp by largeText for the three texts; the tag is set in both arms so the
            // recycle arm can read it.
            if (!((XGrammarAnswers) this.source).largeText) {
                ((GrammarAnswerRowHolder) this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                ((GrammarAnswerRowHolder) this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                ((GrammarAnswerRowHolder) this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
                convertView.setTag(this.holder);
            } else {
                ((GrammarAnswerRowHolder) this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                ((GrammarAnswerRowHolder) this.holder).userText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                ((GrammarAnswerRowHolder) this.holder).correctText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 40.0F);
                convertView.setTag(this.holder);
            }
        } else {
            // A recycled view already carries its holder and its size from inflation.
            this.holder = ((GrammarAnswerRowHolder) convertView.getTag());
        }

        // Even positions get the first colour literal and odd ones the second. The colour is set
        // on every bind because a recycled row keeps the colour of its last position.
        if (position % 2 == 0) {
            ((GrammarAnswerRowHolder) this.holder).layout.setBackgroundColor(Color.parseColor("#03d5fb"));
        } else {
            ((GrammarAnswerRowHolder) this.holder).layout.setBackgroundColor(Color.parseColor("#31a0ff"));
        }

        // Each value must be present, because toString on a missing key throws
        // NullPointerException. Example: a map with "question" and "correct" but no "user_answer"
        // fails at the third read.
        String questionText = ((HashMap<String, String>) ((XGrammarAnswers) this.source)
                .answers.get(position)).get("question").toString();
        String correctAnswer = ((HashMap<String, String>) ((XGrammarAnswers) this.source)
                .answers.get(position)).get("correct").toString();
        String userAnswer = ((HashMap<String, String>) ((XGrammarAnswers) this.source)
                .answers.get(position)).get("user_answer").toString();

        ((GrammarAnswerRowHolder) this.holder).questionText.setText(questionText);

        // A correct row hides the correct-answer icon and text. A wrong row sets them and makes
        // them visible again, because the view may come from a row in the other state.
        if (userAnswer.equals(correctAnswer)) {
            ((GrammarAnswerRowHolder) this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_correct);
            ((GrammarAnswerRowHolder) this.holder).userText.setText(correctAnswer);
            ((GrammarAnswerRowHolder) this.holder).correctIcon.setVisibility(View.GONE);
            ((GrammarAnswerRowHolder) this.holder).correctText.setVisibility(View.GONE);
        } else if (!userAnswer.equals(correctAnswer)) {
            ((GrammarAnswerRowHolder) this.holder).userIcon.setBackgroundResource(R.drawable.a_icon_wrong);
            ((GrammarAnswerRowHolder) this.holder).userText.setText(userAnswer);
            ((GrammarAnswerRowHolder) this.holder).correctIcon.setBackgroundResource(R.drawable.a_icon_correct);
            ((GrammarAnswerRowHolder) this.holder).correctText.setText(correctAnswer);
            ((GrammarAnswerRowHolder) this.holder).correctIcon.setVisibility(View.VISIBLE);
            ((GrammarAnswerRowHolder) this.holder).correctText.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Binds a row for a VCAnswersV3 source using the same three-layout row as case 6, but chooses
     * the layout from each entry's "atype" value, so a row's type no longer depends on its place
     * in the list. The user's answer is read from the "answer" key rather than "user_answer". Like
     * the other bind methods, it returns convertView, inflated here when null.
     */
    private View bindVcAnswersV3Row(int position, View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) ((VCAnswersV3) this.source).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // vc_answers_row must define every id read below; these are the same ids case 6 reads
            // from row_answers_c.
            convertView = inflater.inflate(R.layout.vc_answers_row, null);

            this.holder = new VcAnswerRowHolder();
            ((VcAnswerRowHolder) this.holder).layout = (RelativeLayout) convertView.findViewById(R.id.rLayout);
            ((VcAnswerRowHolder) this.holder).questionText = (TextView) convertView.findViewById(R.id.tQuestion);
            ((VcAnswerRowHolder) this.holder).questionImage = (ImageView) convertView.findViewById(R.id.iQuestion);
            ((VcAnswerRowHolder) this.holder).answerIcon1 = (ImageView) convertView.findViewById(R.id.iconA1);
            ((VcAnswerRowHolder) this.holder).answerIcon2 = (ImageView) convertView.findViewById(R.id.iconA2);
            ((VcAnswerRowHolder) this.holder).answerIcon3 = (ImageView) convertView.findViewById(R.id.iconA3);
            ((VcAnswerRowHolder) this.holder).answerIcon4 = (ImageView) convertView.findViewById(R.id.iconA4);
            ((VcAnswerRowHolder) this.holder).answerIcon5 = (ImageView) convertView.findViewById(R.id.iconA5);
            ((VcAnswerRowHolder) this.holder).answerIcon6 = (ImageView) convertView.findViewById(R.id.iconA6);
            ((VcAnswerRowHolder) this.holder).answerImage = (ImageView) convertView.findViewById(R.id.iAnswer);
            ((VcAnswerRowHolder) this.holder).answerImage2 = (ImageView) convertView.findViewById(R.id.iAnswer2);
            ((VcAnswerRowHolder) this.holder).answerText1 = (TextView) convertView.findViewById(R.id.tAnswer);
            ((VcAnswerRowHolder) this.holder).answerText2 = (TextView) convertView.findViewById(R.id.tAnswer2);
            ((VcAnswerRowHolder) this.holder).answerText3 = (TextView) convertView.findViewById(R.id.tAnswer3);
            ((VcAnswerRowHolder) this.holder).answerText4 = (TextView) convertView.findViewById(R.id.tAnswer4);

            // One size for all five texts: 40dp with largeText and 30dp otherwise, applied only at
            // inflation.
            float textSize = ((VCAnswersV3) this.source).largeText ? 40.0F : 30.0F;
            ((VcAnswerRowHolder) this.holder).questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ((VcAnswerRowHolder) this.holder).answerText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ((VcAnswerRowHolder) this.holder).answerText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ((VcAnswerRowHolder) this.holder).answerText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            ((VcAnswerRowHolder) this.holder).answerText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            convertView.setTag(this.holder);
        } else {
            this.holder = ((VcAnswerRowHolder) convertView.getTag());
        }

        // Parity backgrounds as in case 5, with greyRows choosing the grey pair; they are reset on
        // each bind for recycled rows.
        if (((VCAnswersV3) this.source).greyRows) {
            if (position % 2 == 0) {
                ((VcAnswerRowHolder) this.holder).layout.setBackgroundColor(((VCAnswersV3) this.source)
                        .getResources().getColor(R.color.grey_60));
            } else {
                ((VcAnswerRowHolder) this.holder).layout.setBackgroundColor(((VCAnswersV3) this.source)
                        .getResources().getColor(R.color.grey_75));
            }
        } else if (position % 2 == 0) {
            ((VcAnswerRowHolder) this.holder).layout.setBackgroundColor(((VCAnswersV3) this.source)
                    .getResources().getColor(R.color.light_blue_300));
        } else {
            ((VcAnswerRowHolder) this.holder).layout.setBackgroundColor(((VCAnswersV3) this.source)
                    .getResources().getColor(R.color.blue_x));
        }

        // The entries are read without casts, so the list yields String values directly.
        // answerType and answerText must be non-null because equals is called on them.
        String questionText = ((VCAnswersV3) this.source).answers.get(position).get("question");
        String correctAnswer = ((VCAnswersV3) this.source).answers.get(position).get("correct");
        String answerText = ((VCAnswersV3) this.source).answers.get(position).get("answer");
        String answerType = ((VCAnswersV3) this.source).answers.get(position).get("atype");

        // "1": picture answers, "2": picture question with text answers, otherwise text only
        if (answerType.equals("1")) {
            ((VcAnswerRowHolder) this.holder).questionImage.setVisibility(View.INVISIBLE);
            ((VcAnswerRowHolder) this.holder).questionText.setText(questionText);

            ((VcAnswerRowHolder) this.holder).answerIcon1.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).answerImage.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).answerIcon3.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon4.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText1.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon5.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon6.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText3.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText4.setVisibility(View.GONE);

            // Type "1": the answers are drawable names shown as pictures with marks. As in case 6,
            // the second pair is hidden when the answer is correct, and shown with the correct
            // picture when it is wrong.
            if (answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon1.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerImage.setBackgroundResource(((VCAnswersV3) this.source)
                        .getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswersV3) this.source).getPackageName()));
                ((VcAnswerRowHolder) this.holder).answerIcon2.setVisibility(View.GONE);
                ((VcAnswerRowHolder) this.holder).answerImage2.setVisibility(View.GONE);
            } else if (!answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon1.setBackgroundResource(R.drawable.a_icon_wrong);
                ((VcAnswerRowHolder) this.holder).answerIcon2.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerImage.setBackgroundResource(((VCAnswersV3) this.source)
                        .getResources().getIdentifier(answerText, "drawable", ((VCAnswersV3) this.source).getPackageName()));
                ((VcAnswerRowHolder) this.holder).answerImage2.setBackgroundResource(((VCAnswersV3) this.source)
                        .getResources().getIdentifier(correctAnswer, "drawable", ((VCAnswersV3) this.source).getPackageName()));
                ((VcAnswerRowHolder) this.holder).answerIcon2.setVisibility(View.VISIBLE);
                ((VcAnswerRowHolder) this.holder).answerImage2.setVisibility(View.VISIBLE);
            }
        } else if (answerType.equals("2")) {
            ((VcAnswerRowHolder) this.holder).questionText.setText("");
            ((VcAnswerRowHolder) this.holder).questionImage.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).questionImage.setBackgroundResource(((VCAnswersV3) this.source).getResources()
                    .getIdentifier(questionText, "drawable", ((VCAnswersV3) this.source).getPackageName()));
            ((VcAnswerRowHolder) this.holder).answerIcon1.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerImage.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerImage2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon3.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).answerText1.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).answerIcon5.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon6.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText3.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText4.setVisibility(View.GONE);

            // Type "2": the question string names the question picture, and the marks go to the
            // third and fourth icons beside the first two texts, the fourth icon and second text
            // showing only on a mismatch.
            if (answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon3.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerText1.setText(correctAnswer);
                ((VcAnswerRowHolder) this.holder).answerIcon4.setVisibility(View.GONE);
                ((VcAnswerRowHolder) this.holder).answerText2.setVisibility(View.GONE);
            } else if (!answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon3.setBackgroundResource(R.drawable.a_icon_wrong);
                ((VcAnswerRowHolder) this.holder).answerIcon4.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerText1.setText(answerText);
                ((VcAnswerRowHolder) this.holder).answerText2.setText(correctAnswer);
                ((VcAnswerRowHolder) this.holder).answerIcon4.setVisibility(View.VISIBLE);
                ((VcAnswerRowHolder) this.holder).answerText2.setVisibility(View.VISIBLE);
            }
        } else {
            ((VcAnswerRowHolder) this.holder).questionImage.setVisibility(View.INVISIBLE);
            ((VcAnswerRowHolder) this.holder).questionText.setText(questionText);
            ((VcAnswerRowHolder) this.holder).answerIcon1.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerImage.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerImage2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon3.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon4.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText1.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerText2.setVisibility(View.GONE);
            ((VcAnswerRowHolder) this.holder).answerIcon5.setVisibility(View.VISIBLE);
            ((VcAnswerRowHolder) this.holder).answerText3.setVisibility(View.VISIBLE);

            // Any type other than "1" or "2": text answers in the third and fourth text views with
            // the fifth and sixth icons, the latter pair shown only when the answers differ.
            if (answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon5.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerText3.setText(correctAnswer);
                ((VcAnswerRowHolder) this.holder).answerIcon6.setVisibility(View.GONE);
                ((VcAnswerRowHolder) this.holder).answerText4.setVisibility(View.GONE);
            } else if (!answerText.equals(correctAnswer)) {
                ((VcAnswerRowHolder) this.holder).answerIcon5.setBackgroundResource(R.drawable.a_icon_wrong);
                ((VcAnswerRowHolder) this.holder).answerIcon6.setBackgroundResource(R.drawable.a_icon_correct);
                ((VcAnswerRowHolder) this.holder).answerText3.setText(answerText);
                ((VcAnswerRowHolder) this.holder).answerText4.setText(correctAnswer);
                ((VcAnswerRowHolder) this.holder).answerIcon6.setVisibility(View.VISIBLE);
                ((VcAnswerRowHolder) this.holder).answerText4.setVisibility(View.VISIBLE);
            }
        }

        // Every answer type falls through to this one return.
        return convertView;
    }

    /**
     * Binds a menu row for an XMenuGrammarOther source, which is the target of every viewType
     * without its own case. It mirrors case 9 with a lower masking threshold, and returns
     * convertView, inflated here when null.
     */
    private View bindGrammarOtherRow(int position, View convertView) {
        if (convertView == null) {
            LayoutInflater inflater = ((LayoutInflater) ((XMenuGrammarOther) this.source)
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
            // Same row layout as cases 9 and 10, with the label under the same id.
            convertView = inflater.inflate(R.layout.z_gram_row3_en, null);
            this.holder = new GrammarOtherRowHolder();
            ((GrammarOtherRowHolder) this.holder).label = ((TextView) convertView
                    .findViewById(R.id.text));

            // 22dp normally and 30dp with largeText, fixed once the row is inflated.
            if (!((XMenuGrammarOther) this.source).largeText) {
                ((GrammarOtherRowHolder) this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
            } else {
                ((GrammarOtherRowHolder) this.holder).label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0F);
            }
            // The tag lets the recycle arm below get the holder back without findViewById.
            convertView.setTag(this.holder);
        } else {
            // The recycled view came from this same method, since viewType is fixed for the
            // adapter.
            this.holder = ((GrammarOtherRowHolder) convertView.getTag());
        }

        // Rows from position 40 on are masked unless the "DALVIVEL" preference is set
        if (position >= 40 && !((XMenuGrammarOther) this.source).prefs.getBoolean("DALVIVEL", false)) {
            ((GrammarOtherRowHolder) this.holder).label.setText("?????");
        } else {
            ((GrammarOtherRowHolder) this.holder).label.setText(((HashMap<String, String>) (
                    (XMenuGrammarOther) this.source).grammarList.get(position)).get("grammar").toString());
        }
        // Example: with the flag off, position 39 shows its "grammar" text and position 40 the
        // placeholder. With the flag on both show text, and the map at every position must then
        // hold a "grammar" entry.
        return convertView;
    }

    /**
     * Stores the activity as source and the fixed viewType, and passes context, resource and items
     * to ArrayAdapter, which counts rows from items. The inflaters in getView come from the
     * activity, not from the context argument.
     */
    public QuizRowAdapter(Activity activity, Context context, int resource, ArrayList items, int viewType) {
        // Java requires the super call first; the fields are set right after it, before the
        // adapter can be attached and asked for rows.
        super(context, resource, items);
        this.viewType = viewType;
        this.source = activity;
    }
}
