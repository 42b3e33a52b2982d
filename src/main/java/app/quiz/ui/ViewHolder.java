/*
 * Plain holder with two TextView fields and one ImageView field, with no behaviour of its own.
 */
package app.quiz.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView primaryText;
	public TextView secondaryText;
	public ImageView icon;
}
