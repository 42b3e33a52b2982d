/*
 * Opens VCPrivacy, checks that its text begins with the policy heading, and checks that the back
 * image finishes the activity.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dalvivel.learnturkish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCPrivacyTest {
    @Test
    public void showsPolicyAndBackFinishes() {
        VCPrivacy privacy = Robolectric.buildActivity(VCPrivacy.class).setup().get();
        TextView text = privacy.findViewById(R.id.textView);
        assertTrue(text.getText().toString().startsWith("PRIVACY POLICY"));
        privacy.findViewById(R.id.iGoBack).performClick();
        assertTrue(privacy.isFinishing());
    }
}
