package app.quiz.ui;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Phrase row built from a map of strings keyed by short codes.
 */
public final class PhraseItem {
    public String audio;
    public String description;
    public String extra;
    public String extraReading;
    public String image;
    public String pronunciation;
    public String reading;
    public String type;
    public String underlying;
    public String alternate;

    /**
     * Builds one item per map, in source order. reading and extraReading stay null unless
     * useRomaji is set. A map without "t" throws NullPointerException at the type check.
     */
    public static ArrayList parseList(ArrayList source, boolean useRomaji) {
        ArrayList items = new ArrayList();
        for (int i = 0; i < source.size(); i++) {
            PhraseItem item = new PhraseItem();
            item.image = (String) ((HashMap) source.get(i)).get("i");
            item.type = (String) ((HashMap) source.get(i)).get("t");
            item.audio = (String) ((HashMap) source.get(i)).get("b");
            item.description = (String) ((HashMap) source.get(i)).get("d");
            item.underlying = (String) ((HashMap) source.get(i)).get("u");
            item.pronunciation = (String) ((HashMap) source.get(i)).get("p");
            item.alternate = (String) ((HashMap) source.get(i)).get("a");
            if (useRomaji) {
                item.reading = (String) ((HashMap) source.get(i)).get("r");
            }
            // extra is read only for type "1"; other types leave it null.
            if (((String) ((HashMap) source.get(i)).get("t")).equals("1")) {
                item.extra = (String) ((HashMap) source.get(i)).get("x");
                if (useRomaji) {
                    item.extraReading = (String) ((HashMap) source.get(i)).get("xr");
                }
            } else {
                String dp = (String) ((HashMap) source.get(i)).get("dp");
            }
            String dw = (String) ((HashMap) source.get(i)).get("dw");
            if (useRomaji) {
                String dr = (String) ((HashMap) source.get(i)).get("dr");
            }
            items.add(item);
        }
        return items;
    }
}
