package app.quiz.ui;

import com.dalvivel.luvlingualanguages.VCSetsMenuV3;

/**
 * Headline menu items span 2 columns and the rest span 1, with a repeating pattern chosen by
 * contentType.
 */
public final class MenuSpanSizeLookup extends androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup {
    public final VCSetsMenuV3 menu;

    public MenuSpanSizeLookup(VCSetsMenuV3 menu) {
        this.menu = menu;
    }

    @Override
    public final int getSpanSize(int pos) {
        //Span depends on the menu content type
        if (menu.contentType.equals("CourseV3")) {
            //span of 2 for positions 0, 7, 14...
            int mod = pos % 7;
            // For example, pos 14 gives 14 % 7 = 0, so span 2.
            if (mod == 0) return 2;
            else return 1;
        } else if (menu.contentType.equals("WordPuzzle")) {
            //span of 2 for positions 0, 3, 4, 7, 8...
            int mod = pos % 4;
            if (mod == 0 || mod == 3) return 2;
            else return 1;
        } else {
            //span of 2 for positions 0, 5, 6, 11, 12...
            int mod = pos % 6;
            if (mod == 0 || mod == 5) return 2;
            else return 1;
        }
    }
}
