/*
 * Builds the multiple-choice rounds for a quiz from a list of PhraseItem entries. arrangeCards
 * keeps only the items whose type is "0" and asks makeArrangements for three blocks of rounds,
 * each block with a fixed number of choices. makeArrangements puts each round's answer at a random
 * slot among shuffled other items and records that slot. Each CardArrangement holds one round: the
 * answer card, the answer's index and the cards in display order.
 */
package app.quiz.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * One round, where cards.get(choice) is the answer card.
 */
public final class CardArrangement {
    public PhraseItem card;
    public int choice;
    public ArrayList<PhraseItem> cards;

    /**
     * The three blocks keep this order, and only the rounds inside each block are shuffled. With
     * numChoices of 2 this gives 4 two-card, 8 four-card and 8 three-card rounds, 20 in all; any
     * other value gives 3 rounds of each size, 9 in all. The type "0" list needs at least 8 items
     * in the first case and at least 4 otherwise.
     */
    public static ArrayList<CardArrangement> arrangeCards(ArrayList<PhraseItem> ssPhraseArray, int numChoices) {
        ArrayList<PhraseItem> phraseCards = new ArrayList<>();
        ArrayList<PhraseItem> alphaCards = new ArrayList<>();
        for (int i = 0; i < ssPhraseArray.size(); i++) {
            if (ssPhraseArray.get(i).type.equals("0")) phraseCards.add(ssPhraseArray.get(i));
            else alphaCards.add(ssPhraseArray.get(i));
        }
        //Arrange card sets
        ArrayList<CardArrangement> cardsArray = new ArrayList<>();

        //Write cards array
        if (numChoices == 2) {
            cardsArray.addAll(makeArrangements(phraseCards, 4, 2));
            cardsArray.addAll(makeArrangements(phraseCards, 8, 4));
            cardsArray.addAll(makeArrangements(phraseCards, 8, 3));
        } else {
            cardsArray.addAll(makeArrangements(phraseCards, 3, 2));
            cardsArray.addAll(makeArrangements(phraseCards, 3, 4));
            cardsArray.addAll(makeArrangements(phraseCards, 3, 3));
        }

        return cardsArray;
    }


    /**
     * Uses the items at positions 0 to num-1 in turn as answers, so phraseArray needs at least num
     * items and at least options items to fill every slot.
     */
    public static ArrayList<CardArrangement> makeArrangements(ArrayList<PhraseItem> phraseArray, int num, int options) {
        ArrayList<CardArrangement> cardsArray = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            // The whole list is copied before the answer is removed, so wrong choices come from
            // every other item and the caller's list is left as it was.
            ArrayList<PhraseItem> wrongCards = new ArrayList<>(phraseArray);
            PhraseItem answerCard = phraseArray.get(i);
            wrongCards.remove(answerCard);
            Collections.shuffle(wrongCards);

            Random generator = new Random();
            // n is the answer slot, from 0 to options-1, and the first shuffled wrong cards fill
            // the other slots in order. For example, options 3 and n 1 give [wrong 0, answer,
            // wrong 1] with choice 1. For an options value other than 2, 3 or 4, cards stays
            // empty.
            int n = generator.nextInt(options);

            ArrayList<PhraseItem> currCards = new ArrayList<>();
            if (options == 2) {
                //{0,1}
                if (n == 0) {
                    currCards.add(0, answerCard);
                    currCards.add(1, wrongCards.get(0));
                } else {
                    currCards.add(0, wrongCards.get(0));
                    currCards.add(1, answerCard);
                }
            } else if (options == 3) {
                //{0,1,2}
                if (n == 0) {
                    currCards.add(0, answerCard);
                    currCards.add(1, wrongCards.get(0));
                    currCards.add(2, wrongCards.get(1));
                } else {
                    currCards.add(0, wrongCards.get(0));
                    if (n == 1) {
                        currCards.add(1, answerCard);
                        currCards.add(2, wrongCards.get(1));
                    }
                    else {
                        currCards.add(1, wrongCards.get(1));
                        currCards.add(2, answerCard);
                    }
                }
            } else if (options == 4) {
                //{0,1,2,3}
                if (n == 0) {
                    currCards.add(0, answerCard);
                    currCards.add(1, wrongCards.get(0));
                    currCards.add(2, wrongCards.get(1));
                    currCards.add(3, wrongCards.get(2));
                } else {
                    currCards.add(0, wrongCards.get(0));
                    if (n == 1) {
                        currCards.add(1, answerCard);
                        currCards.add(2, wrongCards.get(1));
                        currCards.add(3, wrongCards.get(2));
                    }
                    else if (n == 2) {
                        currCards.add(1, wrongCards.get(1));
                        currCards.add(2, answerCard);
                        currCards.add(3, wrongCards.get(2));
                    }
                    else if (n == 3) {
                        currCards.add(1, wrongCards.get(1));
                        currCards.add(2, wrongCards.get(2));
                        currCards.add(3, answerCard);
                    }
                }
            }
            CardArrangement cSet = new CardArrangement();
            cSet.card = answerCard;
            // choice keeps the n used to place the answer, so it always matches the answer's index
            // in cards.
            cSet.choice = n;
            cSet.cards = currCards;
            //add cSet to array
            cardsArray.add(cSet);
        }
        //Shuffle all card arrangements
        Collections.shuffle(cardsArray);
        return cardsArray;
    }
}
