package com.nearme.game.sdk;

import android.app.Activity;
import android.util.Log;

import com.nearme.game.sdk.callback.ApiCallback;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.nearme.game.sdk.common.model.biz.ReqUserInfoParam;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game center SDK, a sign-in service that is not rebuilt. It answers at once from
 * the player or the failure that only a test sets; with neither, every request fails. Exit is
 * confirmed at once.
 */
public class GameCenterSDK {
	private static final String TAG = "GameCenterSDK";
	private static final GameCenterSDK INSTANCE = new GameCenterSDK();
	private boolean mSignedIn = false;
	private int mAge;
	private String mToken;
	private String mSsoid;
	/**
	 * Until setPlayer or setFailure is called, every request fails with this message and code.
	 */
	private String mFailureMsg = "not signed in";
	private int mFailureCode = -1;

	public static GameCenterSDK getInstance() {
		return INSTANCE;
	}

	/** Signs a player in; a null ssoid is left out of the token answer. */
	public void setPlayer(int age, String token, String ssoid) {
		mSignedIn = true;
		mAge = age;
		mToken = token;
		mSsoid = ssoid;
	}

	/** Signs the player out; requests then fail with this message and code. */
	public void setFailure(String msg, int code) {
		mSignedIn = false;
		mFailureMsg = msg;
		mFailureCode = code;
	}

	public void onExit(Activity activity, GameExitCallback callback) {
		callback.exitGame();
	}

	public void doGetVerifiedInfo(ApiCallback callback) {
		if (mSignedIn) {
			callback.onSuccess(String.valueOf(mAge));
		} else {
			callback.onFailure(mFailureMsg, mFailureCode);
		}
	}

	public void doGetTokenAndSsoid(ApiCallback callback) {
		if (mSignedIn) {
			Map<String, String> json = new HashMap<String, String>();
			json.put("token", mToken);
			if (mSsoid != null) {
				json.put("ssoid", mSsoid);
			}
			callback.onSuccess(new JSONObject(json).toString());
		} else {
			callback.onFailure(mFailureMsg, mFailureCode);
		}
	}

	public void doGetUserInfo(ReqUserInfoParam param, ApiCallback callback) {
		Log.i(TAG, "doGetUserInfo token=" + param.token + " ssoid=" + param.ssoid);
		// Answers only when both values equal those given to setPlayer, where the real SDK asks
		// the game center; a null ssoid from setPlayer never matches.
		if (mSignedIn && param.token.equals(mToken) && param.ssoid.equals(mSsoid)) {
			callback.onSuccess("{\"age\":" + mAge + "}");
		} else {
			callback.onFailure(mFailureMsg, mFailureCode);
		}
	}
}
