/*
 * Plain mutable data holder for one question; correctIndex says which of choiceTranslation1 to 4
 * is the right one.
 */
package app.quiz.ui;

/**
 * One multi-quiz question: the phrase, its translation and four translation choices, one of them
 * correct.
 */
public final class QuizQuestion {
    public String word, questionText, romanPhrase, initial, translation, phrase, audioName;
    public String choiceTranslation1, choiceTranslation2, choiceTranslation3, choiceTranslation4;
    public String choiceWord1, choiceWord2, choiceWord3;
    // 1 to 4, the position of the correct choice
    public int correctIndex;
}
