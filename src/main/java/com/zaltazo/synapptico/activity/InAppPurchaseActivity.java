/*
 * Base activity wrapping Play Billing for one premium product sold under a regular SKU and a sale
 * SKU. performPurchaseFlow connects if needed, looks up the current SKU's details and launches the
 * purchase screen; results return through onPurchasesUpdated and handlePurchase. queryPurchases
 * connects and then rebuilds the premium flag from owned purchases. Each path writes the flag into
 * AndroidGlobals, saves it and calls processPurchaseUpdated, and subclasses override that method
 * and onBillingClientConnected.
 */
package com.zaltazo.synapptico.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltazo.synapptico.classes.AndroidGlobals;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseActivity extends AppCompatActivity implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener, ConsumeResponseListener
	{
	private FirebaseAnalytics mFirebaseAnalytics;
	public static final String PREMIUM_UNLIMITED = "premium_unlimited";

	public static final String PREMIUM_UNLIMITED_SALE_50 = "premium_unlimited_sale_50";

	/**
	 * Built lazily by performPurchaseFlow, queryPurchases or connectBillingClient, with this
	 * activity as the purchase listener. It is reset to null only when the connection started by
	 * queryPurchases drops.
	 */
	public BillingClient mBillingClient = null;

	/**
	 * Turns false only when setup started by queryPurchases succeeds, so until then each entry
	 * point starts a new connection on the existing client.
	 */
	public boolean mBillingClientDisconnected = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
	}

	public void performPurchaseFlow()
		{
		// A client exists only after this step. setListener(this) routes purchase results to
		// onPurchasesUpdated.
		if (mBillingClient == null && mBillingClientDisconnected == true)
			{
			mBillingClient = BillingClient.newBuilder(InAppPurchaseActivity.this).enablePendingPurchases().setListener(this).build();
			}
    	if (mBillingClientDisconnected == true)
    		{
			mBillingClient.startConnection(new BillingClientStateListener()
	    		{
				@Override
				public void onBillingServiceDisconnected()
	    			{
					}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult)
	    			{
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
	    				{
						startBillingFlowInternal();
	    				}
	    			}
	    		});
    		}
    	else
			{
			startBillingFlowInternal();
			}
		}

	/**
	 * Hook run when the connection started by connectBillingClient finishes setup, whatever the
	 * result code; it is empty here.
	 */
	public void onBillingClientConnected()
		{
		}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list)
	{
		// OK with a list handles each purchase in turn. Cancellation and other error codes change
		// nothing.
		if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
			for (Purchase purchase : list) {
				handlePurchase(purchase);
			}
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
			// The user cancelled the purchase flow; nothing to do.
		} else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
			// Already owned marks premium without checking which item it is, then saves and
			// notifies in that order.
			AndroidGlobals.setIsPurchased(true);
			AndroidGlobals.saveIsPurchasedToPreferences(this);
        processPurchaseUpdated();
		}
	}

	/**
	 * Checks only the first SKU. A premium purchase sets the flag true when PURCHASED, also
	 * logging it, and false in any other state such as pending. Non-premium purchases leave the
	 * flag alone.
	 */
	public void handlePurchase(Purchase purchase) {
		boolean unlocksPremium = isPremiumSku(purchase.getSkus().get(0));
		if(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && unlocksPremium) {
			AndroidGlobals.setIsPurchased(true);
			logPurchaseEvent();
		}
		else if (unlocksPremium) {
			AndroidGlobals.setIsPurchased(false);
		}
		// Here subclasses are notified before the flag is saved, the reverse of the other paths.
		processPurchaseUpdated();
        AndroidGlobals.saveIsPurchasedToPreferences(this);

		// Unacknowledged purchases are acknowledged with their token. The reply goes to
		// onAcknowledgePurchaseResponse, which ignores it.
		if (!purchase.isAcknowledged()) {
			AcknowledgePurchaseParams acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder()
							.setPurchaseToken(purchase.getPurchaseToken())
							.build();
			mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, this);
		}
	}

	private static boolean isPremiumSku(String sku)
	{
		return PREMIUM_UNLIMITED.equals(sku) || PREMIUM_UNLIMITED_SALE_50.equals(sku);
	}

	/**
	 * Requests in-app details for the single id from getSkuId. With no client nothing is sent and
	 * the listener is never called; otherwise the listener gets the raw result, whose list may be
	 * null.
	 */
	void querySku(final SkuQueryListener aSkuQueryListener)
	{
		final SkuQueryListener skuQueryListener = aSkuQueryListener;
        List<String> skuList = new ArrayList<>();
        skuList.add(getSkuId());
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
		if (mBillingClient != null)
			{
            mBillingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener()
                {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList)
                    {
					if (skuQueryListener != null)
						{
						skuQueryListener.onSkusReceived(billingResult, skuDetailsList);
						}
                    }
                });
			}
		}

	/**
	 * The sale id applies only while the sale has started and not finished: started true and
	 * finished false gives the sale id, and every other combination gives the regular one.
	 */
	public String getSkuId()
		{
		if (AndroidGlobals.mSaleStarted && !AndroidGlobals.mSaleFinished)
			return PREMIUM_UNLIMITED_SALE_50;
		else
			return PREMIUM_UNLIMITED;
    	}

	/**
	 * Logs an analytics event named after the current SKU id, with whole hours since install, the
	 * start count and the played-games count.
	 */
	void logPurchaseEvent()
    	{
        long firstInstallTime = getAppInstallTime();
        long time = (System.currentTimeMillis() - firstInstallTime) / (60 * 60 * 1000L);
		Bundle extras = null;
		extras = new Bundle();
		extras.putString("SKUID", getSkuId());
		extras.putLong("HOURS_AFTER_INSTALL", time);
		extras.putInt("NUM_STARTS", AndroidGlobals.mNumAppStarts);
		extras.putInt("NUM_PLAYED_GAMES", AndroidGlobals.mDatabaseWrapper.getNumPlayedGames());
		if (mFirebaseAnalytics != null)
			{
			mFirebaseAnalytics.logEvent(getSkuId(), extras);
			}
    	}

    long getAppInstallTime()
        {
        long ret = 0;

        try
            {
            // Looks up this app's package by its fixed name. On NameNotFoundException it prints
            // the trace and returns 0.
            ret = getPackageManager().getPackageInfo("com.zaltazo.synapptico", PackageManager.GET_PERMISSIONS).firstInstallTime;
            }
        catch (PackageManager.NameNotFoundException e)
            {
            e.printStackTrace();
            }

        return ret;
        }

    /**
     * Launches the purchase screen for each returned detail whose id equals the current getSkuId.
     * A null list or no match launches nothing.
     */
    void startBillingFlowInternal()
    	{
		querySku(new SkuQueryListener()
		    {
			@Override
			public void onSkusReceived(BillingResult billingResult, List<SkuDetails> skuDetailsList)
				{
				// Process the result.
				if (skuDetailsList != null)
					{
					for (SkuDetails skuDetails : skuDetailsList)
						{
						if (skuDetails.getSku().equals(getSkuId()))
							{
							BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
							mBillingClient.launchBillingFlow(InAppPurchaseActivity.this, billingFlowParams);
							}
						}
					}
				}
		    });
    	}

	/**
	 * Called after the purchase state has changed; subclasses update their UI here.
	 */
	public void processPurchaseUpdated()
	{
	}

	@Override
	public void onAcknowledgePurchaseResponse(BillingResult billingResult)
	{
	}

	@Override
	public void onConsumeResponse(BillingResult billingResult, String purchaseToken)
	{
	}

	/**
	 * Connects like performPurchaseFlow but does nothing when already marked connected. Its
	 * callbacks are the only ones that update mBillingClientDisconnected: a drop clears both
	 * fields so the next call builds a fresh client, and an OK setup marks the client connected
	 * and refreshes purchases.
	 */
	void queryPurchases()
	{
		if (mBillingClient == null && mBillingClientDisconnected == true)
		{
			mBillingClient = BillingClient.newBuilder(InAppPurchaseActivity.this).enablePendingPurchases().setListener(this).build();
		}
		if (mBillingClientDisconnected == true)
		{
			mBillingClient.startConnection(new BillingClientStateListener()
			{
				@Override
				public void onBillingServiceDisconnected()
				{
					mBillingClient = null;
					mBillingClientDisconnected = true;
				}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult)
				{
					if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
						mBillingClientDisconnected = false;
					queryPurchasesInternalAsync();
					}
				}
			});
		}
	}
    
	 /**
	  * Starts from not purchased and sets the flag true if any PURCHASED entry contains either
	  * premium id, so pending or absent purchases end as false. The flag is then saved before
	  * subclasses are notified.
	  */
	 void queryPurchasesInternal() {
		 Purchase.PurchasesResult result = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
		 List<Purchase> purchases = result.getPurchasesList();
		 AndroidGlobals.setIsPurchased(false);
		 if (purchases != null) {
			 for (Purchase purchase : purchases) {
			 if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
				 {
				 if (purchase.getSkus().contains(PREMIUM_UNLIMITED) || purchase.getSkus().contains(PREMIUM_UNLIMITED_SALE_50))  //Only these products unlock premium
					 {
					 AndroidGlobals.setIsPurchased(true);
					 }
				 }
			 }
		 }
		 AndroidGlobals.saveIsPurchasedToPreferences(this);
        processPurchaseUpdated();
       }

    /**
     * The history query serves only as a trigger: its result and list are ignored, and state is
     * read through queryPurchasesInternal. With no client it returns at once.
     */
    void queryPurchasesInternalAsync()
    	{
	    if (mBillingClient == null)
			{
		    return;
			}
		mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener()
			{
			@Override
			public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list)
				{
				queryPurchasesInternal();
				}
			});
    	}

	/**
	 * Builds and connects the client when it is not marked connected, and calls
	 * onBillingClientConnected once setup finishes with any result. When already connected it goes
	 * straight to startBillingFlowInternal, which launches the purchase screen.
	 */
	public void connectBillingClient()
	{
		if (mBillingClient == null && mBillingClientDisconnected == true)
		{
			mBillingClient = BillingClient.newBuilder(InAppPurchaseActivity.this).enablePendingPurchases().setListener(this).build();
		}
		if (mBillingClientDisconnected == true)
		{
			mBillingClient.startConnection(new BillingClientStateListener()
			{
				@Override
				public void onBillingServiceDisconnected()
				{
				}

				@Override
				public void onBillingSetupFinished(BillingResult billingResult)
				{
					onBillingClientConnected();
				}
			});
		}
		else
		{
			startBillingFlowInternal();
		}
	}

	interface SkuQueryListener
	{
		public abstract void onSkusReceived(BillingResult billingResult, List<SkuDetails> skuDetailsList);
	}
}
