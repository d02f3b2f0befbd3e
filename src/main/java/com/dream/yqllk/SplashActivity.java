/*
 * Shows a splash ad at launch and then closes, opening the FruitMania_NewSdk game screen first
 * only when asked to. onCreate reads two string flags from the "atw" preferences: one decides
 * whether to jump to the game afterwards, the other marks the first launch, the only time runtime
 * permissions are requested. Once READ_PHONE_STATE is available the ad is fetched with this
 * activity as its listener. Failure paths and the dismissal end the same way: start the game only
 * if mNeedJump is set, then finish. mCanJump is shared by next(), onResume and onPause so the exit
 * waits until the activity is in the foreground.
 */
package com.dream.yqllk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.heytap.msp.mobad.api.ad.SplashAd;
import com.heytap.msp.mobad.api.listener.ISplashAdListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity implements ISplashAdListener {


    private static final String TAG = "SplashActivity";
	private static final String APP_TITLE = "缤纷连连消";
	private static final String APP_DESC = "2020超高人气的连线消除";

	private static final int REQUEST_PERMISSIONS_CODE = 100;
	/**
	 * Milliseconds passed to the ad request as its fetch timeout.
	 */
	private static final int FETCH_TIME_OUT = 3000;
	private List<String> mNeedRequestPMSList = new ArrayList<String>();


	private SplashAd mSplashAd;
	/**
	 * Set true by onResume and by a first next() call, cleared by onPause; next() exits only when
	 * it is already true.
	 */
	private boolean mCanJump = false;
	private boolean mNeedJump = false;  // 是否需要跳入游戏。


	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


		SharedPreferences apppreferdata = getSharedPreferences("atw", Context.MODE_PRIVATE);

		// Stored as the strings "true" or "false", not booleans. The flag is consumed here: it is
		// reset to "false", so only this launch jumps to the game unless something sets it to
		// "true" again.
		String firstbool = apppreferdata.getString("FirstEnterSpalash","false");
		if(firstbool.equals("true")){
			mNeedJump = true;
			SharedPreferences.Editor editor = apppreferdata.edit();
			editor.putString("FirstEnterSpalash", "false");
			editor.commit();
		}

        // Runtime permissions start at API 23; below that they are granted at install, so the ad
        // is fetched directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) { //23以上
            // FirstIn defaults to "true", so a missing key counts as the first launch.
            if( !apppreferdata.getString("FirstIn","true").equals("true") ) {
                if(hasNecessaryPMSGranted()) {
                    fetchSplashAd();
                } else {
                    //不是第一次进入且缺少权限，提示用户
                    Toast.makeText(this, "应用缺少运行需要的READ_PHONE_STATE权限！为了良好的体验，请点击\"应用权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
                    if(mNeedJump)  {
                        Intent intent = new Intent(this, FruitMania_NewSdk.class);
                        startActivity(intent);
                    }
                    finish();

                }
            }else{
                // Committed before requesting so the permission dialog appears on the first launch
                // only; later launches without READ_PHONE_STATE get the toast and leave.
                SharedPreferences.Editor editor = apppreferdata.edit();
                editor.putString("FirstIn", "false");
                editor.commit();
                checkAndRequestPermissions();
            }
        }else{ //23以下，
            fetchSplashAd();
        }
    }



	/**
	 *拉取开屏广告
	 */
	private void fetchSplashAd(){
		// Building the SplashAd with this as listener makes the request; results arrive through
		// the listener callbacks below.
		try {
			//配置广告请求参数，超时时间
			SplashAdParams adParams = new SplashAdParams.Builder()
					.setFetchTimeout(FETCH_TIME_OUT).setTitle(APP_TITLE).setDesc(APP_DESC).build();
			//初始化广告实例
			mSplashAd = new SplashAd(this, "YOUR_SPLASH_POS_ID",this,adParams);
		} catch (Exception e) {
			// A failure while building the request is handled like a failed ad, so the splash
			// still closes.
			Log.w(TAG,"",e);
			if(mNeedJump)  {
				Intent intent = new Intent(this, FruitMania_NewSdk.class);
				startActivity(intent);
			}
			finish();
		}
	}

    /**
     * 跳转到游戏页面
     */
    private void next() {
        // Two calls are needed to exit. Example: the user clicks the ad, onPause clears mCanJump,
        // the dismissal calls next(), which only sets it, and on return onResume sees true and
        // calls next() again, which now starts the game and finishes.
        if(mCanJump) {
			if(mNeedJump)  {
				Intent intent = new Intent(this, FruitMania_NewSdk.class);
				startActivity(intent);
			}
			finish();
        } else {
            mCanJump = true;
        }
    }

	@Override
	public void onAdShow() {
		Log.d(TAG,"onAdShow");
	}

	@Override
	public void onAdFailed(int i, String s) {
		Log.d(TAG,"onAdFailed code:"+i+", errMsg="+s);
		if(mNeedJump)  {
			Intent intent = new Intent(this, FruitMania_NewSdk.class);
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onAdFailed(String s) {
	}

	@Override
	public void onAdClick() {
		Log.d(TAG,"onAdClick");
	}

	@Override
	public void onAdDismissed() {
		Log.d(TAG,"onAdDismissed");
		next();
	}

    @Override
    protected void onResume() {
        super.onResume();
        if(mCanJump) {
            next();
        }
        // Set after the check so the first onResume after onCreate does not exit before the ad has
        // run.
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    protected void onDestroy() {
        if (mSplashAd != null) {
            mSplashAd.destroyAd();
        }
        super.onDestroy();
    }

	/**
	 * 禁止KEYCODE_BACK及KEYCODE_HOME返回或退出程序。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so the splash cannot be left before the ad ends.
		if ( keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 第一次进入时检查并申请所需权限，权限齐全则直接拉取广告。
	 */
	private void checkAndRequestPermissions() {

        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (mNeedRequestPMSList.size() == 0 ) {
            fetchSplashAd();
        } else {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        }
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            // Only READ_PHONE_STATE decides; a denied storage or location permission still lets
            // the ad load.
            if (hasNecessaryPMSGranted()) {
                fetchSplashAd();
            } else {
				if(mNeedJump)  {
					Intent intent = new Intent(this, FruitMania_NewSdk.class);
					startActivity(intent);
				}
                finish();
            }
        }
    }

    /**
     * 判断是否已获得READ_PHONE_STATE权限
     */
    private boolean hasNecessaryPMSGranted() {
        return (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE));
    }



}
