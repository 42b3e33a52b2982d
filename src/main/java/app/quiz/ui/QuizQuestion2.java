package app.quiz.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Multiple-choice quiz question built from word maps.
 */
public final class QuizQuestion2 {

    public String text;
    public String reading;
    public String code;
    public String image;
    public String option0;
    public String option1;
    public String option2;
    public String option0Reading;
    public String option1Reading;
    public String option2Reading;
    public String option0Code;
    public String option1Code;
    public String option2Code;
    public String answer;
    public String audio;

    /**
     * Builds 2 questions for types 3 and 4 and 4 for other types, one for each of the first words
     * in wordList; maps hold the word under "b" and its code under "u".
     */
    public static ArrayList buildQuestions(ArrayList wordList, int questionType) {
        ArrayList questions = new ArrayList();
        int questionCount;
        if (questionType == 3 || questionType == 4)
            questionCount = 2;
        else
            questionCount = 4;

        for (int j = 0; j < questionCount; j++) {
            ArrayList shuffled = new ArrayList();
            for (int k = 0; k < wordList.size(); k++) {
                shuffled.add((HashMap) wordList.get(k));
            }
            // wordList needs at least 4 maps. With exactly 4, the copy drops word j to 3, drops
            // index 2 to 2 distractors, then adds word j for 3 options.
            shuffled.remove(wordList.get(j));
            Collections.shuffle(shuffled);
            shuffled.remove(2);
            shuffled.add((HashMap) wordList.get(j));
            Collections.shuffle(shuffled);

            String correctAnswerIndex;
            // The answer is the 1-based option position as a string, found by "u"; distinct words
            // need distinct "u" values.
            if (((String) ((HashMap) shuffled.get(1)).get("u")).equals(((HashMap) wordList.get(j)).get("u")))
                correctAnswerIndex = "2";
            else if (((String) ((HashMap) shuffled.get(2)).get("u")).equals(((HashMap) wordList.get(j)).get("u")))
                correctAnswerIndex = "3";
            else
                correctAnswerIndex = "1";

            QuizQuestion2 question = new QuizQuestion2();
            question.text = (String) ((HashMap) wordList.get(j)).get("b");
            String definition = (String) ((HashMap) wordList.get(j)).get("d");

            // Readings are filled only for types 2, 4 and 6, and audio only for types 1 and 2.
            if (questionType == 2 || questionType == 4 || questionType == 6)
                question.reading = (String) ((HashMap) wordList.get(j)).get("r");

            question.code = (String) ((HashMap) wordList.get(j)).get("u");
            String alt = (String) ((HashMap) wordList.get(j)).get("a");
            question.image = (String) ((HashMap) wordList.get(j)).get("i");
            question.answer = correctAnswerIndex;

            if (questionType == 1 || questionType == 2)
                question.audio = (String) ((HashMap) wordList.get(j)).get("p");

            question.option0 = (String) ((HashMap) shuffled.get(0)).get("b");
            question.option1 = (String) ((HashMap) shuffled.get(1)).get("b");
            question.option2 = (String) ((HashMap) shuffled.get(2)).get("b");

            if (questionType == 2 || questionType == 4 || questionType == 6) {
                question.option0Reading = (String) ((HashMap) shuffled.get(0)).get("r");
                question.option1Reading = (String) ((HashMap) shuffled.get(1)).get("r");
                question.option2Reading = (String) ((HashMap) shuffled.get(2)).get("r");
            }

            question.option0Code = (String) ((HashMap) shuffled.get(0)).get("u");
            question.option1Code = (String) ((HashMap) shuffled.get(1)).get("u");
            question.option2Code = (String) ((HashMap) shuffled.get(2)).get("u");

            questions.add(question);
        }

        // Questions are shuffled so their order does not follow wordList.
        Collections.shuffle(questions);
        return questions;
    }
}
