/*
 * Hosts the Unity game and bridges it to the Platform ad SDK, in-app billing, Flurry analytics,
 * preferences and alarm-based notifications. Most internal* methods set a field and post a code to
 * myHandler. Its handleMessage then runs the matching _internal* worker, which writes to
 * SharedPreferencesHelper or sends a numeric message to Platform's handler. The ad-free flag, gold
 * and cash, daily-bonus state and offer start time are loaded in onCreateTH and saved back as they
 * change. Purchases go through a Store built in the instance initializer from goodsArray. Server
 * time arrives in DGlobalPrefences.serverTime through ServerTimeListener, and the bonus methods
 * read it there.
 */
package com.qualatia.survival;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.doodlemobile.gamecenter.cache.DGlobalPrefences;
import com.flurry.android.FlurryAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import net.thdl.THAdsManager;

public class SurvivalActivity extends UnityPlayerActivityNew {
	/**
	 * Seconds in a day. GetBonusDayCount and SetBonusDay divide second-based timestamps by it to
	 * get whole day numbers, e.g. 172800 / 86400 = day 2.
	 */
	final static private long DAY = 60 * 60 * 24;	
	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";	
	/**
	 * Candidate banner bounds. internalShowFeatureView compares featureViewRect to these by
	 * reference, so the field must only ever hold one of these four instances for its duplicate
	 * check to work.
	 */
	private static final Rect FEATURE_VIEW_RECT_MIDDLE = new Rect(0, 394, 800,480);
	private static final Rect FEATURE_VIEW_RECT_LEFT = new Rect(0, 394, 600,480);
	private static final Rect FEATURE_VIEW_RECT_RIGHT = new Rect(200, 394, 800,480);
	private static final Rect FEATURE_VIEW_RECT_MIDDLE_LONG = new Rect(70, 394, 730,480);
	/**
	 * Current banner bounds, or null when the banner is hidden. _internalShowFeatureView sends
	 * nothing while it is null.
	 */
	private Rect featureViewRect;
	/**
	 * Sent as arg2 of the Platform show-banner message. Only the default (middle) position sets
	 * it, to 12; the other positions leave whatever value it last held (0 initially).
	 */
	private int Vertical;
	      
	/**
	 * Set in onCreateTH: true when the device runs below Gingerbread.
	 */
	private boolean isLowAPILevel;
	private boolean mIsAdFree;
	private SharedPreferencesHelper mSph;
	
	/**
	 * Codes for myHandler. They share one switch with the IAP and full-screen codes below, so
	 * every code posted to myHandler must be distinct.
	 */
	private final int HANDLER_RATING = 0;
	private final int HANDLER_FEATURE_VIEW_SHOW = 1;
	private final int HANDLER_FEATURE_VIEW_HIDE = 2;
	private final int HANDLER_FEATURE_SCREEN_DISABLE = 3;
	private final int HANDLER_FAKE_LOADING_HIDE = 5;
	private final int HANDLER_MOREGAMES = 6;
	private final int HANDLER_SETADFREE = 7;
	private final int HANDLER_QUITGAME = 8;
	private final int HANDLER_SAVEGOLDAMOUNTS = 9;
	private final int HANDLER_SAVE_TIME_LIMITED_OFFER = 11;
	private final int HANDLER_SAVECASHAMOUNTS = 12;
	/**
	 * Parallel to SKU_ID: goodsArray pairs SKU_ID[i] with COINS_ADD[i], so both arrays must keep
	 * the same length (13) and order.
	 */
	private static final int[] COINS_ADD = new int[] { 50, 130, 300, 650, 1700, 3500, 5000, 13000, 30000, 65000, 170000, 350000, 1 };
	private static final String[] SKU_ID = new String[] { "coin_1","coin_2", "coin_3", "coin_4", "coin_5", "coin_6", // Coins
																			// purchase
			"gold_1", "gold_2", "gold_3", "gold_4", "gold_5", "gold_6", // Gold
																			// purchase
			"sale_1" };
	
	/*IAP start*/
	private final int IAP_DISPOSE = 17;
	private final int IAP_CREATE_BILLING = 18;	
	/*IAP end*/
	
	/*Full Screen Start*/
	public static String ActivityName = "com.qualatia.survival.SurvivalActivity";
	/**
	 * Epoch millis stamped by FullScreenTaskBeginListener; package-visible so that listener can
	 * write it.
	 */
	long startTime;
	private final int HANDLER_FULL_SCREEN_SMALL_SHOW = 20;
	private final int HANDLER_FULL_SCREEN_SMALLEXIT_SHOW = 21;
	private final int HANDLER_FULL_SCREEN_SMALL_HIDE = 22;
	private final int HANDLER_UNITY_ADS = 23;
	/*Full Screen End*/

	public boolean checkAPILevel()
	{
		// Returns false until onCreateTH has run, since the field defaults to false.
		return isLowAPILevel;
	}
	
	/**
	 * Runs on myHandler for HANDLER_QUITGAME. It only logs and does not finish the activity.
	 */
	private void _internalQuitGame()
	{	
		Log.i("gangster", "_internalQuitGame");
	}
	
	/**
	 * Opens this app's own store page through a market: URI built from the package name. If
	 * starting the activity throws, for example because no app handles the URI, a toast is shown
	 * instead.
	 */
	private void _internalDirectToMarket()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);  
		String referrer= "market://details?id=" + getPackageName();
		intent.setData(Uri.parse(referrer));  
		try {  
		 startActivity(intent);  
		} catch (Exception e) {  
			    Toast toast = Toast.makeText(this, "Market Not Work",Toast.LENGTH_LONG);
				toast.show();
		}
	}	
	
	// The message IDs below belong to the Platform handler, not to MyHandler
	private void _internalShowFullScreenSmall() {
		// Sends a Boolean false payload to Platform's handler; the Exit variant below sends true
		// under a different code. Nothing is sent while Platform.getActivity() returns null.
		if (Platform.getActivity() != null) {
			Message msg = Platform.getHandler(this).obtainMessage(9,
					false);					  // extra data
			Platform.getHandler(this).sendMessage(msg);
		}
	}
	
	private void _internalShowFullScreenSmallExit() {
		if (Platform.getActivity() != null) {
			Message msg = Platform.getHandler(this).obtainMessage(17,
					true);					 	 // extra data
			Platform.getHandler(this).sendMessage(msg);
		}
	}
	/**
	 * Uses the same null-activity guard as the show methods, so an early hide is dropped rather
	 * than queued.
	 */
	private void _internalHideFullScreenSmall() {
		if (Platform.getActivity() != null)
			Platform.getHandler(this).sendEmptyMessage(16);
	}
	
	
	/**
	 * Runs on myHandler after internalShowFeatureView has picked a rect. The null check also
	 * covers a later internalHideFeatureView that cleared the rect before this queued message ran.
	 */
	private void _internalShowFeatureView(){
		if (featureViewRect == null)
			return;
		
		// Both Vertical and the rect are read when the message is built, so a later position
		// change does not alter a message already sent.
		if (Platform.getActivity() != null) {
			Message msg = Message.obtain(
					Platform.getHandler(this),			  // handler that will receive the message
					5,
					14, // x
					Vertical,		// y
					featureViewRect);	// extra data
			Platform.getHandler(this).sendMessage(msg);	
		}
	}
	
	private void _internalHideFeatureView() {
		if (Platform.getActivity() != null)
			Platform.getHandler(this).sendEmptyMessage(6);
	}
	
	/**
	 * Skipped entirely while a full-screen ad is showing.
	 */
	private void _interanlDisableFeatureScreen() {
		if (!Platform.isFullScreenShowing()) {
			if (Platform.getActivity() != null)
				Platform.getHandler(this).sendEmptyMessage(1);
		}
	}	
	
	
	/**
	 * HANDLER_FAKE_LOADING_HIDE reaches this empty body, so that code has no effect.
	 */
	private void _internalHideFakeloading() {
	
	}

	private void _internalMoreGames() {
		if (Platform.getActivity() != null)
			Platform.getHandler(this).sendEmptyMessage(2);
	}
		
	/**
	 * Persisted as "1" under "AdFree" so onCreateTH restores it; hiding the banner also clears
	 * featureViewRect.
	 */
	private void _internalSetAdFree()
	{
		// The flag is set before the hide, so any show request that arrives afterwards is turned
		// away by the mIsAdFree checks.
		mIsAdFree = true;
		mSph.putValue(ADFREE_NAME, TRUE_STRING);
		internalHideFeatureView();
	}

	/**
	 * Writes the value that internalSaveGoldAmounts already put in goldAmounts. If several saves
	 * are posted before this runs, each one writes the latest value.
	 */
	private void _internalSaveGoldAmounts()
	{
		mSph.putInt(GOLD_AMOUNTS_NAME, goldAmounts);
	}

	private void _internalSaveCashAmounts()
	{
		mSph.putInt(CASH_AMOUNTS_NAME, cashAmounts);
	}

	/**
	 * Maps pos to a banner rect: 1 is left, 2 is right, 3 is middle-long, and any other value is
	 * middle. If the chosen rect is already current, the method returns without posting, so
	 * calling with pos 2 twice posts once. After internalHideFeatureView clears the rect, the same
	 * pos shows again. The method does nothing when ad-free.
	 */
	private void internalShowFeatureView(int pos) {
		if(!mIsAdFree)
		{			
			if(pos == 1)
			{
				if(featureViewRect == FEATURE_VIEW_RECT_LEFT)
					return;			
				featureViewRect = FEATURE_VIEW_RECT_LEFT;
			}
			else if(pos == 2)
			{
				if(featureViewRect == FEATURE_VIEW_RECT_RIGHT)
					return;
				featureViewRect = FEATURE_VIEW_RECT_RIGHT;
			}
			else if(pos ==3)
			{
				if(featureViewRect == FEATURE_VIEW_RECT_MIDDLE_LONG)
					return;
				featureViewRect = FEATURE_VIEW_RECT_MIDDLE_LONG;
			}
			else
			{
				if(featureViewRect == FEATURE_VIEW_RECT_MIDDLE)
					return;
				Vertical = 12;
				featureViewRect = FEATURE_VIEW_RECT_MIDDLE;
			}
			// Reached only when the rect changed; the Platform message itself is sent later, on
			// myHandler.
			myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_SHOW);
		}
	}
	
	/**
	 * Persists the start time that internalSaveTimeLimitedOffer already set in memory.
	 */
	private void _internalSaveTimeLimitedOffer(){mSph.putLong(TIME_LIMITED_OFFER_START_TIME, timeLimitedOfferStartTime);}
	/**
	 * Clearing the rect first blocks any show still queued and lets the next
	 * internalShowFeatureView post again for any position.
	 */
	private void internalHideFeatureView(){featureViewRect = null;myHandler.sendEmptyMessage(HANDLER_FEATURE_VIEW_HIDE);}
		
	/**
	 * Releases the Store. This is reached only through IAP_DISPOSE on myHandler, not from
	 * onDestroy.
	 */
	private void disposeIAP(){
		  store.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
      {
	  		// Store gets the first look at every result; the activity's default handling runs only
	  		// when Store returns false.
	  		if(!store.onActivityResult(requestCode, resultCode, data))	
	  		{
	  			super.onActivityResult(requestCode, resultCode, data);
	  		}
		}
	/**
	 * Initialises billing on the Store; also reachable as IAP_CREATE_BILLING on myHandler.
	 */
	public void creatBilling()
	{
		store.onCreate(this);
	}
	/**
	 * Posts sku_id as the message code to the Store's own handler, not to myHandler, so Store
	 * decides what each code means.
	 */
	public void callBilling(int sku_id)
	{
		billHandler.sendEmptyMessage(sku_id);
	}
	
	
	/**
	 * Does the creation work for onCreate. It registers the Platform listeners before server time
	 * is requested, then loads persisted state with these defaults: not ad-free, offer start 0,
	 * bonusCount -1, bonusTime 0, gold and cash 0.
	 */
	public void onCreateTH(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Platform.setFull_Admob_ID("YOUR_ADMOB_AD_UNIT_ID");
		Platform.onCreate(this, true, true);	
		Platform.setGetServerTimeListener(new ServerTimeListener(this));
		Platform.setInAppBillingStartConsumeListener(new InAppBillingConsumeListener(this));
		Platform.setFullScreenTaskBeginListener(new FullScreenTaskBeginListener(this));
		// full screen result
		Platform.setGetFullScreenResultListener(new FullScreenResultListener(this));
		//full screen close event
		Platform.setFullScreenCloseListener(new FullScreenCloseListener(this));	
			  //full screen click event
		Platform.setFullScreenClickListener(new FullScreenClickListener(this));	
			   
		new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 
										RelativeLayout.LayoutParams.FILL_PARENT);
		
		mSph = new SharedPreferencesHelper(this, "survival");
		// Stored as the strings "1" or "0"; a missing value or any value other than "1" reads as
		// not ad-free.
		final String strAdFree = mSph.getValue(ADFREE_NAME, FALSE_STRING);

		mIsAdFree = TRUE_STRING.equals(strAdFree);
	  	// Requests server time early. ServerTimeListener, registered above, writes the reply to
	  	// DGlobalPrefences.serverTime, where the bonus checks read it.
	  	Platform.getServerTime();
		timeLimitedOfferStartTime = mSph.getLong(TIME_LIMITED_OFFER_START_TIME, 0);
		// A value of -1 means no bonus has been claimed yet, so the first eligible check yields
		// (-1 + 1) % 7 = 0.
		bonusCount = mSph.getInt(DAILY_BONUS_DAY_NAME, -1);
		bonusTime =mSph.getLong(DAILY_BONUS_DAY_TIME, 0);
		goldAmounts = mSph.getInt(GOLD_AMOUNTS_NAME, 0);
		cashAmounts = mSph.getInt(CASH_AMOUNTS_NAME, 0);


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Tells the Unity object named by unityBillingObjectName that the Android side has been
		// created.
		UnityPlayer.UnitySendMessage(unityBillingObjectName,"onAndroidCreate", "1");

	
		Log.e("Android!!!!!!!", "onAndroidCreate!!!!!!!!!!!!!!");
		
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD)
			isLowAPILevel = true;
		else
			isLowAPILevel = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// onCreateTH calls super.onCreate itself, so this override must not call it again.
		onCreateTH(savedInstanceState);
		THAdsManager.a(this);
	}
	
	/**
	 * Start work for onStart: super.onStart, then a Flurry session that onStop ends, then
	 * Platform.onStart.
	 */
	public void onStartTH()
	{
		super.onStart();
		//flurry start
		FlurryAgent.onStartSession(this, FLURRY_ID);
		Platform.onStart();
	}

	
	  /**
     * Called when the activity is paused by the system.
     */
    @Override
    protected void onPause() {
    	
        // As in onResume, onStop and onDestroy, the superclass runs first and Platform is notified
        // after.
        super.onPause();
        Platform.onPause();

       
    }

    /**
     * Called when the activity is resumed by the system.
     */
    @Override
    protected void onResume() {
        super.onResume();
        
        Platform.onResume();
    }


    

    /**
     * Called when the activity is stopped by the system.
     */
    @Override
    protected void onStop() {
        // Ends the Flurry session opened in onStartTH before Platform is stopped.
        super.onStop();
        
        //flurry end
		FlurryAgent.onEndSession(this);
        
        Platform.onStop();
    }

    /**
     * Called when the activity is destroyed by the system.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        Platform.onDestroy();
    }

	/**
	 * Always returns true; no connection check is made.
	 */
	private boolean isUnityAndroidConnectSuccess() {
		return true;
	}	

	/**
	 * Milliseconds since the last full-screen task began, returned as a float. If no task has
	 * begun, startTime is 0 and the result is the whole current epoch time in milliseconds.
	 */
	private float internalGetLeftTime()
	{
		return System.currentTimeMillis() - startTime;
	}
	/**
	 * Seconds left in the two-day offer: LIMITED_TIME minus the whole seconds since
	 * timeLimitedOfferStartTime. E.g. an offer started 3600 s ago gives 172800 - 3600 = 169200.
	 * The result goes negative once the offer has expired.
	 */
	private int internalGetRemainLimitedTime()
	{
		return LIMITED_TIME - (int)( (System.currentTimeMillis() - timeLimitedOfferStartTime )/1000);
	}
		
	private void internalHideFakeLoading() {
		Log.i("Survival","internalHideFakeLoading !!!!!!!!!!!!!!!!!!!!!");
	}
	
	/**
	 * Suppressed when ad-free. The hide below is not gated, so an ad that is already showing can
	 * still be closed.
	 */
	private void internalShowFullScreenSmall() {
		if(!mIsAdFree)
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_SHOW);
	}
	
	private void internalShowFullScreenExitSmall() {
		if(!mIsAdFree)
			myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALLEXIT_SHOW);
	}
	
	private void internalHideFullScreenSmall() {
		myHandler.sendEmptyMessage(HANDLER_FULL_SCREEN_SMALL_HIDE);
	}
	
	private boolean internalIsFullScreenSmallShowing() {
		return Platform.isFullScreenSmallShowing();
	}
	private boolean internalIsFulScreenSmallReady() {
		return Platform.isFullScreenSmallIsReady();
	}
	
	/**
	 * The caller returns at once; the store page opens later, when myHandler runs HANDLER_RATING.
	 */
	private void internalDirectToMarket() {
		myHandler.sendEmptyMessage(HANDLER_RATING);
	}

	private void internalMoreGames() {
		myHandler.sendEmptyMessage(HANDLER_MOREGAMES);
	}
	
	private void internalSetAdFreeTrue() {
		myHandler.sendEmptyMessage(HANDLER_SETADFREE);
	}
	
	private boolean internalGetAdFree() {
		return mIsAdFree;
	}
	
	private int internalGetGoldAmounts()
	{
		return goldAmounts;
	}
	
	/**
	 * Updates the in-memory count immediately, so internalGetGoldAmounts sees it at once. The
	 * count is persisted later through HANDLER_SAVEGOLDAMOUNTS.
	 */
	private  void internalSaveGoldAmounts(int count)
	{
		goldAmounts = count;
		myHandler.sendEmptyMessage(HANDLER_SAVEGOLDAMOUNTS);
	}
	
	private int internalGetCashAmounts( )
	{
		return cashAmounts;
	}
	/**
	 * Follows the same immediate-update, deferred-save scheme as internalSaveGoldAmounts.
	 */
	private void internalSaveCashAmounts(int count)
	{
		cashAmounts = count;
		myHandler.sendEmptyMessage(HANDLER_SAVECASHAMOUNTS);
	}

	
	
	private void internalQuitGame()
	{
		myHandler.sendEmptyMessage(HANDLER_QUITGAME);
	}
	
	
	
	
	/**
	 * True only when GetBonusDayCount is 0 or more. Both -1 (already claimed today) and -2 (server
	 * time unknown) give false.
	 */
	private boolean internalCanShowBonus() {
		int count = GetBonusDayCount(DGlobalPrefences.serverTime);
		boolean result = true;
		if (count < 0) {
			result = false;
			Log.i("ServerTime!!!!","CanShowDailyBonus == false");
		} else {
			Log.i("ServerTime!!!!","CanShowDailyBonus == true");
		}
		
		return result;
	}

	/**
	 * Running total of claimed bonuses. It is never wrapped; only the day index returned by
	 * GetBonusDayCount is taken mod 7.
	 */
	private int internalGetDailyBonusAlreadyGet() {
		return bonusCount;
	}
	private int internalGetDailyBonusDay() {
		Log.e("ServerTime!!!!", "GetdailyBonusDay : " + GetBonusDayCount(DGlobalPrefences.serverTime));
		return GetBonusDayCount(DGlobalPrefences.serverTime);
	}
	/**
	 * Returns (bonusCount + 1) % 7 when a new day has begun since bonusTime, -1 if a bonus was
	 * already taken on the current day, and -2 when server time is the -1 sentinel. E.g.
	 * bonusCount 6, bonusTime on day 100 and serverTime on day 101 give dif 1, so (6 + 1) % 7 = 0
	 * and the cycle restarts.
	 */
	private int GetBonusDayCount(long serverTime) {
		Log.e("ServerTime!!!!", "serverTime : " + serverTime);
		Log.e("ServerTime!!!!", "bonusTime : " + bonusTime);
		Log.e("ServerTime!!!!", "curDay : " + serverTime / DAY);
		Log.e("ServerTime!!!!", "bonusDay : " + bonusTime / DAY);
		
		if (serverTime == -1) {
			return -2;
		}
		
		// Integer division floors each timestamp to its day first, so 23:59 and 00:01 the next day
		// differ by 1 although they are only two minutes apart.
		long dif = serverTime / DAY - bonusTime / DAY;

		if (dif >= 1) {
			return (bonusCount + 1)%7; 
		}
		return -1;
	}
	private void internalSetDailyBonusDay() {
		SetBonusDay(DGlobalPrefences.serverTime);
	}

	// must used after serverTime get
	public void SetBonusDay(long serverTime) {
		// An unknown server time (-1) leaves the bonus state untouched.
		if (serverTime == -1)
			return;
		
		long dif = serverTime / DAY - bonusTime / DAY;
		
		// Allows at most one claim per day: a second call on the same day sees dif 0 and changes
		// nothing. Both values are persisted right away, not through myHandler.
		if (dif >= 1) {
			bonusCount += 1;
			bonusTime = serverTime;
			mSph.putInt(DAILY_BONUS_DAY_NAME, bonusCount);
			mSph.putLong(DAILY_BONUS_DAY_TIME, bonusTime);
		}
	}
	
	/**
	 * Starts a new offer window now. Passing 1 backdates the start by LIMITED_TIME, so
	 * internalGetRemainLimitedTime reports 0 or less at once; any other value starts a fresh
	 * two-day window.
	 */
	private void internalSaveTimeLimitedOffer(int isCompleteCurrentTimeLimitedOffer)
	{	
		timeLimitedOfferStartTime = System.currentTimeMillis();
		if(isCompleteCurrentTimeLimitedOffer == 1)
				timeLimitedOfferStartTime -=LIMITED_TIME*1000;
			myHandler.sendEmptyMessage(HANDLER_SAVE_TIME_LIMITED_OFFER);
	}
	
	/**
	 * Fires a new request but returns whatever DGlobalPrefences.serverTime holds when
	 * getServerTime returns. The reply itself is written through ServerTimeListener.
	 */
	private long internalGetServerTime() {
		Platform.getServerTime();
		return DGlobalPrefences.serverTime;
	}

	/**
	 * Floors both times to whole seconds before subtracting, so 1999 ms and 2001 ms count as 1 s
	 * apart although only 2 ms separate them.
	 */
	private int difSec(long lastT, long curT) {
		return (int)(curT / 1000 - lastT / 1000);
	}
	
	private int GetHarts() {
		return hartCount;
	}
	
	/**
	 * Minute version of difSec: 59999 ms and 60001 ms give 1.
	 */
	private int difMin(long lastT, long curT) {
		return (int)(curT / (60 * 1000) - lastT / (60 * 1000));
	}	 
	
	/**
	 * Cancels the alarm for id by rebuilding an Intent with the same receiver, action and request
	 * code that SetNotification used. Extras take no part in PendingIntent matching, so the title
	 * and message need not be repeated.
	 */
	public void internalCancelNotification(int id) {
		Activity currentActivity = UnityPlayer.currentActivity;
		AlarmManager am = (AlarmManager)currentActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = (new Intent(currentActivity, MyReceiver.class)).setAction (MyReceiver.class.getName());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(pendingIntent);
		
		
		Log.i("Notification", "internalCancelNotification");
	}
    
	/**
	 * Schedules through SetNotification, with ActivityName as unityClass and the literal "type" as
	 * the type.
	 */
	public void internalSetNotification(int id, long delay, String title, String message) {
		SetNotification(id, ActivityName, delay, title, message, "type");
	}

	/**
	 * Sets an RTC_WAKEUP alarm that broadcasts to MyReceiver with title, message, id, unityClass
	 * and Type; only id 6 repeats. The id is also the PendingIntent request code, so a new call
	 * with the same id replaces that id's earlier alarm and extras (FLAG_UPDATE_CURRENT). Ids
	 * outside 1–8 compute a time but set no alarm.
	 */
	public void SetNotification(int id, String unityClass, long delay, String title, String message, String type) {
		Activity currentActivity = UnityPlayer.currentActivity;
		AlarmManager am = (AlarmManager)currentActivity.getSystemService(Context.ALARM_SERVICE);
		Intent intent = (new Intent(currentActivity, MyReceiver.class)).setAction (MyReceiver.class.getName());
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("id", id);
		intent.putExtra("unityClass", unityClass);
		intent.putExtra("Type", type);
		long startTime = System.currentTimeMillis();
		
		Log.i("Notification", "id :: " + id + " :: delay :: " + delay + " :: title :: " +title);
		
		// For ids 7 and 8 the alarm fires delay seconds from now; e.g. delay 600 means 10 minutes
		// later.
		if (id == 7) {
			startTime += delay * 1000;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
		} else if (id == 8) {
			startTime += delay * 1000;
			PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);	
		}else {
			// next 20:00, today or tomorrow
			Time t = new Time();
			t.setToNow();
			int h = 20;
			int curH = t.hour;
			int curM = t.minute;
			int curS = t.second;
			startTime = 0;
			if (curH >= h)
				h = 44;
			// Milliseconds from now until h o'clock local time; once 20:00 has passed, h becomes
			// 44 (20 + 24), which points at tomorrow. E.g. at 21:30:00 the delta is (158400 -
			// 77400) * 1000 = 81,000,000 ms = 22.5 h, which lands on 20:00 the next day.
			int delta = (h * 3600 - (curH * 3600 + curM * 60 + curS)) * 1000;
			startTime += delta;
			startTime += System.currentTimeMillis();
			
			// Ids 1–6 add 0, 24, 48, 72, 144 and 312 hours to that next 20:00.
			if(id == 1) {
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			} else if(id == 2) {
				startTime += 24 * 3600 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			} else if(id == 3) {
				startTime += 48 * 3600 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			} else if(id == 4) {
				startTime += 72 * 3600 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			} else if(id == 5) {
				startTime += 144 * 3600 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.set(AlarmManager.RTC_WAKEUP, startTime, pendingIntent);
			} else if(id == 6) {
				startTime += 312 * 3600 * 1000;
				// Seven days in milliseconds: 604,800,000, which fits in an int.
				int interval = 7 * 24 * 3600 * 1000;
				PendingIntent pendingIntent = PendingIntent.getBroadcast(currentActivity, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				am.setRepeating(AlarmManager.RTC_WAKEUP, startTime, interval, pendingIntent);
			}
			
		}

		
		Log.i("Notification", "SetNotification");
	}	 
	
	
	
	/**
	 * Logs a Flurry "Charge" event with ChargeCoin = Coin<id>; goods 0–5 pass ids 1–6.
	 */
	private void flurryEvent_onChargeCoin(int id)
	{
		Map<String, String> articleParams = new HashMap<String, String>(); 
		articleParams.put("ChargeCoin", "Coin"+id);
		FlurryAgent.logEvent("Charge", articleParams);
	}
	
	/**
	 * Gem counterpart of the coin event: goods 6–12 pass ids 1–7, so the sale_1 item logs as Gem7.
	 */
	private void flurryEvent_onChargeGem(int id)
	{
		Map<String, String> articleParams = new HashMap<String, String>(); 
		articleParams.put("ChargeGem", "Gem"+id);
		FlurryAgent.logEvent("Charge", articleParams);
	}
	
	public void flurryLogEventMap(String event, String key, String value)
	{
		Map<String, String> articleParams = new HashMap<String, String>(); 
		articleParams.put(key, value);
		FlurryAgent.logEvent(event, articleParams);
	}
	

	/**
	 * Maps 0, 1 and 2 to show, request and success; any other value gives "wrong".
	 */
	private String GetChargeType(int type) {
		String str = "wrong";
		
		switch (type) {
		case 0: str = "show"; break;
		case 1: str = "request"; break;
		case 2: str = "success"; break;
		}
		
		return str;
	}


	/**
	 * Types not listed, including 0 and 7, fall back to "Normal".
	 */
	private String GetTaskTypeName(int type) {
		String str = "Normal";
		switch (type) {
		case 1:
			str = "Driving";
			break;
		case 2:
			str = "Deliver";
			break;
		case 3:
			str = "Survival";
			break;
		case 4:
			str = "Slot";
			break;
		case 5:
			str = "GunKilling";
			break;
		case 6:
			str = "CarKilling";
			break;
		case 8:
			str = "SkillDriving";
			break;
		case 9:
			str = "RobCar";
			break;
		case 10:
			str = "KillTarget";
			break;
		}
		
		return str;
	}
	
	
	
	
	/**
	 * Created along with the activity, so the handler binds to the Looper of the constructing
	 * thread, and every internal* poster relies on handleMessage running there.
	 */
	private MyHandler myHandler = new MyHandler ();
	private final String ADFREE_NAME = "AdFree";
	private final String FALSE_STRING = "0";
	private final String TRUE_STRING = "1";
	/**
	 * Name of the Unity GameObject that receives UnitySendMessage calls; package-visible so
	 * FullScreenCloseListener can address it too.
	 */
	String unityBillingObjectName = "Platform";
    /**
     * Unity method that receives the SKU id string after each successful purchase.
     */
    private 	String unityPurchaseSuccessFunName = "onPurcaseSuccess";
    private long currentServerTime = 0;
	private final String LAST_SERVER_TIME_NAME = "last_server_time";
	private int hartCount = 0;
	private long currentHartTime = 0;
	private long lastHartTime = 0;
	/**
	 * Offer length in seconds: 60 * 60 * 24 * 2 = 172800, which is two days.
	 */
	private final int LIMITED_TIME = 60*60*24*2; 
	private final String TIME_LIMITED_OFFER_START_TIME = "time_limited_offer_start_time";
	private long timeLimitedOfferStartTime;
	/**
	 * Server-time seconds of the last claimed bonus. The initial 0 puts it on day 0, so the first
	 * check sees a difference of at least one day.
	 */
	private long bonusTime = 0;
	private int bonusCount = -1;	// save already get
	private final String DAILY_BONUS_DAY_NAME = "daily_bonus_day";			
	private final String DAILY_BONUS_DAY_TIME = "daily_bonus_time";

	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private final String GOLD_AMOUNTS_NAME = "gold_amounts";
	private int goldAmounts = 0;
	private final String CASH_AMOUNTS_NAME = "cash_amounts";
	private int cashAmounts = 0;
	
	
	/**
	 * Sends each code posted to myHandler to its worker; codes that no case matches are ignored.
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
				case HANDLER_RATING:
					_internalDirectToMarket();
					break;
				case HANDLER_FEATURE_VIEW_SHOW:
					_internalShowFeatureView();
					break;
				case HANDLER_FEATURE_VIEW_HIDE:
					_internalHideFeatureView();
					break;
				case HANDLER_FEATURE_SCREEN_DISABLE:
					_interanlDisableFeatureScreen();
					break;
				case HANDLER_FAKE_LOADING_HIDE:

					_internalHideFakeloading();
					break;
				case HANDLER_MOREGAMES:
					_internalMoreGames();
					break;
				case HANDLER_SETADFREE:
					_internalSetAdFree();
					break;
				case HANDLER_QUITGAME:
					_internalQuitGame();
					break;
				case HANDLER_SAVEGOLDAMOUNTS:
					_internalSaveGoldAmounts();
					break;
				case HANDLER_SAVECASHAMOUNTS:
					_internalSaveCashAmounts();
					break;
				case HANDLER_SAVE_TIME_LIMITED_OFFER:
					_internalSaveTimeLimitedOffer();
					break;
				case IAP_DISPOSE:
					disposeIAP();
					break;
				case IAP_CREATE_BILLING:
					creatBilling();
					break;
				case HANDLER_FULL_SCREEN_SMALL_SHOW:
					_internalShowFullScreenSmall();
					break;		
				case HANDLER_FULL_SCREEN_SMALLEXIT_SHOW:
					_internalShowFullScreenSmallExit();
					break;
				case HANDLER_FULL_SCREEN_SMALL_HIDE:
					_internalHideFullScreenSmall();
					break;
			}
		}
	}
	 
	
	private Store store;
	/**
	 * Holds one HintGood per SKU_ID index, and each success handler sends that SKU string to Unity
	 * and logs a Flurry charge event. Indices 0 and 6 pass false as the last constructor argument,
	 * and the rest pass true.
	 */
	private Goods goodsArray[] = new Goods[] { 
			new HintGood(this, SKU_ID[0], COINS_ADD[0], false) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[0]);
					flurryEvent_onChargeCoin(1);
				}
			},

			new HintGood(this, SKU_ID[1], COINS_ADD[1], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[1]);
					flurryEvent_onChargeCoin(2);
				}
			},
			new HintGood(this, SKU_ID[2], COINS_ADD[2], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[2]);
					flurryEvent_onChargeCoin(3);
				}
			},
			new HintGood(this, SKU_ID[3], COINS_ADD[3], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[3]);
					flurryEvent_onChargeCoin(4);
				}
			},
			new HintGood(this, SKU_ID[4], COINS_ADD[4], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[4]);
					flurryEvent_onChargeCoin(5);
				}
			},
			new HintGood(this, SKU_ID[5], COINS_ADD[5], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[5]);
					flurryEvent_onChargeCoin(6);
				}
			},
			new HintGood(this, SKU_ID[6], COINS_ADD[6], false) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[6]);
					flurryEvent_onChargeGem(1);
				}
			},

			new HintGood(this, SKU_ID[7], COINS_ADD[7], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[7]);
					flurryEvent_onChargeGem(2);
				}
			},
			new HintGood(this, SKU_ID[8], COINS_ADD[8], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[8]);
					flurryEvent_onChargeGem(3);
				}
			},
			new HintGood(this, SKU_ID[9], COINS_ADD[9], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[9]);
					flurryEvent_onChargeGem(4);
				}
			},
			new HintGood(this, SKU_ID[10], COINS_ADD[10], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[10]);
					flurryEvent_onChargeGem(5);
				}
			},
			new HintGood(this, SKU_ID[11], COINS_ADD[11], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[11]);
					flurryEvent_onChargeGem(6);
				}
			},
			new HintGood(this, SKU_ID[12], COINS_ADD[12], true) {
				@Override
				public void onPurchaseSuccess(Purchase purchase) {
					UnityPlayer.UnitySendMessage(
							unityBillingObjectName,
							unityPurchaseSuccessFunName,
							SKU_ID[12]);
					flurryEvent_onChargeGem(7);
				}
			}
	};
	/**
	 * Final field, assigned exactly once, in the instance initializer below.
	 */
	public final Handler billHandler;
	{
		// Field and instance initializers run in textual order, so goodsArray and
		// base64EncodedPublicKey are already set here. Moving this block above them would hand
		// Store nulls.
		store = new Store(base64EncodedPublicKey, goodsArray);
		billHandler = store.getBillingHandler();
	}
	
	@Override
	public void onStart() {
		// onStartTH performs super.onStart, so this override does not call it directly.
		this.onStartTH();
		THAdsManager.b("reward");
	}

}
