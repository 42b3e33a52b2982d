/*
 * Plain record for one phrase entry, filled by parseList from a list of string maps read by short
 * keys.
 */
package app.quiz.ui;

import java.util.ArrayList;
import java.util.HashMap;

public final class PhraseItem {
    public String word;
    public String wordVariant;
    public String extra;
    public String extraRomanization;
    public String id;
    public String imageName;
    public String romanization;
    public String type;
    public String translation;
    public String audioName;

    /**
     * Builds one item per map, in source order. romanization and extraRomanization stay null unless
     * useRomaji is set. A map without "t" throws NullPointerException at the type check.
     */
    public static ArrayList parseList(ArrayList source, boolean useRomaji) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < source.size(); i++) {
            PhraseItem item = new PhraseItem();
            // Each field takes its key's value as is. A missing key leaves the field null, and a
            // value that is not a String throws ClassCastException.
            item.id = (String) ((HashMap) source.get(i)).get("i");
            item.type = (String) ((HashMap) source.get(i)).get("t");
            item.word = (String) ((HashMap) source.get(i)).get("b");
            item.wordVariant = (String) ((HashMap) source.get(i)).get("d");
            item.translation = (String) ((HashMap) source.get(i)).get("u");
            item.imageName = (String) ((HashMap) source.get(i)).get("p");
            item.audioName = (String) ((HashMap) source.get(i)).get("a");
            if (useRomaji) {
                item.romanization = (String) ((HashMap) source.get(i)).get("r");
            }
            // Only type "1" reads the extra text under "x"; for every other type, extra stays
            // null.
            if (((String) ((HashMap) source.get(i)).get("t")).equals("1")) {
                item.extra = (String) ((HashMap) source.get(i)).get("x");
                if (useRomaji) {
                    item.extraRomanization = (String) ((HashMap) source.get(i)).get("xr");
                }
            }
            // Items are added in loop order, so item i comes from map i of source.
            items.add(item);
        }
        return items;
    }
}
