/*
 * Caches the views of one V3 result row; the adapter fills the question text or image and the
 * answer texts, icons or pictures as each game needs.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holder for a row of vc_answers_row (V3 game results): a question as text or picture, and the answers as pictures or text.
 */
public final class VcAnswerRowHolder {
    public RelativeLayout layout;
    public TextView questionText, answerText1, answerText2, answerText3, answerText4;
    public ImageView questionImage, answerIcon1, answerIcon2, answerIcon3, answerIcon4, answerIcon5, answerIcon6, answerImage, answerImage2;
}
