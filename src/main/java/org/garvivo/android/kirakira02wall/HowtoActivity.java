/*
 * Shows an instructions screen with two buttons. One opens a yes/no GarvivoDialog whose yes button
 * launches the system live wallpaper chooser. The other closes the screen with a slide animation.
 * Four IconCell views are filled through a single IconLoader, created in onCreate, started in
 * onResume and stopped in onPause. Util.isJapan chooses between two sets of button drawables.
 */
package org.garvivo.android.kirakira02wall;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class HowtoActivity extends PesoBaseActivity implements View.OnClickListener {

	/**
	 * Stays null until onCreate builds it, which is why onResume and onPause check it first.
	 */
	private IconLoader<Integer> myIconLoader = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
		
		// setupViews must run first, so that the four IconCell views exist in the inflated layout.
		if (myIconLoader == null) {
			myIconLoader = new IconLoader<Integer>(Config.ASTERISK_ID, this);
			((IconCell) findViewById(R.id.myCell1)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell2)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell3)).addToIconLoader(myIconLoader);
			((IconCell) findViewById(R.id.myCell4)).addToIconLoader(myIconLoader);
			myIconLoader.setRefreshInterval(600);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (myIconLoader != null) {
			myIconLoader.startLoading();
		}
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause, the mirror of startLoading running after super.onResume.
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so that this exit animation replaces the default one. It
		// applies to every finish call, including the one from the Back button.
		overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
	}
	
	private void setupViews() {
		setContentView(R.layout.howto);
		ImageButton buttonSetLWP = (ImageButton) findViewById(R.id.ButtonSetLWP);
		ImageButton buttonBack 	 = (ImageButton) findViewById(R.id.ButtonBack);

		// One check picks the localized or the English drawables for both buttons.
		if (Util.isJapan()) {
			buttonSetLWP.setBackgroundResource(R.drawable.btn_setlwp_selector);
			buttonBack.setBackgroundResource(R.drawable.btn_back_selector);
		} else {
			buttonSetLWP.setBackgroundResource(R.drawable.btn_setlwp_en_selector);
			buttonBack.setBackgroundResource(R.drawable.btn_back_en_selector);
		}
		
		buttonSetLWP.setOnClickListener(this);
		buttonBack.setOnClickListener(this);			
	}
	
	@Override
	public void onClick(View v) {
		vibrate();

		switch (v.getId()) {
		case R.id.ButtonSetLWP:
			LayoutInflater inflater = LayoutInflater.from(this);
			View v2 = inflater.inflate(R.layout.lwp_dialog, null);

			// Final so that the two button listeners below can cancel it.
			final GarvivoDialog dialog = new GarvivoDialog(this);
			
			dialog.setView(v2);
			dialog.show();        			
			
			// The buttons are found on v2 itself, not on the dialog, since setView placed v2
			// inside the dialog's own root.
			ImageButton buttonYes = (ImageButton) v2.findViewById(R.id.ButtonYes);
			ImageButton buttonNo  = (ImageButton) v2.findViewById(R.id.ButtonNo);
			
			if (Util.isJapan()) {
				buttonYes.setBackgroundResource(R.drawable.btn_yes_selector);
				buttonNo.setBackgroundResource(R.drawable.btn_no_selector);
			} else {
				buttonYes.setBackgroundResource(R.drawable.btn_yes_en_selector);
				buttonNo.setBackgroundResource(R.drawable.btn_no_en_selector);
			}
			
			buttonYes.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vibrate();
					try {
						Intent liveWallpaperIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
						// Any exception from starting the chooser, such as
						// ActivityNotFoundException, is swallowed, and the dialog is cancelled
						// either way.
						liveWallpaperIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(liveWallpaperIntent);      					
					} catch (Exception e) {
					}
					dialog.cancel();
				}
			});
			
			buttonNo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					vibrate();
					dialog.cancel();
				}
			});

			break;
		case R.id.ButtonBack:
			finish();
			break;		
		}		
	}

}
