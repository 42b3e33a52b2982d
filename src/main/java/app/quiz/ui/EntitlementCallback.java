/*
 * Handles the customer info returned by a purchase query and reacts on the screen chosen by
 * branch. Each branch checks whether the all_access_android entitlement is active. If it is, the
 * branch stores a true flag in that activity's SharedPreferences and reloads the screen through
 * the activity's own methods; if not, it opens the upgrade screen. Branch 7 belongs to the upgrade
 * screen itself, where an active entitlement unlocks content and an inactive one shows a toast,
 * and it is the only branch that reacts in onError. The activity passed in must be of the type its
 * branch casts to.
 */
package app.quiz.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.dalvivel.learnturkish.R;
import com.dalvivel.luvlingualanguages.VCAlphabetMenu;
import com.dalvivel.luvlingualanguages.VCAlphabetMenuZH;
import com.dalvivel.luvlingualanguages.VCAlphabetQuizMenu;
import com.dalvivel.luvlingualanguages.VCBatWordsIntro;
import com.dalvivel.luvlingualanguages.VCPhrasesMenu;
import com.dalvivel.luvlingualanguages.VCSetsMenu;
import com.dalvivel.luvlingualanguages.VCSetsMenuV3;
import com.dalvivel.luvlingualanguages.VCUpgrade;
import com.dalvivel.luvlingualanguages.VCWordGuess;
import com.dalvivel.luvlingualanguages.XMenuGrammar;
import com.dalvivel.luvlingualanguages.XMenuGrammarX;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import app.helpers.AndroidHelpers;

/**
 * Receives RevenueCat customer info and dispatches per-activity entitlement handling.
 */
public final class EntitlementCallback implements ReceiveCustomerInfoCallback {
    /**
     * Chooses the case in both callbacks: 0 to 9 each map to one activity type, and any other
     * value maps to XMenuGrammarX.
     */
    public final int branch;
    /**
     * Cast to the type its branch expects; a mismatch throws ClassCastException only when the
     * callback fires, not at construction.
     */
    public final Activity activity;

    public EntitlementCallback(Activity activity, int branch) {
        this.branch = branch;
        this.activity = activity;
    }

    /**
     * An active "all_access_android" entitlement stores DALVIVEL=true and rebuilds the calling
     * screen. A missing entitlement (null from the map) or an inactive one opens VCUpgrade with a
     * right-to-left slide.
     */
    @Override
    public final void onReceived(CustomerInfo purchaserInfo) {
        switch (branch) {
            case 0:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCAlphabetMenu vCAlphabetMenu = (VCAlphabetMenu) activity;
                    // commit writes synchronously and returns only after the value is stored, so
                    // the reload below runs after the flag is saved.
                    SharedPreferences.Editor editor = vCAlphabetMenu.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // setupLayout runs last, after data and sizes have been refreshed.
                    vCAlphabetMenu.loadData();
                    vCAlphabetMenu.computeSizes();
                    vCAlphabetMenu.setupLayout();
                } else {
                    VCAlphabetMenu vCAlphabetMenu = (VCAlphabetMenu) activity;
                    // Opens the upgrade screen on top of this one without finishing it, using the
                    // same slide-in-from-right pair as the other branches.
                    vCAlphabetMenu.startActivity(new Intent(vCAlphabetMenu, VCUpgrade.class));
                    vCAlphabetMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 1:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCAlphabetMenuZH vCAlphabetMenuZH = (VCAlphabetMenuZH) activity;
                    SharedPreferences.Editor editor = vCAlphabetMenuZH.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Reloads data and then rebuilds the layout.
                    vCAlphabetMenuZH.loadData();
                    int f = vCAlphabetMenuZH.getResources().getDisplayMetrics().widthPixels;
                    int i = f / 4;
                    int i2 = f / 8;
                    vCAlphabetMenuZH.setupLayout();
                } else {
                    VCAlphabetMenuZH vCAlphabetMenuZH = (VCAlphabetMenuZH) activity;
                    vCAlphabetMenuZH.startActivity(new Intent(vCAlphabetMenuZH, VCUpgrade.class));
                    vCAlphabetMenuZH.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 2:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCAlphabetQuizMenu vCAlphabetQuizMenu = (VCAlphabetQuizMenu) activity;
                    SharedPreferences.Editor editor = vCAlphabetQuizMenu.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    vCAlphabetQuizMenu.loadData();
                    vCAlphabetQuizMenu.setupLayout();
                } else {
                    VCAlphabetQuizMenu vCAlphabetQuizMenu = (VCAlphabetQuizMenu) activity;
                    vCAlphabetQuizMenu.startActivity(new Intent(vCAlphabetQuizMenu, VCUpgrade.class));
                    vCAlphabetQuizMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 3:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCBatWordsIntro vCBatWordsIntro = (VCBatWordsIntro) activity;
                    // This branch stores the flag through AndroidHelpers.putBooleanPreference and
                    // doesn't reload the screen afterwards.
                    AndroidHelpers.putBooleanPreference(vCBatWordsIntro.prefs, "DALVIVEL", true);
                } else {
                    VCBatWordsIntro vCBatWordsIntro = (VCBatWordsIntro) activity;
                    vCBatWordsIntro.startActivity(new Intent(vCBatWordsIntro, VCUpgrade.class));
                    vCBatWordsIntro.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 4:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCPhrasesMenu vCPhrasesMenu = (VCPhrasesMenu) activity;
                    SharedPreferences.Editor editor = vCPhrasesMenu.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Reloads settings first, then rebuilds the views.
                    vCPhrasesMenu.loadSettings();
                    vCPhrasesMenu.initViews();
                } else {
                    VCPhrasesMenu vCPhrasesMenu = (VCPhrasesMenu) activity;
                    vCPhrasesMenu.startActivity(new Intent(vCPhrasesMenu, VCUpgrade.class));
                    vCPhrasesMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 5:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCSetsMenu vCSetsMenu = (VCSetsMenu) activity;
                    SharedPreferences.Editor editor = vCSetsMenu.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Reloads scores first, then the screen state.
                    vCSetsMenu.loadScores();
                    vCSetsMenu.reloadState();
                } else {
                    VCSetsMenu vCSetsMenu = (VCSetsMenu) activity;
                    vCSetsMenu.startActivity(new Intent(vCSetsMenu, VCUpgrade.class));
                    vCSetsMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 6:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCSetsMenuV3 vCSetsMenuV3 = (VCSetsMenuV3) activity;
                    SharedPreferences.Editor editor = vCSetsMenuV3.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Reloads preferences first, then the layout.
                    vCSetsMenuV3.loadPreferences();
                    vCSetsMenuV3.setupLayout();
                } else {
                    VCSetsMenuV3 vCSetsMenuV3 = (VCSetsMenuV3) activity;
                    vCSetsMenuV3.startActivity(new Intent(vCSetsMenuV3, VCUpgrade.class));
                    vCSetsMenuV3.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 7:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    // On the upgrade screen itself, an active entitlement goes to
                    // VCUpgrade.unlockContent, and this branch writes no flag.
                    VCUpgrade.unlockContent((VCUpgrade) activity);
                } else {
                    // An inactive or missing entitlement shows a short toast through the
                    // application context.
                    Toast.makeText(((VCUpgrade) activity).getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
                break;
            case 8:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    VCWordGuess vCWordGuess = (VCWordGuess) activity;
                    SharedPreferences.Editor editor = vCWordGuess.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Only loadData runs here; no layout rebuild follows.
                    vCWordGuess.loadData();
                } else {
                    VCWordGuess vCWordGuess = (VCWordGuess) activity;
                    vCWordGuess.startActivity(new Intent(vCWordGuess, VCUpgrade.class));
                    vCWordGuess.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            case 9:
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    XMenuGrammar xMenuGrammar = (XMenuGrammar) activity;
                    SharedPreferences.Editor editor = xMenuGrammar.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    // Here the layout is set up before the data loads, unlike branches 0, 1, 2 and
                    // the default, which load data first.
                    xMenuGrammar.setupLayout();
                    xMenuGrammar.loadData();
                } else {
                    XMenuGrammar xMenuGrammar = (XMenuGrammar) activity;
                    xMenuGrammar.startActivity(new Intent(xMenuGrammar, VCUpgrade.class));
                    xMenuGrammar.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
            default:
                // Catches every branch outside 0 to 9, casts to XMenuGrammarX, and reloads data,
                // layout and settings in that order.
                if (purchaserInfo.getEntitlements().get("all_access_android") != null &&
                        purchaserInfo.getEntitlements().get("all_access_android").isActive()) {
                    XMenuGrammarX xMenuGrammarX = (XMenuGrammarX) activity;
                    SharedPreferences.Editor editor = xMenuGrammarX.prefs.edit();
                    editor.putBoolean("DALVIVEL", true);
                    editor.commit();
                    xMenuGrammarX.loadData();
                    xMenuGrammarX.setupLayout();
                    xMenuGrammarX.loadSettings();
                } else {
                    XMenuGrammarX xMenuGrammarX = (XMenuGrammarX) activity;
                    xMenuGrammarX.startActivity(new Intent(xMenuGrammarX, VCUpgrade.class));
                    xMenuGrammarX.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                }
                break;
        }
    }

    @Override
    public final void onError(PurchasesError purchasesError) {
        // Only branch 7 reacts to an error, with the same toast as an inactive entitlement; every
        // other branch leaves its screen unchanged.
        switch (branch) {
            case 7:
                Toast.makeText(((VCUpgrade) activity).getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
