package com.beldavia.cbs;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.game.core.BaseActivity;
import app.binding.gamerules.LayoutBindingBase;
import app.game.core.listener.CheckedListener;
import app.session.Analytics;
import app.session.SessionHelper;
import app.ui.AudioManager2;
import app.ui.LayoutScaler;
import app.ui.SoundPlayer;
import com.utils.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;

public class PlayingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CheckedListener{

	
	public static String sessionId                   =  "";
	public Handler handler                           =  new Handler();
	public static boolean watchMode 			     =  false;	// flag when watching game
	public boolean animationsEnabled				     =  true;
	public boolean exitRequested						 =  false;		// for request exit
	public LayoutBindingBase binding;						// layoutBinding
	public String currentTableId                    =  "";
	public float blindLevel                         =  0.0F;
	public float cardSpacing                        =  0.0F;
	public boolean soundEnabled                     =  true;
	public ArrayList<String> cardList               =  new ArrayList<String>();
	public ArrayList<String> pendingActions		 =  new ArrayList<String>();	
	/**
	 * Default seat numbers 1 to 4. showDealer and the seat taps compare against these fields.
	 */
	public int bottomSeat                           =  1, leftSeat = 2, topSeat = 3, rightSeat = 4;		// each seat distribution
	public HashMap<String, String> seatInfo         =  new HashMap<String, String>();					// seat information
	public LayoutScaler gameConfig                  =  LayoutScaler.getInstance();
	public boolean finishRequested                      =  false;
	public long lastClickTime                       = 0L;
	
	public TextView leftUserName, topUserName, rightUserName, bottomNameView;
	public TextView betLabel, bidSelectedBottom, bidSelectedLeft, bidSelectedRight;
	public Button actionButton;
	public ImageView bottomAvatar;
	public SoundPlayer soundPlayer;
	public String pendingBidId;
	public int playerCount;
	public int soundId;
	
	@Override
	public void finish() {
		// Runs before super.finish, so every exit path, including exitTable, cancels these
		// notifications.
		cancelNotifications(6);
	    super.finish();
	}
	public final void exitTable(boolean backPressed){
		// Acts only on a back press or a pending finish request, and clears the request first, so
		// a repeat call without a back press does nothing.
		if(finishRequested || backPressed){
			finishRequested = false;
			// The DashBoard notice and return run only while gameConfig.soundEnabled is false. The
			// three screen notices below are sent either way.
			if(!gameConfig.soundEnabled){
				if(animationsEnabled){
					Message msg = new Message();
					msg.what = 2009;
					msg.arg1 = 4;
					// Each screen is told only if its static handler is registered at the moment
					// of the call.
					if(DashBoard.messageHandler != null) DashBoard.messageHandler.sendMessage(msg);
					
					if(animationsEnabled){
						Intent intent =new Intent(this, DashBoard.class);						
						// CLEAR_TOP finishes activities stacked above an existing DashBoard
						// instead of adding a new one on top.
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
						PlayingActivity.this.finish();				
					}
					else exitRequested = true;
				}
				else{
					Message msg = new Message();
					msg.what = 2009;
					msg.arg1 = 4;
					if(DashBoard.messageHandler != null) DashBoard.messageHandler.sendMessage(msg);		
					
					if(animationsEnabled){
						Intent intent =new Intent(this, DashBoard.class);						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);						
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
						PlayingActivity.this.finish();				
					}
					else exitRequested = true;
				}
			}
			if(ScoreScreenSolo.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				ScoreScreenSolo.messageHandler.sendMessage(msg);
			}
			
			if(ProfileScreen.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				ProfileScreen.messageHandler.sendMessage(msg);
			}
			
			if(SettingScreen.messageHandler != null){
				Message msg = new Message();
				msg.what = 2009;
				SettingScreen.messageHandler.sendMessage(msg);
			}
		}
	}
	public ImageView backgroundImage;
	public ImageView cardView3, cardView2, bottomCard;
	public ImageView bottomEmptyMark, topCard;
	public int currentSeat  						 =  0;
	
	public final void showDealer(final int dealerSeat){
		
		int seats = countSeatedPlayers();
		// With fewer than four seated players, no dealer marker is changed.
		if(seats < 4) return;
		
		// The view work is posted to the UI thread, so this may be called from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				
				cardView3.setBackgroundResource(R.drawable.ic_dealer);
				cardView2.setBackgroundResource(R.drawable.ic_dealer);
				backgroundImage.setBackgroundResource(R.drawable.ic_dealer);
				bottomEmptyMark.setBackgroundResource(R.drawable.ic_dealer);
				
				// Every marker gets the dealer drawable, but only the dealer's own is shown and
				// raised. Left uses cardView3, top cardView2, right backgroundImage, bottom
				// bottomEmptyMark. A seat number matching none leaves visibility as it was.
				if(dealerSeat == leftSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + leftUserName.getText().toString().trim(), sessionId, "");
					cardView3.setVisibility(View.VISIBLE);
					cardView3.bringToFront();
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.INVISIBLE);
					
				}
				else if(dealerSeat == topSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + topUserName.getText().toString().trim(), sessionId, "");
					cardView3.setVisibility(View.INVISIBLE);
					cardView2.setVisibility(View.VISIBLE);
					cardView2.bringToFront();
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.INVISIBLE);
				}
				else if(dealerSeat == rightSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + rightUserName.getText().toString().trim(), sessionId, "");
					cardView3.setVisibility(View.INVISIBLE);	
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.VISIBLE);
					backgroundImage.bringToFront();
					bottomEmptyMark.setVisibility(View.INVISIBLE);
				}
				else if(dealerSeat == bottomSeat){
					Analytics.trackEvent(gameConfig.playingLabel, gameConfig.dealerSelectedLabel + bottomNameView.getText().toString().trim(), sessionId, "");
					cardView3.setVisibility(View.INVISIBLE);	
					cardView2.setVisibility(View.INVISIBLE);
					backgroundImage.setVisibility(View.INVISIBLE);
					bottomEmptyMark.setVisibility(View.VISIBLE);
					bottomEmptyMark.bringToFront();
				}
				
			}
		});
	}
	
	/****************************** notification show ******************************/
	
	public final void showNotification(String msgText) {

		try{


			boolean show = PreferenceManager.isNotificationEnabled();
			if(show){

				String CHANNEL_ID 				= getResources().getString(R.string.default_notification_channel_id);
				CharSequence CHANNEL_NAME 		= getResources().getString(R.string.default_notification_channel_name);

				Intent  intent = new  Intent(this,PlayingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
				intent.putExtra("ReloadData", true);
				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

				Notification notification = buildNotification(this, msgText, pendingIntent, CHANNEL_ID);

				NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
				// From API 26 a notification is shown only on a registered channel, so the channel
				// is created before notify. Creating an existing id again has no effect.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					NotificationChannel
					notificationChannel =
					new NotificationChannel(
					CHANNEL_ID,
					CHANNEL_NAME,
					NotificationManager.IMPORTANCE_HIGH);

					if(notificationManager != null) notificationManager.createNotificationChannel(notificationChannel);
				}

				AudioManager audioServiece = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
				// Sound and vibration defaults are added only when the ringer is in normal mode.
				if(audioServiece != null &&  audioServiece.getRingerMode() != AudioManager.RINGER_MODE_SILENT && 
						audioServiece.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE){
					notification.defaults |= Notification.DEFAULT_SOUND;
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}

				// The fixed id 0 means each call replaces the previous notification from here.
				if(notificationManager != null) notificationManager.notify(0, notification);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	public final void cancelTimers(){		
		try{
			if(handler != null){
				handler.removeCallbacks(refreshTask);
				// Passing null clears every pending callback and message on this handler, not only
				// refreshTask.
				handler.removeCallbacksAndMessages(null);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		audioManager.stop();
	}
	
	public AudioManager2 audioManager;

	public Runnable refreshTask 						 =  new Runnable(){ 	// handler runnable
		public void run(){
			// The handler may run this off the UI thread, so playback is posted to it.
			runOnUiThread(new Runnable() { 
				public void run() {					
					audioManager.play();
				}
			});
		}
	};
	
	public final void vibrateIfAllowed(){
		if(isAppForeground()){
			if(!isKeyguardLocked()){
				// Vibrates for 500 ms only in the foreground, with the keyguard unlocked, and
				// outside watch mode.
				if(watchMode) return;
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				if(v != null) v.vibrate(500L);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {	
		super.onActivityResult(requestCode, resultCode, returnedIntent);
	}
	
	public Timer countdownTimer, heartbeatTimer, bidTimer3;
	
	@Override
	public void onClick(View view) {
		
		// ignore clicks coming within a second of the last one
		long elapseTime = SystemClock.elapsedRealtime();
		// Two gates, both in elapsedRealtime milliseconds: a tap is dropped if it comes under 1000
		// ms after the last accepted tap here, or under 1000 ms after
		// SessionHelper.lastActionTime. Example: lastClickTime 5000 ignores a tap at 5600 and
		// accepts one at 6000.
		long watchTime = SessionHelper.lastActionTime + 1000;	
		if (elapseTime - lastClickTime < 1000) return;
		if (elapseTime < watchTime ) return;		
		lastClickTime = SystemClock.elapsedRealtime();
		
		if(view == actionButton){
			soundPlayer.playClick();
		}
		else if(view == bottomAvatar){
			soundPlayer.playClick();
			if(seatInfo.containsKey("bottom_user_name")){
				// With a name but no user id, or a name containing "Bot", no profile opens.
				if(seatInfo.containsKey("bottom_user_id")){
					if(seatInfo.get("bottom_user_name").contains("Bot")){
						return;
					}					
				}
				else{			
					return;
				}
				// Watching opens the bottom player's profile by ID. Otherwise it opens the user's
				// own profile.
				if(watchMode){					
					Intent intent = new Intent(this, ProfileScreen.class);
					intent.putExtra("watchMode", watchMode);
					intent.putExtra("MyProfile", false);
					intent.putExtra("ID", seatInfo.get("bottom_user_id"));
					intent.putExtra("user", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				}
				else{					
					Intent intent = new Intent(this, ProfileScreen.class);
					intent.putExtra("watchMode", watchMode);
					intent.putExtra("MyProfile", true); 
					intent.putExtra("FromWhere", true);
					intent.putExtra("user", 0);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
				}
			}
			else{
				// Tapping the empty bottom seat while watching ends watch mode. watchMode is
				// static, so every instance sees the change.
				if(watchMode){
					audioManager.play();
					watchMode = false;
					Analytics.trackTableEvent(sessionId, "", "", 100);
				}
			}
		}
		else if(view == betLabel){			
			view.setVisibility(View.INVISIBLE);
		}		
		else if(view == bidSelectedLeft){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == bidSelectedRight){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == bidSelectedBottom){			
			view.setVisibility(View.INVISIBLE);
		}
		else if(view == binding.topSeatView){
			Analytics.selectSeat(currentTableId, topSeat);			
		}
		else if(view == binding.leftSeatView){
			Analytics.selectSeat(currentTableId, leftSeat);			
		}
		else if(view == binding.rightSeatView){
			Analytics.selectSeat(currentTableId, rightSeat);			
		}
	}

	
	@Override
	public void onClickAction(View view) {
		switch (view.getId()) {
			case R.id.back_btn: {
				showExitDialog(false);
				Analytics.trackClick("Back To Lobby");
				break;
			}
			case R.id.play_btn_scoreboard: {
				// With no pending bid id, the scoreboard is only requested for the session.
				// Otherwise that id is passed to ScoreScreenSolo, and only when animations are
				// enabled.
				if(pendingBidId == null || pendingBidId.length() <= 0) {
					Analytics.requestScoreboard(sessionId);
					return;
				}
				final String data = pendingBidId;
				if(animationsEnabled){
					try{
						Intent intent = new Intent(this, ScoreScreenSolo.class);
						intent.putExtra("data", data);
						intent.putExtra("showAds", false);
						intent.putExtra("clicked", true);
						intent.putExtra("showClose", true);
						startActivity(intent);
						overridePendingTransition(R.anim.activity_transition_in, R.anim.activity_transition_out);
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				break;
			}
			case R.id.play_btn_setting: {
				soundPlayer.playClick();
				Intent intent = new Intent(this, SettingScreen.class);
				intent.putExtra("isFromPlaying", true);
				intent.putExtra("seatIndex", bottomSeat);
				// The session id travels under the "tableId" key.
				intent.putExtra("tableId", sessionId);
				startActivity(intent);
				overridePendingTransition(R.anim.from_righttoleft, R.anim.none);
				break;
			}
		}	
	}

}
