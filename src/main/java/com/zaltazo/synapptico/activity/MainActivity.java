/*
 * Hosts the main screen. A bottom navigation bar swaps the game list or statistics fragment into
 * one container, opens preferences, or starts the purchase flow inherited from
 * InAppPurchaseActivity. On creation it shows the game list unless restoring, starts the results
 * upload service, schedules a rating dialog, queries purchases and runs a one-day sale offer whose
 * state lives in AndroidGlobals. Purchases are queried again on every resume, and
 * processPurchaseUpdated shows or hides the premium item and redraws any game list fragment so
 * premium state is current.
 */
package com.zaltazo.synapptico.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import angtrim.com.fivestarslibrary.FiveStarsDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.fragment.CustomizableDialogFragment;
import com.zaltazo.synapptico.fragment.ListOfGamesFragment;
import com.zaltazo.synapptico.fragment.SettingsFragment;
import com.zaltazo.synapptico.fragment.StatisticsFragment;
import com.zaltazo.synapptico.tdb.AdapterItem;
import com.zaltazo.synapptico.tdb.BreadcrumbItem;
import com.zaltazo.synapptico.tdb.ExifField;
import com.zaltazo.synapptico.tdb.ImageAdapterItem;

import java.util.List;

public class MainActivity extends InAppPurchaseActivity {
    /**
     * Tags attached to the fragments placed in the shared container.
     */
    public static final String FRAGMENT_TAG_LIST_OF_GAMES = "listOfGamesFragment";
    public static final String FRAGMENT_TAG_STATISTICS = "statisticsFragment";

    BottomNavigationView mBottomNavigationView;

    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mHandler = new Handler();
        mBottomNavigationView = findViewById(R.id.navigation);
        setBottomNavigationOnClick();

        // Must run after mBottomNavigationView is assigned, since it reads that view's menu.
        showHidePurchaseMenuItem();
        // The game list is the first fragment shown; on recreation the restored fragment stays,
        // in step with the bottom bar.
        if (savedInstanceState == null) {
            showAllGamesFragment();
        }

        AndroidCommonFunctions.startResultsUploadService(this);

        mHandler.postDelayed(() -> {
            showRateUsDialog();
        }, 1000);

        queryPurchases();
        handleSale();
        dummyCallToBEDeleted();
    }

    @Override
    public void onResume() {
        super.onResume();

        queryPurchases();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending rating dialog so it never runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void setBottomNavigationOnClick(){

        // Returning true marks the tapped item as selected; premium and settings return false so
        // the highlighted tab stays on the fragment still shown. Unknown ids fall through and
        // return true.
        mBottomNavigationView.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.menu_allGames:
                    showAllGamesFragment();
                    return true;
                case R.id.menu_statistics:
                    showStatisticsFragment();
                    return true;
                case R.id.menu_premium:
                    performPurchaseFlow();
                    return false;
                case R.id.menu_settings:
                    Intent intent = new Intent(this, PreferencesActivity.class);
                    startActivity(intent);
                    return false;

            }
            return true;
        });
    }

    public void showAllGamesFragment() {
        ListOfGamesFragment listOfGamesFragment = ListOfGamesFragment.newInstance();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment fills the container, so only one screen is shown at a
        // time.
        fragmentTransaction.replace(R.id.fragmentLayout, listOfGamesFragment, FRAGMENT_TAG_LIST_OF_GAMES);
        fragmentTransaction.commit();
    }

    public void showStatisticsFragment() {
        StatisticsFragment statisticsFragment = StatisticsFragment.newInstance();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, statisticsFragment, FRAGMENT_TAG_STATISTICS);
        fragmentTransaction.commit();
    }

    public void showSettingsFragment() {
        SettingsFragment settingsFragment = SettingsFragment.newInstance();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragmentLayout, settingsFragment, FRAGMENT_TAG_STATISTICS);
        fragmentTransaction.commit();
    }

    public void showRateUsDialog() {
        FiveStarsDialog fiveStarsDialog = new FiveStarsDialog(this, "feedback@app.example");
        fiveStarsDialog.setForceMode(false)
                .setStarColor(0xFFFACC21)
                .setUpperBound(4)
                .showAfterNumPlayedGames(AndroidGlobals.mDatabaseWrapper.getNumPlayedGames());
    }

    @Override
    public void processPurchaseUpdated() {
        showHidePurchaseMenuItem();

        // Every attached fragment is checked, and only game list fragments have their adapter
        // redrawn, so premium games appear unlocked or locked.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment: fragments) {
            if (fragment instanceof ListOfGamesFragment) {
                ((ListOfGamesFragment) fragment).mAdapter.notifyDataSetChanged();
            }
        }
    }

    void showHidePurchaseMenuItem() {
        MenuItem purchaseMenuItem = mBottomNavigationView.getMenu().findItem(R.id.menu_premium);
        // The premium item is visible exactly when premium games may not be used yet.
        if (AndroidGlobals.mayUsePremiumGames()) {
            purchaseMenuItem.setVisible(false);
        } else {
            purchaseMenuItem.setVisible(true);
        }
    }

    /**
     * The sale moves from not started to started to finished. It starts when neither flag is set,
     * the user lacks premium and the app has been started at least 3 times. It finishes on a later
     * call once more than 86,400,000 ms (24 h) have passed; a sale started at time T and checked
     * at T + 90,000,000 ends.
     */
    void handleSale() {
        if (!AndroidGlobals.mSaleStarted && !AndroidGlobals.mSaleFinished) {
            //sale has not started yet
            if (!AndroidGlobals.mayUsePremiumGames() && AndroidGlobals.mNumAppStarts >= 3) {
                //start sale
                CustomizableDialogFragment dialog = (CustomizableDialogFragment) CustomizableDialogFragment.newInstance(
                        AndroidCommonFunctions.getString(R.string.specialOffer_title),
                        AndroidCommonFunctions.getString(R.string.specialOffer_message)
                );
                dialog.addPositiveButton(R.string.general_buyNow, () -> {
                    performPurchaseFlow();
                    dialog.dismiss();
                }, true);
                dialog.addNeutralButton(R.string.general_notNow, () -> {
                    dialog.dismiss();
                });
                dialog.show(getSupportFragmentManager(), "customizable_dialog");

                // Setting the started flag and saving it makes later calls skip this block, so the
                // offer dialog is shown only once.
                AndroidGlobals.mSaleStarted = true;
                AndroidGlobals.mSaleStartDate = System.currentTimeMillis();
                AndroidGlobals.saveSalePreferences(this);
            }
        }

    	// A sale started just above cannot end in the same call, because the elapsed time is close
    	// to zero.
    	if (AndroidGlobals.mSaleStarted && !AndroidGlobals.mSaleFinished) {
    		//if more than one day
    	    if (System.currentTimeMillis() - AndroidGlobals.mSaleStartDate > 86400000) {
                //end sale
                AndroidGlobals.mSaleFinished = true;
                // Saved right away so the finished state outlasts this activity.
                AndroidGlobals.saveSalePreferences(this);
            }
        }
    }

    private void dummyCallToBEDeleted() {

        AdapterItem adapterItem = new AdapterItem();
        BreadcrumbItem breadcrumbItem = new BreadcrumbItem("aaa", null);
        ExifField exifField = new ExifField();
        ImageAdapterItem imageAdapterItem = new ImageAdapterItem();
    }
}
