package com.qualatia.survival;

import android.app.Activity;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * The Unity activity: hosts the UnityPlayer as its content view and hands the lifecycle on to it.
 */
public class UnityPlayerActivityNew extends Activity {
	protected UnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		// Focus goes to the player so that it receives key input.
		mUnityPlayer.requestFocus();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}

	@Override
	protected void onDestroy() {
		// Quit the player before super.onDestroy(), so the player shuts down while the activity
		// still exists. This is the reverse of the order in onCreate.
		mUnityPlayer.quit();
		super.onDestroy();
	}
}
