/*
 * Turns drawable resources, SVG resources and SVG asset files into bitmap-backed drawables sized
 * in dp or pixels and tinted. Each SVG path parses with AndroidSVG, sets the document size to a
 * bitmap whose height follows the document's aspect ratio and renders into it. It then either
 * bakes the color into a second bitmap with SRC_IN or leaves the pixels as rendered; getSvgIcon's
 * plain path tints the drawable with SRC_ATOP plus alpha instead. The getSvgIcon and getSvgImage
 * overloads fill in defaults and forward to their fullest form, getIconSize converts dp sizes to
 * pixels, and mGlobalIconColor is the shared default tint.
 */
package com.zaltazo.synapptico.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;

public class SvgIconManager {
	/**
	 * The alpha byte becomes the icon's drawable alpha and the RGB becomes its tint: opaque white.
	 */
	static int mGlobalIconColor = 0xFFFFFFFF;
	
	/**
	 * Draws a drawable resource into a square bitmap of the default 24dp size, then tints it the
	 * way getSvgIcon's plain path does, using mGlobalIconColor.
	 */
	public static Drawable getPngIcon(Context ctx, int resourceId){
		
		int width = getIconSize(ctx, -1);
		int height = width;
		
		Drawable vectorDrawable = ctx.getResources().getDrawable(resourceId);

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// DENSITY_NONE keeps the bitmap from being rescaled by screen density when drawn, since
		// its size is already in device pixels.
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(null);
		vectorDrawable.setBounds(0, 0, width, height);
		vectorDrawable.draw(canvas);

		BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);

		// The color filter gets the RGB at full opacity while the alpha byte goes to setAlpha, so
		// transparency is applied once to the whole icon.
		int iconAlpha = Color.alpha(mGlobalIconColor);
		int iconColor = Color.argb(255, Color.red(mGlobalIconColor), Color.green(mGlobalIconColor), Color.blue(mGlobalIconColor));

		bitmapDrawable.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
		bitmapDrawable.setAlpha(iconAlpha);

		return bitmapDrawable;
	}
	
	/**
	 * Defaults down the chain: a null color means mGlobalIconColor, size -1 means 24dp, the size
	 * is in dp, and no color is baked in.
	 */
	public static BitmapDrawable getSvgIcon(Context ctx, int resourceId){
		return getSvgIcon(ctx, resourceId, null);
	}
	
	public static BitmapDrawable getSvgIcon(Context ctx, int resourceId, Integer iconColor){
		return getSvgIcon(ctx, resourceId, iconColor, -1);
	}
	
	public static BitmapDrawable getSvgIcon(Context ctx, int resourceId, Integer iconColor, int iconSizeDp){
		return getSvgIcon(ctx, resourceId, iconColor, iconSizeDp, false);
	}
	
	public static BitmapDrawable getSvgIcon(Context ctx, int resourceId, Integer iconColor, int iconSizeDp, boolean isInPixels){
		return getSvgIcon(ctx, resourceId, iconColor, iconSizeDp, isInPixels, false);
	}
	public static BitmapDrawable getSvgIcon(Context ctx, int resourceId, Integer iconColor, int iconSizeDp, boolean isInPixels, boolean colorFilter){
	

		int width = !isInPixels ? getIconSize(ctx, iconSizeDp) : iconSizeDp;
		int height = width;
	
		
		try {
			SVG svg = com.caverock.androidsvg.SVG.getFromResource(ctx, resourceId);
	
			// Controlo di aver impostato bene il width e l'height con il rapporto pre-impostato nel file _svg_!
			float aspectRatio = svg.getDocumentAspectRatio();
			// getDocumentAspectRatio is width over height, so a 48-pixel width on a 2:1 document
			// gives height 24.
			height = (int) (width / aspectRatio);
	
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setDensity(Bitmap.DENSITY_NONE);
			Canvas canvas = new Canvas(bitmap);
			canvas.setDrawFilter(null);
	
			svg.setDocumentHeight(height);
			svg.setDocumentWidth(width);
			
			// Rendering is skipped when the width reads -1, and a render exception is swallowed;
			// either way the blank bitmap still goes through the tint step.
			if(svg.getDocumentWidth() != -1){
                try{
                    svg.renderToCanvas(canvas);
                }
                catch (Exception e){}
			}
			
			
	
			int color = iconColor == null ? mGlobalIconColor : iconColor;
			// SRC_IN keeps each pixel's alpha and replaces its color, baking the tint into a new
			// bitmap; the else branch keeps the rendered pixels and tints at draw time.
			if(colorFilter){
				Paint paint = new Paint();
			    paint.setAntiAlias( true );
			    paint.setFilterBitmap(true);
			    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
			    Bitmap tintedBitmap = Bitmap.createBitmap(
			    		bitmap.getWidth(), bitmap.getHeight(),
			    		Bitmap.Config.ARGB_8888
			    );
			    Canvas c = new Canvas(tintedBitmap);
			    c.drawBitmap(bitmap, 0, 0, paint);
			    
			    bitmap = tintedBitmap;
			    return new BitmapDrawable(bitmap);
			}else{
				int iconAlpha = Color.alpha(color);
				int solidIconColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
		
				BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
				
				bitmapDrawable.setColorFilter(solidIconColor, PorterDuff.Mode.SRC_ATOP);
				bitmapDrawable.setAlpha(iconAlpha);
				
				return bitmapDrawable;
			}
		} catch (SVGParseException e) {
			e.printStackTrace();
		}
	
		return null;
	}

	/**
	 * -1 selects 24dp; the product is truncated, e.g. 24dp at density 1.5 gives 36 px and 30dp at
	 * 2.625 gives 78 px.
	 */
	public static int getIconSize(Context ctx, int iconSizeDp){
		int iconSize = (iconSizeDp == -1 ? 24 : iconSizeDp);
		return (int) (iconSize * (ctx.getResources().getDisplayMetrics().density));
	}
	
	/**
	 * Color 0 is passed but has no effect, because colorFilter is false.
	 */
	public static BitmapDrawable getSvgImage(Context ctx, int resourceId, int imageSizeDp, boolean isInPixels){
		return getSvgImage(ctx, resourceId, imageSizeDp, isInPixels, 0, false);
	}

    public static BitmapDrawable getSvgImage(Context ctx, String resourceName, int imageSizeDp, boolean isInPixels){
        return getSvgImage(ctx, resourceName, imageSizeDp, isInPixels, 0, false);
    }
	
	public static BitmapDrawable getSvgImage(Context ctx, int resourceId, int imageSizeDp, boolean isInPixels, int imageColor, boolean colorFilter){
		BitmapDrawable result = null;
		try {
			SVG svg = com.caverock.androidsvg.SVG.getFromResource(ctx, resourceId);
			result = getSvgImage(ctx, svg, imageSizeDp, isInPixels, imageColor, colorFilter);
			
		} catch (SVGParseException e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Opens the asset through AndroidGlobals.mApplicationContext rather than ctx; parse or read
     * errors print and return null.
     */
    public static BitmapDrawable getSvgImage(Context ctx, String assetFileName, int imageSizeDp, boolean isInPixels, int imageColor, boolean colorFilter){
        BitmapDrawable result = null;
        try {
            SVG svg = com.caverock.androidsvg.SVG.getFromAsset(AndroidGlobals.mApplicationContext.getAssets(),
                    assetFileName);
            result = getSvgImage(ctx, svg, imageSizeDp, isInPixels, imageColor, colorFilter);

        } catch (SVGParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
	
	/**
	 * Unlike getSvgIcon, there is no drawable-level tint or alpha; an exception before a bitmap is
	 * assigned leaves it null, yet a BitmapDrawable is still returned.
	 */
	public static BitmapDrawable getSvgImage(Context ctx, SVG svg, int imageSizeDp, boolean isInPixels, int imageColor, boolean colorFilter){

		int width = !isInPixels ? getIconSize(ctx, imageSizeDp) : imageSizeDp;
		int height = width;
	
		Bitmap bitmapTemp = null;
		Bitmap bitmap = null;
		try {
			// Controlo di aver impostato bene il width e l'height con il rapporto pre-impostato nel file _svg_!
			float aspectRatio = svg.getDocumentAspectRatio();
			height = (int) (width / aspectRatio);
	
			bitmapTemp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmapTemp.setDensity(Bitmap.DENSITY_NONE);
			Canvas canvas = new Canvas(bitmapTemp);
			canvas.setDrawFilter(null);
	
			svg.setDocumentHeight(height);
			svg.setDocumentWidth(width);
			
			if(svg.getDocumentWidth() != -1){
                try{
                    svg.renderToCanvas(canvas);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
			}
			
	
			if(colorFilter){
				Paint paint = new Paint();
			    paint.setAntiAlias( true );
			    paint.setFilterBitmap(true);
			    paint.setColorFilter(new PorterDuffColorFilter(imageColor, PorterDuff.Mode.SRC_IN));
			    bitmap = Bitmap.createBitmap(
                        bitmapTemp.getWidth(), bitmapTemp.getHeight(),
			    		Bitmap.Config.ARGB_8888
			    );
			    Canvas c = new Canvas(bitmap);
			    c.drawBitmap(bitmapTemp, 0, 0, paint);
			}else{
			    bitmap = bitmapTemp;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	
		return new BitmapDrawable(bitmap);
	}
}
