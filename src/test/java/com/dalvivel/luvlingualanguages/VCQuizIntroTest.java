package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VCQuizIntroTest {
    @Test
    public void showsTheEightWordsAndNextOpensTheGame() {
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
                .edit().putString("key_ct", "MemoryGame").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCQuizIntro.class)
                .putExtra("setname", "num1").putExtra("set_no", 6);
        VCQuizIntro intro = Robolectric.buildActivity(VCQuizIntro.class, intent).setup().get();
        assertEquals("bir\none", intro.words[0].getText().toString());
        assertEquals("sekiz\neight", intro.words[7].getText().toString());

        intro.findViewById(R.id.bNext).performClick();
        Intent game = shadowOf(intro).getNextStartedActivity();
        assertEquals(VCMemoryGame.class.getName(), game.getComponent().getClassName());
        assertEquals("num1", game.getStringExtra("setname"));
        assertEquals(6, game.getIntExtra("set_no", -1));
        assertTrue(intro.isFinishing());
    }
}
