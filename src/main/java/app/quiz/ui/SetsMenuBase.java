package app.quiz.ui;

/**
 * The menu that owns a WordListAdapter2. Its rows hand their clicks to it through the adapter's
 * itemClickListener (WordItemViewHolder), which casts it back to the menu.
 */
public interface SetsMenuBase {
}
