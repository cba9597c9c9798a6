/*
 * Shows a reward screen: point values come from the launching intent, button and banner images are
 * picked by whether Util.isJapan() holds, and a message is shown either as a fixed string or
 * formatted with the two points. While the screen is in the foreground, one IconLoader fills four
 * icon cells from the layout. Back closes the screen and Get hands off to MetapsHelper.openMetaps.
 */
package org.garvivo.android.kirakira02wall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import jp.maru.mrd.IconCell;
import jp.maru.mrd.IconLoader;

public class RewardActivity extends PesoBaseActivity implements View.OnClickListener {

	
	/**
	 * Both points stay 0 if the intent is null or lacks the extra. An mPoint of -2 switches the
	 * message to the fixed reward text.
	 */
	private int mPoint = 0;
	private int mCurrentPoint = 0;
	
    
    private IconLoader<Integer> myIconLoader = null;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        Intent intent = getIntent();
    	if (intent != null) {
    		mPoint = intent.getIntExtra(Config.EXTRA_POINT, 0);
    		mCurrentPoint = intent.getIntExtra(Config.EXTRA_CURRENT_POINT, 0);
    	}
    	setupViews();
    	
      // Must run after setupViews, because the four IconCell views only exist once the reward
      // layout is set.
      if (myIconLoader == null) {
    	  myIconLoader = new IconLoader<Integer>("garvivo.kira02wal", this);
    	  IconCell c = (IconCell) findViewById(R.id.myCell1);
    	  c.addToIconLoader(myIconLoader);
    	  c = (IconCell) findViewById(R.id.myCell2);
    	  c.addToIconLoader(myIconLoader);
    	  c = (IconCell) findViewById(R.id.myCell3);
    	  c.addToIconLoader(myIconLoader);
    	  c = (IconCell) findViewById(R.id.myCell4);
    	  c.addToIconLoader(myIconLoader);

    	  // 10分(600秒)ごとに更新
    	  myIconLoader.setRefreshInterval(600);
      }	
	}
	

	
	@Override
	protected void onResume() {
		
        super.onResume();
		updateViews();
		
		// Loading runs only between onResume and onPause, so icons are fetched only while the
		// screen is visible.
		if (myIconLoader != null) {
			myIconLoader.startLoading();
		}
		
	}


	

	@Override
	protected void onPause() {
		if (myIconLoader != null) {
			myIconLoader.stopLoading();
		}
		super.onPause();
		
	}


	private void setupViews() {
		setContentView(R.layout.reward);
		
		ImageButton buttonBack = (ImageButton)findViewById(R.id.ButtonBack);
		ImageButton buttonGet = (ImageButton)findViewById(R.id.ButtonGet);
        ImageView imageRewardBack = (ImageView)findViewById(R.id.ImageGetBack);

        if (Util.isJapan()) {
        	// 日本
    		buttonBack.setBackgroundResource(R.drawable.btn_back_selector);
    		buttonGet.setBackgroundResource(R.drawable.btn_get_selector);
    		imageRewardBack.setBackgroundResource(R.drawable.box_free);
		
        } else {
        	// 海外
        	buttonBack.setBackgroundResource(R.drawable.btn_back_en_selector);
            buttonGet.setBackgroundResource(R.drawable.btn_get_en_selector); 
            imageRewardBack.setBackgroundResource(R.drawable.box_free_en);
            
		}
        
		buttonBack.setOnClickListener(this);
		buttonGet.setOnClickListener(this);
		
    	TextView textMessage = (TextView)findViewById(R.id.TextMessage);
    	
    	if (mPoint == -2) {
    		textMessage.setText(R.string.reward_msg);
    	} else {
    		// mPoint fills the first format slot and mCurrentPoint the second; for example 5 and
    		// 20 give those numbers in that order.
    		textMessage.setText(String.format(getString(R.string.metaps_desc), mPoint, mCurrentPoint));
		}
	}
	
	private void updateViews() {
	}

	@Override
	public void onClick(View v) {
		// Vibrates on every click, even for a view whose id matches neither case.
		vibrate();
		
		int id = v.getId();
		switch(id) {
		
		case R.id.ButtonBack:
			finish();
			break;
		case R.id.ButtonGet:
			MetapsHelper.openMetaps(this);
			break;
			
			
		}
	}
}
