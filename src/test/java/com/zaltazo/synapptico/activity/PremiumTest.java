/*
 * Tests premium gating against the real billing library, which finds no store in the JVM and stays
 * disconnected, so each completed or pending purchase is handed straight to
 * MainActivity.onPurchasesUpdated. Before each test, preferences and the AndroidGlobals statics
 * are reset and Application.onCreate is run again; after each test, the purchase flag and database
 * are cleared. The sale test counts app starts through repeated onCreate calls and ages the stored
 * sale start instead of waiting. The rate test saves played games through the database wrapper
 * before opening the main screen, and answers one dialog low and one high.
 */
package com.zaltazo.synapptico.activity;

import static com.zaltazo.synapptico.activity.AppNavigationTest.card;
import static com.zaltazo.synapptico.activity.AppNavigationTest.follow;
import static com.zaltazo.synapptico.activity.AppNavigationTest.idle;
import static com.zaltazo.synapptico.activity.AppNavigationTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidGlobals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/** Premium lock and purchase flow, sale offer, rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    private final Application mApp = RuntimeEnvironment.getApplication();

    /** A fresh install: Robolectric keeps the app's statics from earlier tests, a new process would not. */
    @Before
    public void freshInstall() {
        // The app's own preference file is cleared, so values it stored in an earlier test are
        // gone before onCreate reads them.
        mApp.getSharedPreferences(AndroidGlobals.PREFS_NAME, 0).edit().clear().commit();
        AndroidGlobals.mIsPurchased = AndroidGlobals.mSaleStarted = AndroidGlobals.mSaleFinished = false;
        AndroidGlobals.mNumAppStarts = 0;
        // onCreate must create the wrapper again: the rate test calls saveGame on it straight
        // away, without opening any screen first.
        AndroidGlobals.mDatabaseWrapper = null;
        mApp.onCreate();
    }

    @After
    public void unpaidAndNoPlayedGames() {
        // Cleared again after each test, so a purchase given in this class does not unlock games
        // in tests that run later in the same JVM.
        AndroidGlobals.mIsPurchased = false;
        AndroidGlobals.mDatabaseWrapper = null;
    }

    /** Clicks v and checks it started the purchase flow: a new real billing client, which found no Play Store. */
    private static void buy(InAppPurchaseActivity a, View v) {
        // With the field nulled first, the assertion below only passes if this click built a new
        // client; a client left from an earlier click would otherwise satisfy it.
        a.mBillingClient = null;
        v.performClick();
        // DISCONNECTED shows that the flow built a client but has no store connection, so no
        // product details or purchase follow.
        assertEquals(BillingClient.ConnectionState.DISCONNECTED, a.mBillingClient.getConnectionState());
    }

    private static void purchase(MainActivity main, int state) throws Exception {
        // The Purchase is built from JSON holding only productId and purchaseState, with an empty
        // signature, and is delivered with an OK result, as the library would after a store
        // update.
        String json = "{\"productId\":\"" + InAppPurchaseActivity.PREMIUM_UNLIMITED + "\",\"purchaseState\":" + state + "}";
        main.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
                Collections.singletonList(new Purchase(json, "")));
    }

    @Test
    public void billingAnswersUnavailableSoGamesStayLockedUntilTheStoreReportsAPurchase() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        MenuItem premium = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(R.id.menu_premium);
        assertTrue(premium.isVisible());

        // the premium item and the buy card start the real billing library's flow, which finds no Play Store
        buy(main, main.findViewById(R.id.menu_premium));
        // On a locked install, clicking card 4 opens InstructionsActivity with its buy card; the
        // end of the test shows the same click reaching PickLevelActivity once the games are
        // unlocked.
        card(main, 4).mCardView.performClick();
        InstructionsActivity instructions = (InstructionsActivity) follow(main);
        buy(instructions, instructions.findViewById(R.id.premiumCardView));
        idle(1000);
        // Without a billing connection no price is ever loaded, so the text stays empty even after
        // a second of idling.
        assertEquals("", ((TextView) instructions.findViewById(R.id.priceTextView)).getText().toString());
        assertFalse(AndroidGlobals.mayUsePremiumGames());
        assertTrue(premium.isVisible());

        // a pending purchase unlocks nothing; a completed one (given here by the test) unlocks the games
        purchase(main, 4);
        // The pending purchase leaves the card's lock icon visible; only the completed one below
        // hides it and the premium menu item.
        assertEquals(View.VISIBLE, card(main, 4).mPremiumIconView.getVisibility());
        purchase(main, 1);
        assertFalse(premium.isVisible());
        assertEquals(View.INVISIBLE, card(main, 4).mPremiumIconView.getVisibility());
        card(main, 4).mCardView.performClick();
        assertTrue(follow(main) instanceof PickLevelActivity);
    }

    /**
     * Re-runs Application.onCreate as a new process would, which counts one more app start, then
     * opens the main screen.
     */
    private MainActivity startApp() {
        mApp.onCreate();
        return open(MainActivity.class, null);
    }

    private static DialogFragment offer(MainActivity main) {
        // Null means the sale offer dialog was not shown on that start.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("customizable_dialog");
    }

    private void hoursPass(int hours) {
        // The stored start moves back by hours × 3,600,000 ms; for example 23 hours subtracts
        // 82,800,000. The long literal keeps the product in long arithmetic. Saving the
        // preferences lets the next onCreate read the new value.
        AndroidGlobals.mSaleStartDate -= hours * 3600_000L;
        AndroidGlobals.saveSalePreferences(mApp);
    }

    @Test
    public void saleOfferShowsOnceOnTheThirdStartAndItsSkuLastsADay() {
        // The @Before onCreate is start one and each startApp adds one, so the main screen below
        // is the third start, the first one with an offer.
        assertNull(offer(open(MainActivity.class, null)));
        assertNull(offer(startApp()));
        MainActivity main = startApp();
        assertEquals(InAppPurchaseActivity.PREMIUM_UNLIMITED_SALE_50, main.getSkuId());
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) offer(main).getDialog();
        // Accepting the offer starts the billing flow and closes the dialog, but nothing unlocks
        // without a store.
        buy(main, dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(AndroidGlobals.mayUsePremiumGames());

        // a day passes (the app reads the wall clock): the stored start moves back
        hoursPass(23);
        // After 23 hours the sale SKU is still in use and the dialog does not show again; after 25
        // hours in all, the normal SKU returns.
        main = startApp();
        assertNull(offer(main));
        assertEquals(InAppPurchaseActivity.PREMIUM_UNLIMITED_SALE_50, main.getSkuId());
        hoursPass(2);
        assertEquals(InAppPurchaseActivity.PREMIUM_UNLIMITED, startApp().getSkuId());
    }

    @Test
    public void rateDialogShowsFromFivePlayedGamesAndSendsLowRatingsToFeedbackHighOnesToTheStore() {
        // Four saved games are one short of what the dialog needs, so opening the main screen
        // shows nothing.
        for (int i = 0; i < 4; i++) AndroidGlobals.mDatabaseWrapper.saveGame(1, 1, 10, 60, 0, 1, 1, 0, 5, 5, 5, 0, "");
        open(MainActivity.class, null);
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        AndroidGlobals.mDatabaseWrapper.saveGame(1, 1, 10, 60, 0, 1, 1, 0, 5, 5, 5, 0, "");
        MainActivity low = open(MainActivity.class, null);
        idle(1000);
        AlertDialog lowDialog = ShadowAlertDialog.getLatestAlertDialog();
        // A second main screen gives a second dialog, so one dialog can take a low rating and the
        // other a high one.
        MainActivity high = open(MainActivity.class, null);
        idle(1000);
        AlertDialog highDialog = ShadowAlertDialog.getLatestAlertDialog();

        // The dialog's custom view is a FrameLayout whose first child is the rating bar.
        RatingBar stars = (RatingBar) ((FrameLayout) shadowOf(lowDialog).getView()).getChildAt(0);
        assertEquals(5, stars.getNumStars());
        assertEquals(0xFFFACC21, stars.getProgressTintList().getDefaultColor());
        // A rating of 4 still takes the feedback path: the next started activity wraps the mail
        // intent in EXTRA_INTENT.
        stars.setRating(4);
        lowDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        Intent mail = shadowOf(low).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:feedback@app.example", mail.getDataString());

        ((RatingBar) ((FrameLayout) shadowOf(highDialog).getView()).getChildAt(0)).setRating(5);
        highDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // A rating of 5 opens the store page for this package's id instead.
        assertEquals("market://details?id=" + mApp.getPackageName(), shadowOf(high).getNextStartedActivity().getDataString());
    }
}
