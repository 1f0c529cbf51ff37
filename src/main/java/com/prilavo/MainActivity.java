/*
 * Hosts the Unity player and acts as the native side of a bridge between the Unity game and a
 * store, login and analytics SDK reached through SDKManager. Activity lifecycle, input and result
 * events are forwarded to both the UnityPlayer and the SDK. Public methods called from Unity start
 * SDK work. The results come back asynchronously through UnitySendMessage to the "NativeBridge"
 * object. Shared fields hold the init and login flags, the current open id and role, queried
 * products, account-bind bits and the photo URIs. The code expects a fixed order of calls: initSDK
 * or loginSDK first, queryProductList before payNew, and openCamera or openGallery followed by the
 * crop step before OnPhotoPicked is sent.
 */
package com.prilavo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.ew.intl.open.EwAppHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.lorneren.open.Callback;
import com.lorneren.open.ErrorInfo;
import com.lorneren.open.ProductInfo;
import com.lorneren.open.ReviewListener;
import com.lorneren.open.SimpleCallback;
import com.lorneren.open.SuperCallback;
import com.lorneren.open.UserBindInfo;
import com.lorneren.openapi.BindCallback;
import com.lorneren.openapi.BindConfig;
import com.lorneren.openapi.CustomerServiceMsgConfig;
import com.lorneren.openapi.CustomerServiceOrderConfig;
import com.lorneren.openapi.CustomerServiceReportConfig;
import com.lorneren.openapi.CustomerServiceReportConfig.ReportReason;
import com.lorneren.openapi.CustomerServiceReportConfig.ReportType;
import com.lorneren.openapi.DataInfo;
import com.lorneren.openapi.GameInfo;
import com.lorneren.openapi.InitCallback;
import com.lorneren.openapi.InitConfig;
import com.lorneren.openapi.InitData;
import com.lorneren.openapi.LoginCallbackV2;
import com.lorneren.openapi.OrderInfo;
import com.lorneren.openapi.PaymentCallbackV2;
import com.lorneren.openapi.QueryProductCallback;
import com.lorneren.openapi.RoleInfo;
import com.lorneren.openapi.SDKManager;
import com.lorneren.openapi.ShareCallback;
import com.lorneren.openapi.ShareConfig;
import com.lorneren.openapi.SurveyCallback;
import com.lorneren.openapi.SurveyData;
import com.lorneren.openapi.UserData;
import com.lorneren.openapi.UserInfo;
import com.lorneren.openapi.UserStatus;
import com.unity3d.player.IUnityPlayerLifecycleEvents;
import com.unity3d.player.UnityPlayer;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as both context and lifecycle listener to the UnityPlayer, so the player reports unload
 * and quit back through the two callbacks below.
 */
public class MainActivity extends Activity
	implements IUnityPlayerLifecycleEvents
{
	// Activity 請求碼
	private static final int CROP_PHOTO = 3333;
	/**
	 * Request codes given to startActivityForResult and matched in onPhotoActivityResult. They
	 * must differ from each other and from UCrop.REQUEST_CROP, or the switch would run the wrong
	 * branch.
	 */
	private final static int OPEN_GALLERY = 3332;
	private final static int TAKE_PHOTO = 3331;

	/**
	 * Created in onCreate. Every forwarding method below dereferences it, so none of them may run
	 * before onCreate.
	 */
	protected UnityPlayer mUnityPlayer;
	/**
	 * Log tag for SDK calls; the photo and activity-result paths log under "Unity" instead.
	 */
	public final static String TAG_SDK = "EwSDK";
	//请设置以下参数值为贵司所分配的参数
	private final static String APP_ID = "YOUR_APP_ID";
	/**
	 * Passed to InitConfig in initSDK in the order APP_ID, SIGN_KEY, PACKET_ID. APP_ID is also
	 * returned by getAppId.
	 */
	private final static String PACKET_ID = "YOUR_PACKET_ID";
	private final static String SIGN_KEY = "YOUR_SIGN_KEY";

	//登入时所回传的openID
	private String _userOpenId;
	//Log in flag, to stop null notify.
	private boolean _sdkLogging;
	// Whether the eu account has a fp.
	private boolean _hasFp;
	// Is the eu account
	private boolean _isEu;

	//SDK Failed count
	private int _sdkFailedTime = 0;

	// Api status flags, Refer: isBoundXXXX in "UserBindInfo"
	private int _bindInfoBits = 0;

	/**
	 * Together these two flags make initSDK run at most once at a time. A success sets _sdkInited
	 * for good. A failure clears only _sdkInitializing, so a later initSDK or loginSDK call tries
	 * again.
	 */
	private boolean _sdkInited;
	private boolean _sdkInitializing;

	// Store indicator for API query status.
	private boolean _surveyLoaded;
	/**
	 * Written only by the isExternalCenterEnabled callback and false until it arrives. It gates
	 * openExternalCenter.
	 */
	private boolean _hasExternalCenter;
	/**
	 * Set by setRv and read in payNew to decide whether the extend parameters go into the order.
	 */
	private boolean _isRv;

	//目前的角色資訊
	private RoleInfo _roleInfo;
	/**
	 * Cleared at the start of every login. It stays empty unless the login succeeds with a
	 * non-null UserInfo.
	 */
	private String _channelUid = "";

	/**
	 * _srcURI is the image the crop step reads, either the camera target or the gallery copy.
	 * _croppedURI is the crop output, read back when the crop result arrives.
	 */
	private Uri _srcURI;
	private Uri _croppedURI;
	/**
	 * The map is keyed by product id and filled by the product query callback. Entries are added
	 * or overwritten, never removed, so results from repeated queries accumulate.
	 */
	private List<String> _productIdList;
	private List<ProductInfo> _productList;
	private HashMap<String, ProductInfo> _productInfoMap = new HashMap<>();
	/**
	 * Lazily set by CreateFile to the "avatars" directory, then reused for every avatar file.
	 */
	private File _savedAvatarPath = null;

	// 可覆寫以修改Unity啟動參數
	protected String updateUnityCommandLineArguments(String cmdLine)
	{
		// Passes the arguments through unchanged; a subclass can override this to alter them
		// before the player starts.
		return cmdLine;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// A window feature must be requested before any content view is set, so this runs ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// The "unity" extra is rewritten in the intent before the UnityPlayer is constructed, so
		// any override's arguments are already there when the player starts.
		String cmdLine = updateUnityCommandLineArguments(getIntent().getStringExtra("unity"));
		getIntent().putExtra("unity", cmdLine);
		mUnityPlayer = new UnityPlayer(this, this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
		EwAppHelper.getInstance().init(this.getApplication());
		SDKManager.getInstance().onCreate(this);
		// Registered once per activity creation, before any login. Incoming messages are later
		// filtered against whichever open id is current.
		registerCustomerServiceMsgCallback();
        Log.d("Unity", "onCreated");
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// The base context is wrapped by the helper before the activity uses it.
		super.attachBaseContext(EwAppHelper.attachBaseContext(newBase));
	}

	@Override
	public void onUnityPlayerQuitted()
	{
	}

	@Override
	public void onUnityPlayerUnloaded()
	{
		// When Unity unloads, the task is sent to the background instead of the activity
		// finishing.
		moveTaskToBack(true);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		// setIntent makes later getIntent calls return the new intent before it is handed to the
		// player and the SDK.
		this.setIntent(intent);
		mUnityPlayer.newIntent(intent);
		SDKManager.getInstance().onNewIntent(this, intent);
	}

	@Override protected void onDestroy()
	{
		// The SDK is told first, while the player still exists, and the player is destroyed before
		// the framework's onDestroy.
		SDKManager.getInstance().onDestroy(this);
		mUnityPlayer.destroy();
		super.onDestroy();
	}

	@Override protected void onStop()
	{
		super.onStop();
		mUnityPlayer.onStop();
		SDKManager.getInstance().onStop(this);
	}

	@Override protected void onStart()
	{
		super.onStart();
		mUnityPlayer.onStart();
		SDKManager.getInstance().onStart(this);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		SDKManager.getInstance().onRestart(this);
	}

	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.onPause();
		SDKManager.getInstance().onPause(this);
	}

	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.onResume();
		SDKManager.getInstance().onResume(this);
	}

	@Override public void onLowMemory()
	{
		super.onLowMemory();
		mUnityPlayer.lowMemory();
	}

	@Override public void onTrimMemory(int level)
	{
		super.onTrimMemory(level);
		// Only the critical running level is forwarded as a low-memory signal; other trim levels
		// reach the superclass only.
		if (level == TRIM_MEMORY_RUNNING_CRITICAL)
		{
			mUnityPlayer.lowMemory();
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
		SDKManager.getInstance().onConfigurationChanged(this, newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		SDKManager.getInstance().onWindowFocusChanged(this, hasFocus);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		SDKManager.getInstance().onSaveInstanceState(this, outState);
	}

	@Override public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE key events are injected straight into Unity. All other key events take
		// normal dispatch, which ends in the onKeyDown and onKeyUp overrides below that forward to
		// the player.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE) { return
		mUnityPlayer.injectEvent(event); } return
		super.dispatchKeyEvent(event);
	}

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{ return mUnityPlayer.onKeyUp(keyCode, event); }

	@Override
public boolean onKeyDown(int keyCode, KeyEvent event)
	{ return mUnityPlayer.onKeyDown(keyCode, event); }

	@Override public boolean onTouchEvent(MotionEvent event)
	{ return mUnityPlayer.onTouchEvent(event); }

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{ return mUnityPlayer.onGenericMotionEvent(event); }

	@Override
	public void onBackPressed()
	{
		// The default back handling runs first, then the SDK is notified.
		super.onBackPressed();
		SDKManager.getInstance().onBackPressed(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SDKManager.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        Log.d("Unity", "Request Code:" + requestCode);
	}

	// Check SDK Status
	public boolean hasSdkInit() {
		return _sdkInited;
	}

	//call when launch exe
	public void initSDK()
	{
		// A second call while init is pending, or after it succeeded, does nothing.
		if (_sdkInitializing || _sdkInited) return;

		Log.d(TAG_SDK,"initSDK");
		_sdkInitializing = true;
		InitConfig config = new InitConfig(APP_ID, SIGN_KEY, PACKET_ID);
		config.setLandscape(false); //设置横竖屏
		config.setEnv(1);
		// Unity is told that init has started before the asynchronous SDK init begins.
		UnityPlayer.UnitySendMessage("NativeBridge", "OnSDKAction", "StartInit");
		SDKManager.getInstance().init(this, config,
			new InitCallback()
		{
			@Override
			public void onInitSuccess(@NonNull InitData initData)
			{
				_sdkInited = true;
				_sdkInitializing = false;
				Log.d(TAG_SDK,"initSDK Success：" + initData.getAppId());
				// If log in call, do log in when sdk inited.
				if (_sdkLogging) loginSDK();
				UnityPlayer.UnitySendMessage("NativeBridge", "OnInitSDKSuccess", "");
				// The bind callback is registered only after a successful init. The guard in
				// initSDK lets this happen once.
				registerCallbacks();
			}

			@Override public void onInitFailed(@NonNull ErrorInfo errorInfo)
			{
				// Each failure raises the counter. Unity hears about it only when a login is
				// pending, and gets the running count, e.g. "2" after the second failure.
				_sdkFailedTime++;
				_sdkInitializing = false;
				Log.d(TAG_SDK,"initSDK Failed!!! error:" + errorInfo.getErrorMsg());
				if (_sdkLogging) UnityPlayer.UnitySendMessage("NativeBridge", "OnInitSDKFailed", Integer.toString(_sdkFailedTime));
			}
		});
	}

	// call when click login button in Unity client
	public void loginSDK()
	{
		// Set before the init check so the init-success callback knows to continue into the login.
		_sdkLogging = true;
		if(!_sdkInited)
		{
			initSDK();
			return;
		}

		Log.d(TAG_SDK,"loginSDK: ");
		UnityPlayer.UnitySendMessage("NativeBridge", "OnSDKAction", "StartLogin");
		// 每次LOGIN 都將Channel UID清空
		_channelUid = "";
		SDKManager.getInstance().login(this, new LoginCallbackV2()
		{
			@Override
			public void onLoginSuccess(@NonNull UserData user)
			{
				_userOpenId = user.getOpenId();
				getRoleInfo().setOpenId(_userOpenId);
				UserInfo info = user.getUserInfo();
				// With no UserInfo, _channelUid keeps the empty value set just before the login.
				if(info != null){
					_channelUid = info.getChannelUid();
				}
				Log.d(TAG_SDK,"onLoginSuccess: openId = " + _userOpenId + " channelUid = " + _channelUid);
				JSONObject user_info = new JSONObject();
				// If a put throws, the message is still sent with whatever fields were added
				// before the exception.
				try {
					user_info.put("openId", _userOpenId);
					user_info.put("token", user.getToken());
					user_info.put("sign", user.getSign());
					user_info.put("timestamp", user.getTimestamp());
				}
				catch (JSONException e){
					Log.e(TAG_SDK,e.toString());
				}
				// 將userInfo的json用Unity Message Receiver API回傳給Unity
				UnityPlayer.UnitySendMessage("NativeBridge", "OnLoginSuccess", user_info.toString());
			}

			@Override
			public void onLoginCancel()
			{
				Log.d(TAG_SDK,"onLoginCancel");
				UnityPlayer.UnitySendMessage("NativeBridge", "OnLoginReturn", "LoginCancel");
			}

			@Override
			public void onLoginFailed(@NonNull ErrorInfo errorInfo)
			{
				Log.d(TAG_SDK,"onLoinFailed:" + errorInfo.getErrorMsg());
				UnityPlayer.UnitySendMessage("NativeBridge", "OnLoginReturn", "LoginFailed");
			}

			@Override public void onLogout()
			{
				Log.d(TAG_SDK,"onLogout");
				// Logout clears the survey flag and stops the unread-message heartbeat, so Unity
				// must call loadSurvey again after the next login.
				_surveyLoaded = false;
				UnityPlayer.UnitySendMessage("NativeBridge", "OnLoginReturn", "LogoutSuccess");
				stopCustomerServiceMsgHeartbeat();
			}


			@Override
			public void onSwitchAccountSuccess(@NonNull UserData user)
			{
				_userOpenId = user.getOpenId();
				//重新賦予角色資訊
				_roleInfo = new RoleInfo();
				_roleInfo.setOpenId(_userOpenId);
				_surveyLoaded = false;
				Log.d(TAG_SDK,"onSwitchAccountSuccess: openId" + _userOpenId);
				UnityPlayer.UnitySendMessage("NativeBridge", "OnLoginReturn", "SwitchAccount");
				stopCustomerServiceMsgHeartbeat();
			}
		});
	}

	// 登出SDK
	public void logoutSDK()
	{
		Log.d(TAG_SDK,"logoutSDK: ");
		// The outcome arrives through onLogout of the callback passed to login, not here.
		SDKManager.getInstance().logout(this);
	}

	// call when login success
	public String getChannelUid()
	{
		return _channelUid;
	}

	//上傳玩家資訊，在創立角色、升級皆需呼叫
	public void submitRoleInfo( int gameEventType) {
		GameInfo gameInfo = new GameInfo();
		gameInfo.setEventType(gameEventType);
		// getRoleInfo creates the shared RoleInfo if needed, so this works even before
		// setRoleInfo, with only the open id filled.
		gameInfo.setRoleInfo(getRoleInfo());
		Log.d(TAG_SDK,"submitRoleInfo: Type:" + gameEventType + " Info:"+ gameInfo.getRoleInfo());
		SDKManager.getInstance().reportGameInfo(this, gameInfo);
		//進入遊戲時開啟心跳
		if (gameEventType == 1)
		{
			startCustomerServiceMsgHeartbeat();
		}
	}

	//直接進入會員中心
	public void enterUserCenter()
	{
		Log.d(TAG_SDK,"enterUserCenter: ");
		// Does nothing before init succeeds; no message is sent to Unity.
		if (_sdkInited) SDKManager.getInstance().enterUserCenter(this, getRoleInfo());
	}

	// call when click feedback button in app
	public void submitFeedback(String content)
	{
		Log.d(TAG_SDK,"submitFeedback:" + (content == null ? "null" : content));
		// Null, empty or whitespace-only text such as "  " is dropped before anything is sent.
		if (content == null || content.trim().isEmpty()) return;
		CustomerServiceOrderConfig config = new CustomerServiceOrderConfig();
		config.setContent(content);
		// 此處的roleInfo為目前的角色資料物件
		config.setRoleInfo(getRoleInfo());
		SDKManager.getInstance().submitCustomerServiceOrder(config, new Callback<Void>(){
			@Override
			public void onSuccess(@Nullable Void value)
			{
				Log.d(TAG_SDK,"submitFeedback success");
			}

			@Override
			public void onFail(@NonNull ErrorInfo error)
			{
				Log.d(TAG_SDK,"submitFeedback failed");
			}
		});
	}

	private void registerCustomerServiceMsgCallback() {
		// The unread flag is forwarded only when the message's open id equals the current login.
		// Messages for other accounts, or any message before login, are ignored.
		SDKManager.getInstance().registerCustomerServiceMsgCallback(data -> {
			Log.d(TAG_SDK,"rcv customer service msg:" + data);
			String userId = data.getOpenId();
			// 判断信息是否对应上目前登入的账户
			if (userId.equals(_userOpenId)) {
				UnityPlayer.UnitySendMessage("NativeBridge", "HasCustomerMsg", data.hasUnreadMsg() ? "true" : "false");
			}
		});
	}

	private void startCustomerServiceMsgHeartbeat() {
		CustomerServiceMsgConfig customerServiceMsgConfig = new
				CustomerServiceMsgConfig();
		// Polls for unread messages every 60 seconds. It starts from submitRoleInfo with event
		// type 1 and stops on logout or account switch.
		customerServiceMsgConfig.setIntervalSeconds(60L);
		SDKManager.getInstance().startCustomerServiceMsgHeartbeat(customerServiceMsgConfig);
	}

	private void stopCustomerServiceMsgHeartbeat() {
		SDKManager.getInstance().stopCustomerServiceMsgHeartbeat();
	}

	//設置當前玩家資訊，在登入、創立角色、升級皆需呼叫
	public void setRoleInfo(String roleId, String roleName, int roleLevel , int roleVip, int serverId, String serverName)
	{
		Log.d(TAG_SDK,"setRoleInfo Params: id=" + roleId + " name=" + roleName + " lv=" + roleLevel + " vip=" + roleVip +" svrId="+ serverId + " svrName="+serverName);
		// The open id is copied when the object is created, here or in getRoleInfo, and on each
		// login. Later calls update the role fields but leave the open id as it was.
		if (_roleInfo == null)
		{
			_roleInfo = new RoleInfo();
			_roleInfo.setOpenId(_userOpenId);
		}

		_roleInfo.setRoleId(roleId);
		_roleInfo.setRoleName(roleName);
		// Numeric values are stored as decimal strings, e.g. level 12 becomes "12".
		_roleInfo.setRoleLevel(Integer.toString(roleLevel));
		_roleInfo.setRoleVipLevel(Integer.toString(roleVip));
		_roleInfo.setServerId(Integer.toString(serverId));
		_roleInfo.setServerName(serverName);
	}

	private RoleInfo getRoleInfo()
	{
		// Every SDK call uses this one instance, so fields set by setRoleInfo are seen by later
		// pay, feedback, survey, share and report calls.
		if (_roleInfo == null)
		{
			_roleInfo = new RoleInfo();
			_roleInfo.setOpenId(_userOpenId);
		}
		return _roleInfo;
	}

	// Report your check point.
	public void reportCheckPoint(int step, String description, int isFirst)
	{
		Log.d(TAG_SDK,"checkPoint: step " + step + " " + description + " IsFirst:" + isFirst);
		HashMap<String, Object> params = new HashMap<>();
		// Numbers are sent as strings and combined with a fixed log type under the event name
		// "checkpoint".
		params.put("step", Integer.toString(step));
		params.put("desc", description);
		params.put("is_first", Integer.toString(isFirst));
		// 固定的logtype
		params.put("logtype", "_GAMES_");
		SDKManager.getInstance().reportBDCustomEvent(this, "checkpoint", params);
	}

	//实现App打点事件
	public void submitAppsFlyerEvent(String eventTitle, String jsonContent)
	{
		// Event parameters arrive from Unity as a JSON string. They are turned into a Bundle, and
		// an empty or invalid string gives an empty Bundle.
		Bundle bundle = convertJsonStringToBundle(jsonContent);
		Log.d(TAG_SDK,"submitAppsFlyerEvent: " + eventTitle);
		SDKManager.getInstance().logAppsFlyerEvent(eventTitle, bundle);
	}

	public void submitFirebaseEvent(String eventTitle, String jsonContent)
	{
		Bundle bundle = convertJsonStringToBundle(jsonContent);
		Log.d(TAG_SDK,"submitFirebaseEvent: " + eventTitle);
		SDKManager.getInstance().logFireBaseEvent(eventTitle, bundle);
	}

	public void submitFacebookEvent(String eventTitle, String jsonContent){
		Bundle bundle = convertJsonStringToBundle(jsonContent);
		Log.d(TAG_SDK,"submitFacebookEvent: " + eventTitle);
		SDKManager.getInstance().logFacebookEvent(eventTitle, bundle);
	}

	public void submitEventAtAll(String eventTitle, String jsonContent)
	{
		Log.d(TAG_SDK,"submitEventAtAll: " + eventTitle);
		Bundle bundle = convertJsonStringToBundle(jsonContent);
		if (bundle != null)
		{
			SDKManager.getInstance().logEvent(eventTitle, bundle);
		}
	}

	// 取得SDK資訊的json字串
	public String getSDKInfo(String distinctId)
	{
		// JSONObject.put with a null value removes the key. Before login, when _userOpenId is
		// null, "uid" is absent from the result; likewise "distinct_id" when distinctId is null.
		DataInfo dataInfo = SDKManager.getInstance().getDataInfo();
		JSONObject data = new JSONObject();
		try
		{
			data.put("biz", dataInfo.getBiz());
			data.put("appid", dataInfo.getAppId());
			data.put("mc", dataInfo.getChannelId());
			data.put("sc", dataInfo.getSc());
			data.put("extc", dataInfo.getExtc());
			data.put("uid", _userOpenId);
			data.put("did", dataInfo.getDid());
			data.put("distinct_id", distinctId);
		} catch (JSONException ex)
		{
			Log.e(TAG_SDK,ex.toString());
		}
		return data.toString();
	}

	//首先讀取product list，並將其塞入Map裡頭，
	//之後根據該商品ID來找價格、幣別資訊
	public void queryProductList(String[] productIdArr)
	{
		Log.d(TAG_SDK,"queryProductList count:" + productIdArr.length);
		// 把产品的id存入
		_productIdList = Arrays.asList(productIdArr);
		SDKManager.getInstance().getProductList(this, _productIdList, new QueryProductCallback()
		{
			@Override public void onQuerySuccess(@Nullable List<ProductInfo> productList)
			{
				// An empty or null result leaves the earlier list and map untouched, so products
				// from a previous query stay usable.
				if (productList == null || productList.isEmpty())
				{
					Log.d(TAG_SDK,"Query product failed or don't have any product.");
				}
				else
				{
					_productList = productList;
					for (ProductInfo item : productList)
					{
						// If a product id appears twice, the later entry replaces the earlier one
						// in the map.
						_productInfoMap.put(item.getProductId(), item);
					}
				}
			}

			@Override
			public void onQueryFailed(@NonNull ErrorInfo errorInfo)
			{
				Log.d(TAG_SDK,"Query product error:" + errorInfo.getErrorMsg());
			}
		});
	}

	//回傳給Unity的商品詳細資訊
	public String getProductInfo(String productID)
	{
		if(_productInfoMap.containsKey(productID))
		{
			// The string returned is the SDK ProductInfo's own toString form. An unknown id
			// returns an empty string.
			return _productInfoMap.get(productID).toString();
		}
		else
		{
			return "";
		}
	}

	//call when click purchase
	public void payNew(String productID, String productName, String orderNo, String sign, String extendParams)
	{
	    Log.d(TAG_SDK,"pay" + productID);
		// Without an earlier successful queryProductList for this id, no order is made and Unity
		// receives no payment message.
		ProductInfo productInfo = _productInfoMap.get(productID);
		if (productInfo != null)
		{
			OrderInfo orderInfo = new OrderInfo();
			orderInfo.setProductId(productID);
			orderInfo.setOrderNo(orderNo);
			// Price and currency come from the queried product, not from the caller, so Unity
			// cannot set the amount.
			orderInfo.setAmount(productInfo.getPrice());
			orderInfo.setCurrency(productInfo.getCurrency());
			orderInfo.setProductName(productName);
			orderInfo.setRoleInfo(getRoleInfo());
			orderInfo.setSign(sign);
			//RV渠道才帶入extend參數
			if(_isRv){
				orderInfo.setExtend(extendParams);
			}

			SDKManager.getInstance().pay(this, orderInfo, new PaymentCallbackV2()
			{
				@Override public void onPaymentCompleted()
				{
					Log.d(TAG_SDK,"PaymentCompleted");
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPaymentResult", "Completed");
				}

				@Override
				public void onPaymentCanceled()
				{
					Log.d(TAG_SDK,"PaymentCancelled");
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPaymentResult", "Cancelled");
				}

				@Override
				public void onPaymentFailed(@NonNull ErrorInfo error)
				{
					Log.d(TAG_SDK,"PaymentFailed" + error.getErrorMsg());
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPaymentResult", "Failed");
				}
			});
		}
	}

	public void setRv(boolean isRv)
	{
		_isRv = isRv;
	}

	//call when click customer services
	public void enterCustomerServices()
	{
		if (_sdkInited) SDKManager.getInstance().enterCustomerServices(this, getRoleInfo());
	}

	// 接收activity返回扣回调，必须
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
        Log.d("Unity", "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

		onPhotoActivityResult(requestCode, resultCode, data);
	}

	// Util function for json To Bundle
	private Bundle convertJsonStringToBundle(String jsonString)
	{

		// The exact text "[]" is treated as no parameters. Any other text must parse as a JSON
		// object; invalid JSON is logged and also yields an empty Bundle.
		if (jsonString.equals("[]"))
		{// json為[]
			return new Bundle();
		} else
		{// json
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				return convertJsonObjToBundle(jsonObject);
			} catch (JSONException ex)
			{
				Log.d(TAG_SDK,ex.toString());
			}
		}
		return new Bundle();
	}

	// Util function for json To Bundle
	private Bundle convertJsonObjToBundle(JSONObject obj)
	{
		Bundle bundle = new Bundle();
		// Only String, Integer, Boolean, Double and nested object values are kept. For
		// {"a":1,"b":"x","c":[1],"d":1.5}, "a" becomes an int, "b" a string and "d" a double,
		// while the array "c" is dropped. Numbers too large for int parse as Long and are dropped
		// as well, as are JSON nulls.
		for (Iterator<String> iterator = obj.keys(); iterator.hasNext(); )
		{
			String key = (String) iterator.next();
			Object value = obj.opt(key);
			if (value instanceof String)
			{
				bundle.putString(key, (String) value);
			} else if (value instanceof Integer)
			{
				bundle.putInt(key, (int) value);
			} else if (value instanceof Boolean)
			{
				bundle.putBoolean(key, (boolean) value);
			} else if (value instanceof Double)
			{
				bundle.putDouble(key, (double) value);
			} else if (value instanceof JSONObject)
			{
				// Nested objects become nested Bundles, recursively.
				bundle.putBundle(key, convertJsonObjToBundle((JSONObject) value));
			}
		}

		return bundle;
	}

	public void openSettings()
	{
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		// The "package:" URI opens the details screen for this app only.
		Uri uri = Uri.parse("package:" + getPackageName());
		intent.setData(uri);
		startActivity(intent);
	}

	public void openNotificationSettings()
	{
		// The per-app notification screen exists only from API 26. On older systems, or when no
		// activity handles the intent, the general app details screen opens instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			try
			{
				Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
				intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
				startActivity(intent);
			}
			catch (ActivityNotFoundException e)
			{
				openSettings();
			}
		}
		else
		{
			openSettings();
		}
	}

	// Invoke after sdk init success.
	private void registerCallbacks()
	{
		// Bind account listener.
		SDKManager.getInstance().registerBindCallback(new BindCallback() {
			@Override
			public void onBind(Bundle data) {
				// On success the bit at position bindType is set, e.g. bindType 2 adds 4 to the
				// mask, and Unity receives the type number. Otherwise it receives "Failed".
				if (data.getBoolean("status")) {
					int bindType = data.getInt("bindType");
					_bindInfoBits |= 1 << bindType;
					UnityPlayer.UnitySendMessage("NativeBridge", "OnBindResult", Integer.toString(bindType));
				} else {
					UnityPlayer.UnitySendMessage("NativeBridge", "OnBindResult", "Failed");
				}
			}
		});
	}

	public boolean getBindStatus() {
		return SDKManager.getInstance().getBindAccountStatus();
	}

	public void queryBindInfo()
	{
		// Reset before the asynchronous query, so getBindInfoBits returns 0 until the callback
		// fills it in.
		_bindInfoBits = 0;
		SDKManager.getInstance().getBindInfo(this, new SuperCallback<UserBindInfo>()
		{
			@Override public void onSuccess(@NonNull UserBindInfo result) {
				Log.d(TAG_SDK,"getBindInfo Success.");
				// Each bound platform adds a fixed bit. With Facebook and Google bound, the mask
				// is 2 | 4 = 6 and Unity receives "6".
				if (result.isBoundFacebook()) _bindInfoBits |= 2;
				if (result.isBoundGoogle()) _bindInfoBits |= 4;
				if (result.isBoundApple()) _bindInfoBits |= 8;
				if (result.isBoundLINE()) _bindInfoBits |= 0x20;
				if (result.isBoundNaver()) _bindInfoBits |= 0x40;
				if (result.isBoundPlatAccount()) _bindInfoBits |= 0x80;
				UnityPlayer.UnitySendMessage("NativeBridge", "OnGetBindInfoBits", Integer.toString(_bindInfoBits));
			}

			@Override public void onFail(@NonNull String errorInfo) {
				Log.d(TAG_SDK,"getBindInfo Failed:" + errorInfo);
				UnityPlayer.UnitySendMessage("NativeBridge", "OnGetBindInfoBits", "Failed");
			}
		});
	}

	public int getBindInfoBits() {
		return _bindInfoBits;
	}

	public void bindAccount(int type)
	{
		BindConfig config = new BindConfig();
		config.setBindType(type);
		// No callback is passed here. The result arrives through the bind callback from
		// registerCallbacks, which exists only after a successful init.
		config.setShowLoading(true);
		SDKManager.getInstance().bindAccount(this, config);
	}

	public void showPrivacyPolicy()
	{
		SDKManager.getInstance().showPrivacyContent();
	}

	public void showUserAgreement()
	{
		SDKManager.getInstance().showUserAgreementContent();
	}

	public int getAndroidVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public void openGallery()
	{
		// From API 33 the system photo picker is tried first. If no activity handles it, the error
		// is reported and the code falls through to the older ACTION_PICK gallery intent.
		if(Build.VERSION.SDK_INT >= 33)
		{
			try
			{
				Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
				intent.setType("image/*");
				startActivityForResult(intent, OPEN_GALLERY);
				return;
			}
			catch(ActivityNotFoundException e)
			{
				reportAvatarError("open_picker", e.toString());
			}
		}
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		// Grants the picking app read access to the returned URI.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivityForResult(intent, OPEN_GALLERY);
	}

	// IO/前處理failure的診斷證據
	private void reportAvatarError(String stage, String reason)
	{
		Log.e("Unity", "AvatarError stage:" + stage + " reason:" + reason);
		try
		{
			Bundle params = new Bundle();
			params.putString("stage", stage);
			// 截斷過長的reason
			String r = reason != null ? reason : "null";
			params.putString("reason", r.length() > 100 ? r.substring(0, 100): r);
			params.putString("device", Build.MANUFACTURER + " " + Build.MODEL);
			params.putInt("sdk", Build.VERSION.SDK_INT);
			SDKManager.getInstance().logFireBaseEvent("avatar_fail", params);
		}
		catch(Exception e)
		{
			// Reporting errors are swallowed so they never escape into the activity-result or
			// picker code that called this.
			e.printStackTrace();
		}
	}

	public void openCamera()
	{
        Log.d("Unity", "Open Camera");
		// The camera target reuses one file name, deleted and recreated on each call. It is
		// exposed through a FileProvider URI so the camera app can write to it.
		File cameraFile = CreateFile("photoShot.jpg");
		_srcURI = GetUri(cameraFile);
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent1.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// With EXTRA_OUTPUT the camera writes the full image into _srcURI. The TAKE_PHOTO branch
		// then crops that file and ignores the result intent's data.
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, _srcURI);
		startActivityForResult(intent1, TAKE_PHOTO);
	}

	private Uri GetUri(File file){
		// The authority is the package name plus ".fileprovider" and must match a FileProvider
		// declared for that authority, or getUriForFile throws.
		String authorityURI = getPackageName() + ".fileprovider";
		return FileProvider.getUriForFile(this, authorityURI, file);
	}

	private File CreateFile(String fileName){
		Log.d("Unity", "Create File with Name:" + fileName);
		if (_savedAvatarPath == null)
		{
			// Avatar files live in an "avatars" directory under the app's external files
			// directory, created on first use.
			_savedAvatarPath = new File(getExternalFilesDir(null), "avatars");
			if (!_savedAvatarPath.exists())
			{
				_savedAvatarPath.mkdirs();
			}
		}
		File ret = new File(_savedAvatarPath, fileName);
		try
		{
			// Deleting before creating leaves an empty file each time. An IOException is only
			// logged, and the File object is still returned.
			if (ret.exists())
			{
				ret.delete();
			}
			ret.createNewFile();
		}
		catch (IOException e)
		{
			Log.e("Unity", "create failed:" + fileName);
			e.printStackTrace();
		}
		return ret;
	}

	public void cropSelectedPhoto()
	{
		// Crops whatever _srcURI holds, normally the gallery copy after OnPhotoSelected. If
		// nothing was picked, StartCrop reports the null URI and stops.
		StartCrop(_srcURI);
	}

	private void StartCrop(Uri inputUri)
	{
		// Posted to the UI thread so the crop activity can start whichever thread calls
		// cropSelectedPhoto.
		runOnUiThread(() ->
		{
			try
			{
				if(inputUri == null)
				{
					reportAvatarError("crop_start", "inputUri null");
					return;
				}
				File croppedPic = CreateFile("cropped.jpg");
				_croppedURI = GetUri(croppedPic);
				UCrop.Options options = new UCrop.Options();
				// Output is square, no larger than 720 by 720, and saved as JPEG at quality 100.
				options.withAspectRatio(1, 1);
				options.withMaxResultSize(720, 720);
				options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
				options.setAllowedGestures(1, 2, 0);
				options.setMaxScaleMultiplier(25);
				options.setCompressionQuality(100);
				// The crop result comes back to onActivityResult with UCrop.REQUEST_CROP.
				UCrop.of(inputUri, _croppedURI).withOptions(options).start(MainActivity.this);
			}
			catch(Exception e)
			{
				reportAvatarError("crop_start", e.toString());
			}
		});
	}

	private void onPhotoActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled result ends every flow here. Only a cancelled gallery pick that still
		// carries data is reported, with its URI and whether clip data exists.
		if (resultCode == RESULT_CANCELED){
			if(requestCode == OPEN_GALLERY && data != null){
				reportAvatarError("gallery_canceled", "data:" + data.getData() + " clip:" + (data.getClipData() != null));
			}
			return;
		}
        Log.d("Unity", "onPhotoActivityResult requestCode:" + requestCode);
		switch (requestCode)
		{
		case UCrop.REQUEST_CROP:
            Log.d("Unity", "CROP_PHOTO resultCode:" + resultCode);
			// ucrop 失敗
			if(resultCode == UCrop.RESULT_ERROR){
				reportAvatarError("crop_result", String.valueOf(data != null ? UCrop.getError(data) : null));
			}
			else if (resultCode == RESULT_OK && data != null)
			{
				// Unity receives only the file name, e.g. a path ending in "/avatars/cropped.jpg"
				// sends "cropped.jpg". A path with no slash is sent whole.
				String outputUri = _croppedURI.getPath();
				int lastSlash = outputUri.lastIndexOf('/');
				if (lastSlash != -1)
				{
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPhotoPicked", outputUri.substring(lastSlash+1));

				}
				else {
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPhotoPicked", outputUri);
				}

			}
			else
			{
                Log.d("Unity", "Cropped Failed");
			}
			break;
		case TAKE_PHOTO:
			// Unlike the gallery, a camera result starts the crop at once, with no OnPhotoSelected
			// message in between.
			StartCrop(_srcURI);
			break;
		case OPEN_GALLERY:
			if (resultCode == RESULT_OK && data != null)
			{
				Uri outputUri = data.getData();
				// The photo picker may return the image in ClipData instead of getData, so the
				// first clip item is used as a fallback.
				if(outputUri == null && data.getClipData() != null && data.getClipData().getItemCount() > 0){
					outputUri = data.getClipData().getItemAt(0).getUri();
				}

				if (outputUri == null)
				{
					reportAvatarError("gallery_uri", "no uri in result");
				}
				else
				{
					Log.d("Unity", "OPEN_GALLERY:" + outputUri);
					// 將選取的圖片複製到本地檔案
					File photoCopy = CreateFile("photoPicked.jpg");
					try (InputStream in = getContentResolver().openInputStream(outputUri);
						 FileOutputStream out = new FileOutputStream(photoCopy))
					{
						// openInputStream may return null; that is treated like an I/O failure and
						// reported.
						if (in == null) throw new IOException("openInputStream returned null");
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
					}
					catch (Exception e)
					{
						reportAvatarError("gallery_copy", e.toString());
						// The break leaves the switch. On a failed copy Unity gets no message;
						// only the error report is sent.
						break;
					}
					// A copy that produced zero bytes counts as a failure, even though no
					// exception was thrown.
					if(photoCopy.length() == 0){
						reportAvatarError("gallery_copy", "empty file uri:" + outputUri);
						break;
					}
					Log.d("Unity", "Photo copied, size:" + photoCopy.length());
					// _srcURI now points to the copy, ready for Unity to call cropSelectedPhoto.
					_srcURI = GetUri(photoCopy);
					UnityPlayer.UnitySendMessage("NativeBridge", "OnPhotoSelected", "Success");
				}
			}
			else
			{
				reportAvatarError("gallery_result", "resultCode:" + resultCode + " data:" + (data != null));
			}
			break;
		}
	}

	public void storeReview(){
		// A review flow is requested first and launched only if the request succeeds. The complete
		// listener fires in every case, so Unity always gets "Completed". It also gets "Success"
		// on success, while a failed launch opens the store page instead.
		ReviewManager manager = ReviewManagerFactory.create(this);
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				// We can get the ReviewInfo object
				ReviewInfo reviewInfo = task.getResult();
				Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
				flow.addOnCompleteListener(task4 -> {
					// The flow has finished.
					Log.i("Unity", "StoreReview End.");
					UnityPlayer.UnitySendMessage("NativeBridge", "OnStoreReviewed", "Completed");
				});
				flow.addOnFailureListener(task2 -> {
					Log.i("Unity", "StoreReview Failed.");
					openPlayStore();
				});
				flow.addOnSuccessListener(task3 -> {
					Log.i("Unity", "StoreReview Success.");
					UnityPlayer.UnitySendMessage("NativeBridge", "OnStoreReviewed", "Success");
				});

			} else {
				// There was some problem, log or handle the error code.
				int reviewErrorCode =
						((ReviewException) task.getException()).getErrorCode();
				Log.e("Unity", "StoreReview ErrorCode:" + reviewErrorCode);
			}
		});
	}

	private void openPlayStore()
	{
		try
		{
			String packageName = getPackageName();
			if (packageName != null)
			{
				// Targets the Play Store app through a market URI. If starting it throws, for
				// example when that app is absent, the same page opens as a web URL.
				Uri uri = Uri.parse("market://details?id=" + packageName);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.setPackage("com.android.vending");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	public void storeRv(boolean isVc){
		// All three choices are ignored here; nothing reaches Unity.
		SDKManager.getInstance().enterStoreReview(this, isVc, new ReviewListener(){
			@Override public void onClickReview() {
			}

			@Override public void onClickRefused() {
			}

			@Override public void onClickNextTime() {
			}
		});
	}

	// Exception logging
	public void logMessage(String msg)
	{
		// Forwards Unity-side log text to the SDK's logging unchanged.
		SDKManager.getInstance().logMessage(msg);
	}
	public void logException(String msg, String stackTrace, int isLog)
	{
		Exception e = null;
		// Wraps the Unity message in a RuntimeException whose stack is rebuilt from the Unity
		// trace text, so the SDK logs it like a native exception.
		e = new RuntimeException(msg);
		e.setStackTrace(parseStackTrace(stackTrace));
		SDKManager.getInstance().logException(e);
	}
	public void logParam(String key, String value)
	{
		HashMap<String, Object> params = new HashMap<>();
		// Sends one key-value pair per call.
		params.put(key, value);
		SDKManager.getInstance().logParams(params);
	}

	private StackTraceElement[] parseStackTrace(String stackTrace) {
		// When there is more than one line, the first is dropped. Each remaining line becomes a
		// frame whose method name is the raw line, in class "Unknown" with line -1. "Err\nA\nB"
		// gives frames "A" and "B", while a single line "X" gives one frame "X".
		String[] lines = stackTrace.split("\n");
		StackTraceElement[] trace = new
		StackTraceElement[lines.length-(lines.length > 1? 1: 0)];
		for (int i = lines.length > 1? 1: 0; i < lines.length; i++) {
			// Assuming each line is a simple string
			trace[i- (lines.length > 1? 1: 0)] = new StackTraceElement("Unknown", lines[i],
					"Unknown.java", -1);
		}
		return trace;
	}


	// 上传举报
	public void reportSomethingBad(int reportType, int reportReason, String detail, String fileUrl, int serverId, long targetRoleId, String targetRoleName,  int targetRoleLv, int targetRoleVip)
	{
		Log.d(TAG_SDK,"reportSomethingBad:" + reportType);
		RoleInfo targetInfo = new RoleInfo();
		targetInfo.setServerId(Integer.toString(serverId));
		// The server id serves as both id and name, e.g. 5 gives "5" for each.
		targetInfo.setServerName(Integer.toString(serverId));
		targetInfo.setRoleId(Long.toString(targetRoleId));
		targetInfo.setRoleName(targetRoleName);
		targetInfo.setRoleLevel(Integer.toString(targetRoleLv));
		targetInfo.setRoleVipLevel(Integer.toString(targetRoleVip));

		// Returns null when no ReportType has this value.
		ReportType cIReportType = getReportType(reportType);
		CustomerServiceReportConfig customerConfig = new CustomerServiceReportConfig();
		customerConfig.setContent(detail);
		customerConfig.setReportRoleInfo(targetInfo);
		customerConfig.setApplicantRoleInfo(getRoleInfo()); // 提报者
		customerConfig.setReportType(cIReportType);
		customerConfig.setReportReason(getReportReason(reportReason));
		// Only an AVATAR report carries the file URL, as a one-item image list.
		if (ReportType.AVATAR == cIReportType) {
			List<String> fileList = new ArrayList<>();
			fileList.add(fileUrl);
			customerConfig.setImageUrls(fileList);
		}
		SDKManager.getInstance().submitReportInfo(customerConfig, new Callback<Void>() {
			@Override
			public void onSuccess(@Nullable Void value) {
				UnityPlayer.UnitySendMessage("NativeBridge", "OnReportResult", "Success");
			}

			@Override
			public void onFail(@NonNull ErrorInfo error) {
				UnityPlayer.UnitySendMessage("NativeBridge", "OnReportResult", "Failed");
			}
        });
	}

	private ReportType getReportType(int reportType) {
		ReportType ret = null;
		// Linear search of the enum by its getValue number; null when nothing matches.
		for (ReportType type: ReportType.values()) {
			if(type.getValue() == reportType) {
				ret = type;
				break;
			}
		}
		return ret;
	}

	private ReportReason getReportReason(int reportReason) {
		// Unknown reason numbers fall back to OTHER.
		ReportReason ret = ReportReason.OTHER;
		for (ReportReason reason: ReportReason.values()) {
			if(reason.getValue() == reportReason) {
				ret = reason;
				break;
			}
		}
		return ret;
	}

	// 問卷調查開放狀態
	public boolean isSurveyLoaded()
	{
		return _surveyLoaded;
	}

	// 探測問卷開放狀態
	public void loadSurvey()
	{
		if (_sdkInited)
		{
			// Cleared before the query, so isSurveyLoaded reads false while the request is
			// pending.
			_surveyLoaded = false;
			SDKManager.getInstance().loadSurveyPage(this, getRoleInfo(), new SurveyCallback()
			{
				@Override public void onSurveySuccess(@Nullable SurveyData data)
				{
					_surveyLoaded = data.isHasSurvey();
					UnityPlayer.UnitySendMessage("NativeBridge", "OnSurveyResult",
							_surveyLoaded ? "Loaded" : "None");
				}
				@Override
				public void onSurveyFailed(@NonNull ErrorInfo errorInfo)
				{
					Log.d(TAG_SDK,"onSurveyFailed:" + errorInfo.getErrorMsg());
					UnityPlayer.UnitySendMessage("NativeBridge", "OnSurveyResult", "Failed");
				}
			});
		}
	}

	// 進入問卷畫面
	public void showSurvey()
	{
		// Shown without checking _surveyLoaded or the init state.
		SDKManager.getInstance().showSurveyPage(this, getRoleInfo());
	}

	public long getFreeSpace()
	{
		// Unallocated bytes on the partition holding the data directory.
		return Environment.getDataDirectory().getFreeSpace();
	}

	/** 取得SIM卡平台国家码 */
	public String getSimCode()
	{
		return SDKManager.getInstance().getOperatorCode(this);
	}

	public void shareImg(int type, String title, String description, byte[] imageInfo)
	{
		Log.d(TAG_SDK,"shareImg to " + type);
		RoleInfo roleInfo = getRoleInfo();
		ShareConfig config = new ShareConfig();
		config.setShareToPlatform(type);
		// The share is tagged with the current role's server and role id, which are null unless
		// setRoleInfo has run; the share position is always "1".
		config.setShareServerId(roleInfo.getServerId());
		config.setShareRoleId(roleInfo.getRoleId());
		config.setSharePosition("1");
		config.setShareTitle(title);
		config.setShareDescribe(description);
		config.setShareImage(imageInfo);
		SDKManager.getInstance().share(this, config, new ShareCallback()
		{
			@Override public void onShareSuccess()
			{
				Log.d(TAG_SDK,"Share Success");
				UnityPlayer.UnitySendMessage("NativeBridge", "OnShareImgResult", "Success");
			}

			@Override public void onShareCanceled()
			{
				Log.d(TAG_SDK,"Share Cancelled");
				UnityPlayer.UnitySendMessage("NativeBridge", "OnShareImgResult", "Cancelled");
			}

			@Override public void onShareFailed(@NonNull ErrorInfo error)
			{
				Log.d(TAG_SDK,"Share Error:" + error.getErrorMsg());
				UnityPlayer.UnitySendMessage("NativeBridge", "OnShareImgResult", "Failed");
			}
		});
	}

	public boolean hasLinkParam(String key)
	{
		return SDKManager.getInstance().getDeepLinkParams().containsKey(key);
	}

	public String getLinkParam(String key)
	{
		// A missing key returns an empty string. A present value is cast to String.
		return (String) SDKManager.getInstance().getDeepLinkParams().getOrDefault(key,"");
	}

	public void isExternalCenterEnabled(int type)
	{
		SDKManager.getInstance().isExternalCenterEnabled(this, type, new SimpleCallback<Boolean>(){
			@Override
			public void callback(@Nullable Boolean enabled) {
				Log.d(TAG_SDK,"Query ExternalCenter:" + enabled);
				// Written asynchronously, so hasExternalCenter stays false until this callback
				// runs.
				_hasExternalCenter = enabled; // 是否支持检测成功
			}
		});
	}

	public boolean hasExternalCenter()
	{
		return _hasExternalCenter;
	}

	public void openExternalCenter(int type)
	{
		// Does nothing unless an earlier isExternalCenterEnabled callback reported true.
		if (_hasExternalCenter)
		{
			SDKManager.getInstance().openExternalCenter(this, type, new Callback<Void>() {
				@Override public void onSuccess(@Nullable Void value) {
					Log.d(TAG_SDK,"ExternalCenter:OnSuccess");
				}

				@Override public void onFail(@NonNull ErrorInfo error) {
					Log.d(TAG_SDK,"ExternalCenter:OnFail" + error.getErrorMsg());
				}
			});
		}
	}

	public void getUserStatus()
	{
		Log.d(TAG_SDK,"getUserStatus");
		SDKManager.getInstance().getUserStatus(this, new Callback<UserStatus>()
		{
			@Override public void onSuccess(@Nullable UserStatus value)
			{
				// Both flags keep their previous values, false at start, until a query succeeds;
				// isEu and hasFp just read them.
				_isEu = value.isEu();
				_hasFp = value.isHadFp();
				Log.d(TAG_SDK,"getUserStatus Success: isEu=" + _isEu + " isHadFp=" + _hasFp);
				UnityPlayer.UnitySendMessage("NativeBridge", "OnGetUserStatus", "Success");
			}

			@Override public void onFail(@NonNull ErrorInfo error)
			{
				Log.d(TAG_SDK,"getUserStatus Failed:" + error.getErrorMsg());
				UnityPlayer.UnitySendMessage("NativeBridge", "OnGetUserStatus", "Failed");
			}
		});
	}

	public boolean isEu()
	{
		return _isEu;
	}
	public boolean hasFp()
	{
		return _hasFp;
	}

	/***  获取期APPID */
	public String getAppId(){
		return APP_ID;
	}
}
