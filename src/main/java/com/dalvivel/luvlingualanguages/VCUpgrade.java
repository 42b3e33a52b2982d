/*
 * Shows a paywall backed by the RevenueCat Purchases library. onCreate paints the screen, wires
 * every button to an UpgradeClickListener code and requests the offerings; UpgradePricesCallback
 * then fills the price labels or calls onPricesUnavailable. The static methods are entry points
 * for those callbacks and listeners: an unlock stores the flag read across the app and shows a
 * notice through showNotice, whose OK button is wired to the code passed in.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvivel.learnturkish.R;
import com.revenuecat.purchases.Purchases;

import app.quiz.ui.AppUtils;
import app.quiz.ui.UpgradeClickListener;
import app.quiz.ui.UpgradePricesCallback;
import ui.adapter.AppDialog;

/**
 * Paywall: the monthly, annual and lifetime prices of the "default_android" offering, a buy
 * button for each, restore, and a link to the privacy policy and terms.
 */
public class VCUpgrade extends Activity {

    /**
     * Holds the latest notice; each showNotice call replaces it.
     */
    public AppDialog dialog;
    /**
     * Public so the prices callback can fill them; they stay empty until it does.
     */
    public TextView monthlyPrice, annualPrice, lifetimePrice;
    public SharedPreferences prefs;
    /**
     * Read once in onCreate; showNotice reuses it for the notice colours.
     */
    public boolean darkMode;

    public static void finishUpgrade(VCUpgrade u) {
        u.finish();
    }

    /**
     * The entitlement is active (restored): store it as every menu reads it, and say so. The
     * dialog's OK (UpgradeClickListener 0) then closes this screen.
     */
    public static void unlockContent(VCUpgrade u) {
        SharedPreferences.Editor editor = u.prefs.edit();
        // VCWordGuess.loadData reads this same key for isUnlocked.
        editor.putBoolean("DALVIVEL", true);
        // commit writes synchronously, so the flag is stored before the screen can close.
        editor.commit();
        u.showNotice(R.string.upgrade_unlocked, 0);
    }

    // A completed purchase unlocks the same way as a restore.
    public static void onUpgradePurchased(VCUpgrade u) {
        unlockContent(u);
    }

    // The labels stay empty; the notice's button (UpgradeClickListener 1) only closes it.
    public static void onPricesUnavailable(VCUpgrade u) {
        u.showNotice(R.string.upgrade_no_prices, 1);
    }

    public final void showNotice(int textId, int buttonId) {
        // Inflated without a parent because the dialog hosts the view.
        View v = getLayoutInflater().inflate(R.layout.d_upgrade, null);
        RelativeLayout layout = v.findViewById(R.id.rLayoutU);
        TextView text = v.findViewById(R.id.tText);
        Button ok = v.findViewById(R.id.bOk);
        if (darkMode) {
            layout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            text.setTextColor(getResources().getColor(R.color.grey_3));
        }
        text.setText(textId);
        // buttonId picks OK's action: 0 after an unlock, 1 when prices failed.
        ok.setOnClickListener(new UpgradeClickListener(this, buttonId));
        // Only the button closes it (makeDialog's dialogs are not cancelable), so OK always gets
        // to finish the screen after an unlock.
        dialog = AppUtils.makeDialog(this, v);
        dialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        setContentView(R.layout.vc_upgrade);
        RelativeLayout rootLayout = findViewById(R.id.relLayout);
        ImageView goBackButton = findViewById(R.id.iGoBack);
        monthlyPrice = findViewById(R.id.tMonthly);
        annualPrice = findViewById(R.id.tAnnual);
        lifetimePrice = findViewById(R.id.tLifetime);

        // The grey background follows darkMode, like the texts below.
        AppUtils.paintGreyScreen(this, rootLayout, darkMode);
        if (darkMode) {
            int[] texts = {R.id.tTitle, R.id.tInfo, R.id.tMonthlyLabel, R.id.tAnnualLabel, R.id.tLifetimeLabel, R.id.tMonthly, R.id.tAnnual, R.id.tLifetime};
            for (int id : texts)
                ((TextView) findViewById(id)).setTextColor(getResources().getColor(R.color.grey_3));
        }

        goBackButton.setOnClickListener(new UpgradeClickListener(this, 2));
        // Buttons 3 to 5 buy packages 0 to 2 of the offering: monthly, annual, lifetime.
        findViewById(R.id.bMonthly).setOnClickListener(new UpgradeClickListener(this, 3));
        findViewById(R.id.bAnnual).setOnClickListener(new UpgradeClickListener(this, 4));
        findViewById(R.id.bLifetime).setOnClickListener(new UpgradeClickListener(this, 5));
        findViewById(R.id.bRestore).setOnClickListener(new UpgradeClickListener(this, 6));
        findViewById(R.id.tPrivacy).setOnClickListener(new UpgradeClickListener(this, 7));

        // The request is asynchronous; the labels stay empty until the callback answers.
        Purchases.getSharedInstance().getOfferings(new UpgradePricesCallback(this));
    }

    @Override
    public final void onBackPressed() {
        // The default back handling finishes the screen before the transition is set.
        super.onBackPressed();
        // Slides the opposite way to the forward transition.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
