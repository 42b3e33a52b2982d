/*
 * Turns a list of word maps into multiple-choice questions. Each question takes one target word
 * and two other words picked at random. It records which of the three shuffled options is the
 * target as "1", "2" or "3". The question type decides how many questions are built and whether
 * readings and a picture are copied. The finished list is shuffled, so question order does not
 * follow word order.
 */
package app.quiz.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Multiple-choice quiz question built from word maps.
 */
public final class QuizQuestion2 {

    public String word;
    public String romanization;
    public String meaning;
    public String id;
    public String wordChoiceA;
    public String wordChoiceB;
    public String wordChoiceC;
    public String romChoiceA;
    public String romChoiceB;
    public String romChoiceC;
    public String meaningChoiceA;
    public String meaningChoiceB;
    public String meaningChoiceC;
    /**
     * The 1-based position of the target among choices A, B and C.
     */
    public String answerIndex;
    public String image;

    /**
     * Builds 2 questions for types 3 and 4 and 4 for other types, one for each of the first words
     * in wordList; maps hold the word under "b" and its meaning under "u".
     */
    public static ArrayList fromEntries(ArrayList wordList, int questionType) {
        ArrayList questions = new ArrayList();
        int questionCount;
        if (questionType == 3 || questionType == 4)
            questionCount = 2;
        else
            questionCount = 4;

        for (int j = 0; j < questionCount; j++) {
            // Building a fresh copy each round leaves wordList itself unchanged and in order for
            // the next round.
            ArrayList shuffled = new ArrayList();
            for (int k = 0; k < wordList.size(); k++) {
                shuffled.add(wordList.get(k));
            }
            // wordList needs at least 4 maps. The copy drops word j, keeps 2 distractors, then
            // adds word j for 3 options.
            shuffled.remove(wordList.get(j));
            // Shuffling before the trim makes the two kept distractors random ones.
            Collections.shuffle(shuffled);
            while (shuffled.size() > 2) shuffled.remove(2);
            shuffled.add(wordList.get(j));
            // The second shuffle puts the target at a random one of the three positions.
            Collections.shuffle(shuffled);

            String correctAnswerIndex;
            // Options are compared by meaning, with position 1 checked before position 2. For [x,
            // y, target] the result is "3". For [target, y, z] it is "1". If y has the same
            // meaning as the target in [target, y, z], the result is "2".
            if (((String) ((HashMap) shuffled.get(1)).get("u")).equals(((HashMap) wordList.get(j)).get("u")))
                correctAnswerIndex = "2";
            else if (((String) ((HashMap) shuffled.get(2)).get("u")).equals(((HashMap) wordList.get(j)).get("u")))
                correctAnswerIndex = "3";
            else
                correctAnswerIndex = "1";

            QuizQuestion2 question = new QuizQuestion2();
            question.word = (String) ((HashMap) wordList.get(j)).get("b");

            // Readings are filled only for types 2, 4 and 6, and the picture ("p") only for types 1
            // and 2.
            if (questionType == 2 || questionType == 4 || questionType == 6)
                question.romanization = (String) ((HashMap) wordList.get(j)).get("r");

            question.meaning = (String) ((HashMap) wordList.get(j)).get("u");
            question.id = (String) ((HashMap) wordList.get(j)).get("i");
            question.answerIndex = correctAnswerIndex;

            if (questionType == 1 || questionType == 2)
                question.image = (String) ((HashMap) wordList.get(j)).get("p");

            question.wordChoiceA = (String) ((HashMap) shuffled.get(0)).get("b");
            question.wordChoiceB = (String) ((HashMap) shuffled.get(1)).get("b");
            question.wordChoiceC = (String) ((HashMap) shuffled.get(2)).get("b");

            if (questionType == 2 || questionType == 4 || questionType == 6) {
                question.romChoiceA = (String) ((HashMap) shuffled.get(0)).get("r");
                question.romChoiceB = (String) ((HashMap) shuffled.get(1)).get("r");
                question.romChoiceC = (String) ((HashMap) shuffled.get(2)).get("r");
            }

            question.meaningChoiceA = (String) ((HashMap) shuffled.get(0)).get("u");
            question.meaningChoiceB = (String) ((HashMap) shuffled.get(1)).get("u");
            question.meaningChoiceC = (String) ((HashMap) shuffled.get(2)).get("u");

            questions.add(question);
        }

        // Shuffling the finished list keeps question order from following the order of wordList.
        Collections.shuffle(questions);
        return questions;
    }
}
