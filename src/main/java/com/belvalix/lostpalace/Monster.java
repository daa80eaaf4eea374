/*
 * Hosts the game as a Cocos2d-x activity that needs OpenGL ES 2.0 and stacks four views in one
 * FrameLayout: a text field, the GL surface, a boot video view and a logo overlay. onCreate builds
 * that stack and starts native code. callbackVideo swaps the GL view for the video view;
 * onCompletion swaps them back and is also reached from the error listener and from
 * MyVideoView.stopPlayback. Push bind results arrive through onNewIntent as intents relayed by
 * PushMessageReceiver and are passed to native code. Lifecycle methods report online state to
 * native code and start, stop, pause or resume the push and analytics agents.
 */
package com.belvalix.lostpalace;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.belvalix.richtext.CallbackBitmap;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxEditText;
import org.cocos2dx.lib.Cocos2dxRenderer;
import org.json.JSONObject;

public class Monster extends Cocos2dxActivity implements MediaPlayer.OnCompletionListener,
		CallbackBitmap, CallbackVideo {
	private static final String TAG = "Dungeons";
	public static final int CLOSE_GAME = 3;

	private static final String DB_INITIALIZED = "db_initialized";
	private Set<String> mOwnedItems = new HashSet<String>();
	private Cursor mOwnedItemsCursor;

	private static final int DIALOG_BILLING_NOT_SUPPORTED_ID = 2;

	private View BootAnimationView;
	public MyVideoView mVideoView;
	public LogoView logoView;
	private LuaGLSurfaceView mGLView;
	public Handler mHandler;
	public Cocos2dxEditText edittext;
	private FrameLayout framelayout;
	/**
	 * Assigned in onCreate before the layout is inflated; MyVideoView reads it in its constructor
	 * and in its touch and stop handlers.
	 */
	public static Monster monster;
	private final int SYSTEMEMAIL = 0;
	private final int SYSTEMSMS = 1;
	/**
	 * Checked and cleared in onResume, so the native unlock runs once each time this is set to
	 * true.
	 */
	public boolean isPay;
	public TextView txt_rich = null;
	public boolean isDisplayLotteryEgg = false;
	/**
	 * When true, a touch on the playing video opens the skip confirmation; read by
	 * MyVideoView.onTouchEvent.
	 */
	public boolean isVideoClick = false;
	private final String dataAddr = "/data/data/com.belvalix.lostpalace/";
	private int luafileCount = 0;
	/**
	 * Screen size in pixels, captured in onCreate, where the same values are also copied into
	 * MyVideoView's measure size.
	 */
	public static int W;
	public static int H;

	private static final int DIALOG_CANNOT_CONNECT_ID = 1;

	private enum Managed {
		MANAGED, UNMANAGED
	}

	static {
		// Loads the native library when the class is loaded, before any of the native methods
		// declared below can be called.
		System.loadLibrary("monster");
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must be assigned before R.layout.main is inflated, because MyVideoView's constructor
		// builds its dialog with this activity as the context.
		monster = this;

		PushManager.startWork(this, 0,
				"YOUR_PUSH_API_KEY");

		TCAgent.init(this);
		TCAgent.setReportUncaughtExceptions(true);

		getSharedPreferences("VersionName", MODE_PRIVATE);

		if (this.detectOpenGLES20()) {

			String packageName = getApplication().getPackageName();
			super.setPackageName(packageName);

			ViewGroup.LayoutParams framelayout_params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			framelayout = new FrameLayout(this);
			framelayout.setLayoutParams(framelayout_params);

			ViewGroup.LayoutParams edittext_layout_params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			edittext = new Cocos2dxEditText(this);
			edittext.setLayoutParams(edittext_layout_params);
			edittext.setEnabled(false);
			framelayout.addView(edittext);

			mGLView = new LuaGLSurfaceView(this);
			// The explicit indexes fix the stacking order: text field 0, GL surface 1, boot video
			// 2, logo 3. Later children are drawn on top, so the logo covers everything at first.
			// Each index requires the lower ones to be present already.
			framelayout.addView(mGLView, 1);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Set before inflation so that MyVideoView.onMeasure, which falls back to these sizes,
			// sees the real screen dimensions.
			MyVideoView.WIDTH = dm.widthPixels;
			MyVideoView.HEIGHT = dm.heightPixels;
			W = dm.widthPixels;
			H = dm.heightPixels;

			BootAnimationView = getLayoutInflater().inflate(R.layout.main, null);

			mVideoView = (MyVideoView) BootAnimationView.findViewById(R.id.surface_view);
			mVideoView.setOnCompletionListener(Monster.this);

			framelayout.addView(BootAnimationView, 2);

			mHandler = new Handler();
			// GLSurfaceView requires the client version to be set before its renderer, so this
			// line has to come before setCocos2dxRenderer.
			mGLView.setEGLContextClientVersion(2);
			mGLView.setCocos2dxRenderer(new Cocos2dxRenderer(this));
			mGLView.setTextField(edittext);
			logoView = new LogoView(this);
			framelayout.addView(logoView, 3);
			setContentView(framelayout);

			mVideoView.setOnErrorListener(videoErrorListener);

			Runnable runnable = new Runnable() {

				@Override
				public void run() {
					logoView.setVisibility(View.INVISIBLE);
					edittext.setEnabled(true);
				}
			};
			// After 5000 ms the logo is hidden and text input is enabled. The handler was created
			// on the UI thread, so the runnable also runs there.
			mHandler.postDelayed(runnable, 5000);

			// Hands native code a fixed first argument, the device model from Build.MODEL and the
			// package name.
			nativeLauncher("123",GetDeviceModel(),packageName);
		} else {
			Log.d("activity", "don't support gles2.0");
			// Without ES 2.0 the activity closes at once, and none of the views above are built.
			this.finish();
		}
	}

	@Override
	public void callbackBitmap(SpannableString msp) {
	}

	@Override
	public void callbackVideo(String moviePath) {

		Log.v("Monster", "MoviePath === " + moviePath);
		isDisplayLotteryEgg = true;
		// Stops the GL scene from drawing while the clip plays; onCompletion sets canDraw back and
		// restores the visible views.
		Cocos2dxRenderer.canDraw = false;
		mGLView.setVisibility(View.INVISIBLE);
		mVideoView.setVisibility(View.VISIBLE);

		mVideoView.requestFocus();
		// Only these two names select a raw resource; for any other name the video URI is left as
		// it was before start is called.
		if (moviePath.equals("recruit2.mp4"))
			mVideoView.setVideoURI(Uri.parse("android.resource://com.belvalix.lostpalace/"
					+ R.raw.recruit2));
		else if (moviePath.equals("story.mp4"))
			mVideoView.setVideoURI(Uri.parse("android.resource://com.belvalix.lostpalace/"
					+ R.raw.story));

		// Input stays disabled until onCompletion or the error listener re-enables it.
		edittext.setEnabled(false);
		mVideoView.start();

	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Reverses callbackVideo: rendering resumes, the GL view is shown and focused, and input
		// is enabled. The MediaPlayer argument is not read, which lets MyVideoView pass null.
		Cocos2dxRenderer.canDraw = true;
		mVideoView.setVisibility(View.INVISIBLE);
		mGLView.setVisibility(View.VISIBLE);
		mGLView.requestFocus();
		edittext.setEnabled(true);

	}

	@Override
	protected void onStart() {
		Log.d("tao", "onStart");
		super.onStart();
		// onStart and onStop bracket the visible period, reporting it to the push service and to
		// native code as online state true and false.
		PushManager.activityStarted(this);
		nativeSetOnlineState(true);

	}

	@Override
	protected void onStop() {
		Log.d("tao", "onStop");
		super.onStop();
		PushManager.activityStoped(this);
		nativeSetOnlineState(false);

	}

	@Override
	protected void onDestroy() {
		Log.d("tao", "onDestroy");
		super.onDestroy();
		nativeSetOnlineState(false);

	}

	public native void nativeLauncher(String a, String deviceModel, String packageName);

	public native void nativeMovieHadOver();

	public native void nativePushId(String channelId, String userId);

	public native void nativeSetOnlineState(boolean online);

	public native void nativeResumeUnLockScreen();

	@Override
	protected void onPause() {
		Log.d("tao", "onPause");
		super.onPause();
		Log.v("Monster", "Monster onPause sleep ========= ");
		// Pauses the GL view and both analytics agents; onResume resumes them.
		mGLView.onPause();
		TalkingDataGA.onPause(this);
			TCAgent.onPause(this);

	}

	@Override
	protected void onResume() {
		Log.d("tao", "onResume");
		super.onResume();

		mGLView.onResume();

		// isPay is set outside this class. Clearing it after the native call means later resumes
		// do not unlock again.
		if (isPay) {
			nativeResumeUnLockScreen();
			isPay = false;
		}

		TalkingDataGA.onResume(this);

			TCAgent.onResume(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes getIntent return the newest intent. handleIntent is reached only from
		// here, not from onCreate.
		setIntent(intent);
		handleIntent(intent);
	}


	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		// Only the relay action built by PushMessageReceiver is parsed. errcode defaults to 0 when
		// the extra is absent, so a missing code counts as success.
		if ("bccsclient.action.RESPONSE".equals(action)) {
			String method = intent
					.getStringExtra("method");
			if ("method_bind".equals(method)) {
				int errorCode = intent.getIntExtra(
						"errcode", 0);
				if (errorCode == 0) {
					String content = intent
							.getStringExtra("content");
					try {
						JSONObject jsonContent = new JSONObject(
								content);
						// The content must hold response_params with appid, channel_id and
						// user_id. getString throws on any missing key; the exception is caught
						// below and nativePushId is skipped.
						JSONObject params = jsonContent
								.getJSONObject("response_params");
						params.getString("appid");
						String channelid = params.getString("channel_id");
						String userid = params.getString("user_id");
						Log.i("push", "channelid:" + channelid);
						Log.i("push", "userid:" + userid);

						nativePushId(channelid, userid);
					} catch (org.json.JSONException e1) {
						Log.d("monster", "Parse bind json infos error: " + e1);
					}
				} else {
					// Other nonzero codes are ignored; this one is only logged.
					if (errorCode == 30607) {
						Log.d("Bind Fail", "update channel token-----!");
					}
				}
			}
		} else {
			Log.i("monster", "Activity normally start!");
		}
	}

	private boolean detectOpenGLES20() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		// reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
		// lower 16, so 0x20000 is 2.0; higher versions such as 0x30000 also pass.
		return info.reqGlEsVersion >= 0x20000;
	}

	public String GenerateUniqueId() {
		Log.d("Monster", "enter GenerateUniqueId");
		TelephonyManager tm = (TelephonyManager) Monster.this
				.getSystemService(Context.TELEPHONY_SERVICE);
		Log.d("Monster", "tm = " + tm);
		final String tmDevice, tmSerial, androidId;
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ android.provider.Settings.Secure.getString(getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
		Log.d("Monster", "androidId = " + androidId);
		// The concatenations above turn any null into the text "null", so calling hashCode cannot
		// fail. The androidId hash, widened to a long, becomes the high 64 bits. The device hash
		// is shifted into the upper 32 of the low 64 bits and the serial hash is ORed in; for
		// example, hashes 1 and 2 give low bits 0x0000000100000002.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String deviceId = deviceUuid.toString();
		Log.d("Monster", "deviceId = " + deviceId);
		return deviceId;
	}

	public String GenerateMacAddress() {
		WifiManager wifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		Log.d("Monster", "macaddress~~~~~~~~ = " + info.getMacAddress());
		String macAddress = "notmacAddress";
		if (info.getMacAddress() != null) {
			// Removing the colons turns aa:bb:cc:dd:ee:ff into aabbccddeeff; when there is no
			// address, the fixed text notmacAddress is returned.
			macAddress = info.getMacAddress().replace(":", "");
		}

		return macAddress;
	}

	public String GetDeviceModel() {
		return android.os.Build.MODEL;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Only the two ids declared in this class build a dialog; any other id yields null.
		switch (id) {
		case DIALOG_CANNOT_CONNECT_ID:
			dialog = createDialog(R.string.cannot_connect_title,
					R.string.cannot_connect_message);
			break;
		case DIALOG_BILLING_NOT_SUPPORTED_ID:
			dialog = createDialog(R.string.billing_not_supported_title,
					R.string.billing_not_supported_message);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	private Dialog createDialog(int titleId, int messageId) {
		// The help URL resource may contain %lang% and %region%, which are filled from the current
		// locale before the string is parsed.
		String helpUrl = replaceLanguageAndRegion(getString(R.string.help_url));
		final Uri helpUri = Uri.parse(helpUrl);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The back key cannot cancel this dialog. OK only dismisses it, while the learn-more
		// button opens the help URI with an ACTION_VIEW intent.
		builder.setTitle(titleId)
				.setIcon(android.R.drawable.stat_sys_warning)
				.setMessage(messageId)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(R.string.learn_more,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										helpUri);
								startActivity(intent);
							}
						});

		return builder.create();
	}

	private String replaceLanguageAndRegion(String str) {
		// For locale en_US, help/%lang%/%region% becomes help/en/us; a string with neither
		// placeholder is returned unchanged.
		if (str.contains("%lang%") || str.contains("%region%")) {
			Locale locale = Locale.getDefault();
			str = str.replace("%lang%", locale.getLanguage().toLowerCase());
			str = str.replace("%region%", locale.getCountry().toLowerCase());
		}
		return str;
	}


	public MediaPlayer.OnErrorListener videoErrorListener = new MediaPlayer.OnErrorListener() {

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {

			Log.d("Monster", "onCompletion ================ ");
			// Returning true consumes the error, so MediaPlayer will not call onCompletion. The
			// screen is handed back through it here instead.
			onCompletion(mp);
			return true;
		}

	};
}
