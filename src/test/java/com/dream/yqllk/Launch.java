/*
 * Finds and starts the manifest's launcher activity the way a device would, and hands its
 * controller to the other tests. game first resets the game's static fields, so that each test
 * starts from the state a cold launch would see. print walks the started window's views depth
 * first.
 */
package com.dream.yqllk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.msp.mobad.api.MobAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the game as a device would: Robolectric launches the activity that the manifest names as
 * MAIN/LAUNCHER, runs the main looper and prints the view tree on screen. mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		print(launcher().get().getWindow().getDecorView(), "");
	}

	static ActivityController<? extends Activity> launcher() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> type = Class.forName(intent.getComponent().getClassName());
		// setup runs create, start and resume and makes the window visible; the idle that follows
		// then runs work the activity posted, such as ad loads answering.
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The game launched afresh: FruitMania_NewSdk's statics outlive a test within one sandbox. */
	@SuppressWarnings("unchecked")
	static ActivityController<FruitMania_NewSdk> game() throws Exception {
		MobAdManager.sNoFill = false;
		FruitMania_NewSdk.mRewardVideoAd = FruitMania_NewSdk.mRewardVideoAd2 = null;
		FruitMania_NewSdk.mInterstitialAd = null;
		FruitMania_NewSdk.mInterstitialVideoAd = null;
		FruitMania_NewSdk.mInterstitialFlag = FruitMania_NewSdk.mInterstitialVideoFlag = false;
		FruitMania_NewSdk.sVideoADStatus = FruitMania_NewSdk.sVideoADStatus2 = FruitMania_NewSdk.sVideoADPlayStatus = 0;
		FruitMania_NewSdk.mSplashAd = null;
		// Starts true, so a launch that shows no splash reads as finished.
		FruitMania_NewSdk.mSplashAdFinished = true;
		// The field is private, so it is reset by reflection.
		ReflectionHelpers.setStaticField(FruitMania_NewSdk.class, "mCanJump", false);
		// The unchecked cast holds only while the manifest's launcher is FruitMania_NewSdk;
		// otherwise the error surfaces later, where a caller uses the activity.
		return (ActivityController<FruitMania_NewSdk>) launcher();
	}

	/**
	 * Each line shows the class, the size and a hidden mark for any view that is not VISIBLE, GONE
	 * and INVISIBLE alike; children are indented two more spaces per level.
	 */
	private static void print(View view, String indent) {
		System.out.println(indent + view.getClass().getName() + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
