/*
 * Handles clicks inside the alphabet menu's dialog through the owning listener's menu: kind 0
 * plays the sound, and any other kind dismisses alphabetDialog.
 */
package app.quiz.ui;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetMenu;

public final class MenuClickListener implements View.OnClickListener
{
    public final int kind;
    public final AlphabetMenuClickListener owner;
    public MenuClickListener(final AlphabetMenuClickListener owner,final int kind)
    {
        this.kind=kind;
        this.owner=owner;
    }
    @Override
    public void onClick(View v)
    {
        switch (kind)
        {
            case 0 -> VCAlphabetMenu.playSound(owner.menu);
            default -> owner.menu.alphabetDialog.dismissDialog();
        }
    }
}
