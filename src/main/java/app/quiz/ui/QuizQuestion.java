package app.quiz.ui;

/**
 * One multi-quiz question: the phrase, its translation and four translation choices, one of them
 * correct.
 */
public final class QuizQuestion {
    public String word, questionText, romanMeaning, initial, phonetic, meaning, audioName;
    public String choicePhonetic1, choicePhonetic2, choicePhonetic3, choicePhonetic4;
    public String choiceWord1, choiceWord2, choiceWord3;
    // 1 to 4, the position of the correct choice
    public int correctIndex;
}
