/*
 * Shows an exit confirmation screen with a banner ad and four icons that open store listings, and
 * reports the user's choice through a result code. onCreate builds the banner, decodes the icon
 * bitmaps, loads two zoom animations and starts all four icons zooming in. onAnimationEnd then
 * switches between zoom-in and zoom-out, so the icons pulse for as long as the screen is shown.
 * The banner's pause, resume and destroy calls follow the activity lifecycle.
 */
package com.galnotor.pencileffectfree.ads;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.galnotor.pencileffectfree.R;

public class ExitActivity extends Activity implements Animation.AnimationListener{

	/**
	 * The exit and cancel buttons set the two result codes just before finish.
	 */
	public static final int REQUEST_EXIT_ACTIVITY = 826;
	public static final int RESULT_EXIT = 847;
	public static final int RESULT_CANCEL = 848;
	
	private ImageView ivAdZero,ivAdOne,ivAdTwo,ivAdThree;
	/**
	 * Indexed to match the icons: the icon at position i opens links[i].
	 */
	private String links[] = {"com.zexus.hiddencamera","com.ZeXpUS.FakeCallSMS","com.ZeXpUS.FakeCallSMS","com.zexus.hiddencamera"};
	/**
	 * Filled in onCreate with one decoded bitmap per icon slot.
	 */
	private Bitmap adsBit[];
	/**
	 * Each animation object is shared by all four icons, and this activity is the listener for
	 * both.
	 */
	private Animation zoomIn,zoomOut;
	
	private AdView adView;
	private Button buttonCancel,buttonExit;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exit);
		
		
		// The banner is created in code and added to the adHolder LinearLayout before loading, so
		// the layout needs a LinearLayout with that id.
		adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ADMOB_EXIT_BANNER_ID_PLACEHOLDER");
        
        LinearLayout ll = findViewById(R.id.adHolder);
        ll.addView(adView);
        
        adView.loadAd(AdsUtil.getAdRequest());
		
		adsBit = new Bitmap[4];
		adsBit[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_zero);
		adsBit[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_one);
		adsBit[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_two);
		adsBit[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_app_three);
		
		zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
		// This activity listens for the end of each animation so it can start the opposite one.
		zoomIn.setAnimationListener(this);
		
		zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		zoomOut.setAnimationListener(this);
		
		ivAdZero = findViewById(R.id.ivZero);
		ivAdOne = findViewById(R.id.ivOne);
		ivAdTwo = findViewById(R.id.ivTwo);
		ivAdThree = findViewById(R.id.ivThree);
		
		// Starting the same Animation instance on every icon makes them scale together.
		ivAdZero.startAnimation(zoomIn);
		ivAdOne.startAnimation(zoomIn);
		ivAdTwo.startAnimation(zoomIn);
		ivAdThree.startAnimation(zoomIn);
		
		buttonCancel = findViewById(R.id.buttonCancel);
		buttonExit = findViewById(R.id.buttonExit);
		
		// Must run after the findViewById calls, because it calls methods on each view field.
		setListeners();
	}

	private void openApp(String pack){
		// If no installed app handles the market scheme, the tap does nothing.
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id="+pack)));
		} catch (ActivityNotFoundException ignored) {
		}
	}
	
	private void setListeners() {
		ivAdZero.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openApp(links[0]);
			}
		});
		ivAdOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openApp(links[1]);
			}
		});
		ivAdThree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openApp(links[3]);
			}
		});
		ivAdTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openApp(links[2]);
			}
		});
		
		buttonExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The result is set before finish so the caller receives it along with the closing
				// activity.
				setResult(RESULT_EXIT);
				finish();
			}
		});
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCEL);
				finish();
			}
		});
	}



	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		// Compares against the animation fields by reference. The end of a zoom-in starts a
		// zoom-out on every icon, and the end of a zoom-out starts a zoom-in, which keeps the
		// pulse going.
		if(anim == zoomIn){
			ivAdZero.startAnimation(zoomOut);
			ivAdOne.startAnimation(zoomOut);
			ivAdTwo.startAnimation(zoomOut);
			ivAdThree.startAnimation(zoomOut);
		}
		if(anim == zoomOut){
			ivAdZero.startAnimation(zoomIn);
			ivAdOne.startAnimation(zoomIn);
			ivAdTwo.startAnimation(zoomIn);
			ivAdThree.startAnimation(zoomIn);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
    protected void onResume() {
    	super.onResume();
    	if(adView != null){
    		adView.resume();
    	}
    }
    
    @Override
    protected void onPause() {
    	// Pauses the banner before the superclass call, the reverse of the order in onResume.
    	if(adView != null){
    		adView.pause();
    	}
		super.onPause();
    }	
	
    @Override
	protected void onDestroy() {
		// Releases the banner before the activity itself is destroyed.
		if(adView!=null){
			adView.destroy();
		}
		super.onDestroy();
	}
}
