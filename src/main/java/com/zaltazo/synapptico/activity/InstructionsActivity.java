/*
 * Shows instructions for the game chosen by the intent extras, records that they were shown, and
 * can offer the premium purchase with its price. The description text is sized once after the
 * first layout so that the longest description among all games would fit the view. Back either
 * reopens the game activity or just closes this screen.
 */
package com.zaltazo.synapptico.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.zaltazo.synapptico.Classes.GameTypeManagerCore;
import com.zaltazo.synapptico.R;
import com.zaltazo.synapptico.classes.AndroidCommonFunctions;
import com.zaltazo.synapptico.classes.AndroidGlobals;
import com.zaltazo.synapptico.classes.GameTypeManager;
import com.zaltazo.synapptico.classes.SvgIconManager;

import java.util.List;

public class InstructionsActivity extends InAppPurchaseActivity
		{
		private int mGameMode;
		private int mGameId;
		private int mLevel;
		CardView mPremiumCardView;
		boolean mShowPurchaseButton = false;

		TextView mDescriptionTextView;
		
		@Override
		protected void onCreate(Bundle savedInstanceState)
			{
			super.onCreate(savedInstanceState);
			
			setContentView(R.layout.activity_game_instructions);

			Bundle extras = getIntent().getExtras();
			// The intent must carry extras; missing keys read as 0 or false.
			mGameMode = extras.getInt("gameMode");
			mGameId = extras.getInt("gameId");
			mLevel = extras.getInt("level");
			mShowPurchaseButton = extras.getBoolean("showPurchaseButton", false);
			// Marks and saves the instructions as shown as soon as the screen opens.
			GameTypeManager.setInstructionsScreenShowedForGame(mGameId);
			AndroidGlobals.saveInstructionsScreenShowedForGamesToPreferences(this);
			mPremiumCardView = findViewById(R.id.premiumCardView);
			// Needs mPremiumCardView looked up first. When the card is shown, this also starts the
			// billing connection that later fills in the price.
			showHidePremiumButton();

			CardView bigCardView = findViewById(R.id.bigCardView);
			bigCardView.setCardBackgroundColor(GameTypeManager.getGameInnerCircleColor(mGameId));
			
			ImageView backgroundImageView = findViewById(R.id.backgroundImageView);
			backgroundImageView.setImageDrawable(ContextCompat.getDrawable(this, GameTypeManager.getBackgroundResourceId(mGameId)));

			ImageView descriptionImageView = findViewById(R.id.descriptionImageView);
			Drawable drawable = SvgIconManager.getSvgImage(this, GameTypeManager.getInstructionsResourceId(mGameId), (int)AndroidCommonFunctions.getPixelsFromDip(70), false);
			descriptionImageView.setImageDrawable(drawable);

			mDescriptionTextView = findViewById(R.id.descriptionTextView);
			mDescriptionTextView.setText(GameTypeManager.getInstructionsTextResourceId(mGameId));
			// Width and height are 0 until layout, so sizing waits for the first global layout.
			// The listener is then removed so the sizing runs only once.
			mDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
				{
                @Override
                public void onGlobalLayout()
                    {
                    mDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    calculateTextFontSize();
                    }
				});

			}

		@Override
		public void onBackPressed()
			{
			// With a nonzero level the game activity is opened before this one finishes and the
			// opening transition is used. Level 0 just returns with the back transition.
			if (mLevel != 0)
				AndroidCommonFunctions.openGameActivity(this, mLevel, mGameMode, mGameId);
			super.onBackPressed();
			if (mLevel != 0)
				AndroidCommonFunctions.overrideTransitionOnOpenActivity(this);
			else
				AndroidCommonFunctions.overrideTransitionOnBack(this);
			}

        /**
         * Finds the longest description text and uses it to find out maxfontSize so it can fit on Textview without displacing bigCardView
         */
        public void calculateTextFontSize()
            {
            // Longest is measured by character count over game ids 1 to TOTAL_NUMBER_OF_GAMES, so
            // every game shares one font size.
            String longestDescriptionText = "";
            int longestDescriptionTextLength = 0;

            for (int gameId = 1; gameId <= GameTypeManagerCore.TOTAL_NUMBER_OF_GAMES; gameId++)
                {
                String gameDescription = AndroidCommonFunctions.getString(GameTypeManager.getInstructionsTextResourceId(gameId));
                int curLength = gameDescription.length();
                if (curLength > longestDescriptionTextLength)
                    {
                    longestDescriptionTextLength = curLength;
                    longestDescriptionText = gameDescription;
                    }
                }

            int heightForTextView = mDescriptionTextView.getHeight();
            // The large start value forces at least one measurement. The size starts at 40 dp in
            // pixels and drops by 1 pixel per pass until the measured height fits.
            int heightForText = 100000;
            int fontSize = (int) AndroidCommonFunctions.getPixelsFromDip(40);
            while (heightForText > heightForTextView)
                {
                heightForText = (int) calculateTextHeight(longestDescriptionText, fontSize);
                // The decrement follows the measurement, so the size left is one pixel below the
                // first that fit: fitting at 30 px leaves 29.
                fontSize--;
                }
            // Converted back from pixels because setTextSize(float) takes scaled units, not
            // pixels.
            mDescriptionTextView.setTextSize(AndroidCommonFunctions.getDipFromPixels(fontSize));
            }

        /**
         * Lays the text out with a fresh anti-aliased paint at the view's current width, normal
         * alignment and no extra line spacing, and returns the height in pixels.
         */
        public float calculateTextHeight(String text, int fontSize)
            {
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(fontSize);

            int width = mDescriptionTextView.getWidth();

            StaticLayout staticLayout = new StaticLayout(text, textPaint,
                    width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);

            return staticLayout.getHeight();
            }


        public void onMainConstraintClick(View view)
			{
			onBackPressed();
			}
		
		public void onPremiumButtonClick(View view)
			{
			performPurchaseFlow();
			}

        public void showHidePremiumButton()
			{
			// Showing the card connects billing so that onBillingClientConnected can load the
			// price.
			if (mShowPurchaseButton == true)
				{
				connectBillingClient();
				mPremiumCardView.setVisibility(View.VISIBLE);
				}
			else
				{
				mPremiumCardView.setVisibility(View.GONE);
				}
			}

		@Override
		public void processPurchaseUpdated()
			{
			// Hides the card when AndroidGlobals.mayUsePremiumGames() is true and shows it
			// otherwise, reconnecting billing in that case.
			mShowPurchaseButton = !AndroidGlobals.mayUsePremiumGames();
        	showHidePremiumButton();
			}

		@Override
		public void onBillingClientConnected()
			{
			// Runs whatever the setup result was.
			updatePrice();
			}
		
		/**
		 * A null details list clears the price text. Otherwise each detail matching the current
		 * getSkuId writes its localized price into the price view.
		 */
		void updatePrice()
    		{
    		final InstructionsActivity me = this;
	        querySku(new SkuQueryListener()
			    {
				@Override
				public void onSkusReceived(BillingResult billingResult, List<SkuDetails> skuDetailsList)
					{
					// Process the result.
					if (skuDetailsList == null)
						{
					    TextView priceTextView = me.<TextView>findViewById(R.id.priceTextView);
					    priceTextView.setText("");
					    return;
						}
					
				    for (SkuDetails skuDetails : skuDetailsList)
					    {
					    if (skuDetails.getSku().equals(getSkuId()))
						    {
							String priceString = skuDetails.getPrice();
							TextView priceTextView = me.<TextView>findViewById(R.id.priceTextView);
							priceTextView.setText(priceString);
						    }
					    }
					}
			    });
    		}
		}
