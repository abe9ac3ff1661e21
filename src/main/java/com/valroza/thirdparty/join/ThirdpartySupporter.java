/*
 * Dispatches numbered requests from the game and sends results back to the host. A subclass
 * instance calls create, which stores it and the host's context, response, handler and helper in
 * static fields shared across the process; handlePlatformRequest then switches on the message
 * code. Most codes are echoed to the ThirdpartyResponse with empty text and value 0; a few get the
 * app name or language filled in, open a URL, or schedule push notifications through Notifier, and
 * the analytics codes are dropped without reply. Lifecycle hooks are empty no-ops for subclasses
 * to override.
 */
package com.valroza.thirdparty.join;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Abstract, so a concrete subclass supplies the instance; whichever instance last runs create or
 * setSupporter is the one getSupporter returns.
 */
public abstract class ThirdpartySupporter implements ThirdpartyRequest {
    /**
     * Codes are plain ints matched in one switch, so a duplicate among the values used as case
     * labels would not compile.
     */
    public static final int SHOW_EXIT_DIALOG = -1;
    /**
     * The only negative code not echoed back; CC_CALL_SYSTEM_GC_COLLECT has no case label and
     * reaches the default echo.
     */
    public static final int SHOW_SYS_EXIT_DIALOG = -2;
    public static final int SHOW_EDITBOX = -100;
    public static final int SYS_EXIT_APPLICATION = -200;
    public static final int CC_CALL_SYSTEM_GC_COLLECT = -300;
    
	public static final int UPDATEVERSION = 0; //发起网络请求 String:URL
	public static final int UPDATE_NO_NEW_VERSION = 1; //没有新版本 String:版本号
	public static final int UPDATE_FORCE_UPDATE_CANCEL_BY_USER = 2; //强制更新取消 Int:0为继续更新 1:为退出游戏			
	public static final int UPDATE_NORMAL_UPDATE_CANCEL_BY_USER = 3; //普通更新取消 Int:0为继续更新 1:为退出游戏			
	public static final int UPDATE_NEW_VERSION_DOWNLOAD_FAIL = 4; //下载新版本失败 Int:0为继续更新 1:为退出游戏			
	public static final int UPDATE_CHECK_NEW_VERSION_FAIL = 5; //检查是否有新版本失败 Int:0为继续更新 1:为退出游戏			
	
	public static final int LOGIN = 10;         // 发起登录
	public static final int LOGIN_SUCCESS = 11; // 登录成功 String:平台UID
	public static final int LOGIN_CANCEL = 12;  // 登录取消 Int:0为继续游戏
	public static final int LOGIN_LOSE = 13;    // 登录失败 Int:0为继续游戏
	public static final int LOGIN_AGAIN = 14;    // 帐号在别的地方登录 
	
	public static final int LOGOUT = 20;         //发起登出
	public static final int LOGOUT_SUCCESS = 21; //登出成功
	
	public static final int ENTERPLATFORM = 30;
	public static final int PLATFORM_SHARE = 31;            // 发送分享请求 String:文本(\c\c\c)
	public static final int PLATFORM_INVITE_FRIENDS = 32;   // 邀请好友       String:文本(\c\c\c)
	public static final int PLATFORM_POP_UP_AD = 33;        // 控制中心打开
	
	public static final int PLATFORMRECHARGE = 40;  //发送充值：String:String（0|1|2|3|4|\c）
	public static final int RECHARGESUCCESS = 41;  //充值成功
	public static final int RECHARGELOSE = 42;  //充值失败:String:(0:RECHARGELOSE;1:WAIT)
	public static final int CC_INITIALIZE_RECHARGE_PARAM = 43;
	
	public static final int RETURNLOGINFACE = 50; //返回登录界面
	
	public static final int REGISTER = 60; //发送注册:String:(appid|機型|平台|UUID|昵称|留言|邮箱地址|\c(0|1|2|3|4|5|6|7|8|\c))
	public static final int REGISTER_USER_ALREADER_EXIST = 61; //用户已存在:String:(新用户注册成功)
	public static final int REGISTER_SUCCESS = 62; //注册成功:String:(userid\cusername\cpassword)
	public static final int REGISTER_LOSE = 63; //注册失败
	public static final int CHECK_USER = 70; //检查登录用户:String:0(数据读取失败)
	public static final int CHECK_USER_ALREADER_EXIST = 71; //用户存在
	public static final int CHECK_USER_NONEXISTENT = 72; //用户不存在
	
	public static final int SAVE_RECEIPT = 81; //保存凭证：String:(平台|凭证)
	public static final int VERIFY_RECEIPT_SOUCCESS = 80; //验证购买凭证：Int:(1:FAIL;0:PASS)
	public static final int CLEAR_RECEIPT = 82; //清除凭证：String:(平台)
	
	public static final int REGISTER_ONEREGISTER = 90; //发出注册：String
	public static final int REGISTER_ONEREGISTER_SUCCESS = 91; //注册成功：String:(平台|加密串)
	public static final int REGISTER_ONEREGISTER_LOSE = 92; //注册失败：String:(平台)
	
	public static final int BINDACCOUNT = 100; //发出绑定帐号：String:(平台)
	public static final int BINDACCOUNT_SUCCESS = 101; //绑定成功
	public static final int BINDACCOUNT_LOSE = 102; //绑定失败
	
	public static final int COLLECT_CRASH_REPORT = 110; //发出收集网络异常,String:(平台|奔溃内容)
	public static final int COLLECT_CRASH_REPORT_END = 111; //网络异常收集结束
	
	public static final int OURPALM_FINDONEUSER = 120; //自配通收集：String：(apppid\s登陆名\s设备型号\s运营商\s网络\sUUID)
	public static final int OURPALM_JUDGEUSER = 121; //自配通判断用户：String;JSON
	
	public static final int ENTERED_THE_GAME = 130; //发送用户进入游戏
	
	public static final int INIT_APP_NAME = 140; //初始化appId 0:返回游戏名称 1|2|3|(\s)-》(1,2,3)
	
	public static final int BUG_FEEDBACK = 150; //Bug反馈
	public static final int BUG_SUBMIT_TO_91PLATFORM = 151; //MarketPlace Bug反馈
	
	public static final int INIT_PLATFORM_EXTRAS = 160; //初始化ExtrasParams 0:back 1:gc 2:ggl 3:OPENURL : JSON
	public static final int INIT_OPERATION_PARAMS = 161;

	public static final int PLATFORM_ACCOUNT_MANAGER = 170; //账号管理：0:退出
	
	public static final int CC_MARKETPLACE_REVIEW_TASK = 180; //CC反馈评价
	public static final int CC_OPEN_URL = 190; //CC打开网页
	public static final int FOUND_ROLE = 191; //自动找回角色
	public static final int CC_OPEN_URL_LAYOUT = 192; //CC打开网页(通过layout）
	public static final int CC_PLATFORM_TYPE = 193; //CC打开网页不同类型的方式：0:open 1:data 2:base64Encode
	public static final int CC_EXIT_PLATFORM = 200; //退出平台
	public static final int CC_LOGOUTGAME = 210; //游戏内登出
	public static final int CC_INIT_PLATFORM_PARAM = 220; //CC添加平台参数IOSParams
	public static final int CC_CLEAN_PLATFORM_PARAM = 230; //CC清理平台参数IOSParams
	public static final int CC_PLATFORM_PAUSE = 240; //CC平台进入后台
	public static final int CC_PLATFORM_RESUME= 250; //CC平台返回游戏
	public static final int CC_DESTORY_PLATFORM = 260;
	public static final int CC_ENTER_PLATFORM_BBS = 270;
	public static final int CC_MARKETPLACE_DETAIL_TASK = 280;

	public static final int CC_SHOW_GAME_CENTER = 290; 	//显示游戏中心
	public static final int CC_SHOW_GLEADERBOARD = 300; //显示排行榜
	public static final int CC_SHOWACHIEVEMENT = 310; //显示成就
	
	public static final int CC_ADD_DOWNLOAD_URL = 320; //添加下载文件
	public static final int CC_DELETE_DOWNLOAD_FOLDER = 321; //删除下载文件
	public static final int CC_TRANSFER_PROGRESS= 322; //下载文件进度
	public static final int CC_TRANSFER_ERROR = 323; //下载文件出错
	public static final int CC_TRANSFER_FILE_UNZIP = 324; //解压下载文件
	public static final int CC_SYSTEM_PAUSE = 325; //操作系统、锁屏等原因而暂停
	public static final int CC_EXIT_APPLICATION = 326;
	
	/**
	 * Analytics codes 330 to 348 are accepted by handlePlatformRequest but get no response in this
	 * class.
	 */
	public static final int CC_INIT_TALKINGDATA = 330;    //初始化talkingdata
	public static final int CC_RESUME_TALKINGDATA = 331;  //恢复talkingdata
	public static final int CC_PAUSE_TALKINGDATA = 332;   //暂停talkingdata
	public static final int CC_TALKINGDATA_SET_ACCOUNT = 333;  //绑定账号
	public static final int CC_TALKINGDATA_SET_ACCOUNT_TYPE = 334; //设置账号类型
	public static final int CC_TALKINGDATA_SET_ACCOUNT_NAME = 335; //设置账号名
	public static final int CC_TALKINGDATA_SET_LEVEL = 336;        //设置账号等级
	public static final int CC_TALKINGDATA_SET_GENDER = 337;       //设置账号性别
	public static final int CC_TALKINGDATA_SET_AGE = 338;          //设置账号年龄
	public static final int CC_TALKINGDATA_SET_GAME_SERVER = 339;  //设置账号所在区服
	public static final int CC_TALKINGDATA_RECHARGE_CHANGE_REQUEST = 340; //充值请求
	public static final int CC_TALKINGDATA_RECHARGE_CHANGE_SUCCESS = 341; //充值成功
	public static final int CC_TALKINGDATA_REWARD_GOLD = 342;     //赠送虚拟币
	public static final int CC_TALKINGDATA_PURCHASE = 343;        //消耗物品
	public static final int CC_TALKINGDATA_USE = 344;             //使用物品
	public static final int CC_TALKINGDATA_TASK_BEGIN = 345;      //开始任务
	public static final int CC_TALKINGDATA_TASK_COMPLETED = 346;  //完成任务
	public static final int CC_TALKINGDATA_TASK_FAILED = 347;     //失败任务	
	public static final int CC_TALKINGDATA_CUSTOM_EVENT = 348;     //自定义事件
	
	/**
	 * None of 2600 to 2603, 2500 to 2501 or 3000 to 3008 is a case label, so each reaches the
	 * default branch and is echoed back with empty text and value 0.
	 */
	public static final int CC_PLATFORM_SHOW_BUOY = 2600; 	//显示浮标
	public static final int CC_PLATFORM_HIDE_BUOY = 2601; 	//隐藏浮标
	public static final int CC_GAME_OPEN_EXIT = 2602; 	    //游戏内退出
	public static final int CC_GAME_EXIT_DETERMINE = 2603; 	//游戏确定退出
	
	public static final int CC_GET_PAY_INFO = 2500;
	public static final int CC_PAY_INFO_OVER = 2501;
	
	public static final int CC_GAME_DAYA_TRACKING = 3000;
	public static final int CC_GAME_PAYSUCCESS_TRACKING = 3001;
	public static final int CC_ROLE_CREATION = 3002;
	public static final int CC_ROLE_UPGRADE = 3003;
	public static final int CC_SHARE_REQUEST = 3005;
	public static final int CC_SHARE_SUCCESS = 3006;
	public static final int CC_SCORE_START = 3007;
	public static final int CC_SCORE_SUCCESS = 3008;
	public static final int CC_FACEBOOK_CLOSE = 400;
	public static final int CC_GET_SERVERS_ID = 401;
	
	/**
	 * Handled specially: 4000 answers with the locale's language code, 4001 schedules the
	 * notifications described in content and sends no reply.
	 */
	public static final int CC_GET_CURRENT_LANGUAGE = 4000;
	public static final int CC_GET_PUSH_NOTIFICATION = 4001;
	
	/**
	 * Static, so it outlives any one Activity and is replaced by the next create.
	 */
	private static ThirdpartySupporter sSupporter;

	public static void setSupporter(ThirdpartySupporter supporter) {
		sSupporter = supporter;
	}

	public static ThirdpartySupporter getSupporter() {
		return sSupporter;
	}
		
	/**
	 * Read for CC_OPEN_URL, the language lookup and push scheduling, so those codes need create to
	 * have run first. Being static, it keeps that Context reachable until replaced.
	 */
	private static Context sContext;
	/**
	 * Only the six-argument create sets this; the five-argument form leaves the earlier value,
	 * null if never set.
	 */
	private static Class<?> sContextClass = null;
	/**
	 * Must be set, by create or setsThirdpartyResponse, before handlePlatformRequest answers any
	 * code, since handlePlatformResponse calls it directly.
	 */
	private static ThirdpartyResponse sThirdpartyResponse;
	/**
	 * May be null: the SHOW_SYS_EXIT_DIALOG branch checks before calling it.
	 */
	private static ThirdpartyHandler sThirdpartyHandler;
	/**
	 * May be null: INIT_APP_NAME then answers with empty text.
	 */
	private static ThirdpartyHelper sThirdpartyHelper;
	
	public static void setContext(Context context) {
		sContext = context;
	}

	public static void setContextClass(Class<?> contextClass) {
		sContextClass = contextClass;
	}
	
	public static void setThirdpartyHandler(ThirdpartyHandler thirdpartyHandler) {
		sThirdpartyHandler = thirdpartyHandler;
	}
	
	public static void setThirdpartyHelper(ThirdpartyHelper thirdpartyHelper) {
		sThirdpartyHelper = thirdpartyHelper;
	}
	
	public static Context getContext() {
		return sContext;
	}

	public static Class<?> getContextClass() {
		return sContextClass;
	}

	public static ThirdpartyResponse getThirdpartyResponse() {
		return sThirdpartyResponse;
	}
	
	public static ThirdpartyHandler getThirdpartyHandler() {
		return sThirdpartyHandler;
	}
	
	public static ThirdpartyHelper getThirdpartyHelper() {
		return sThirdpartyHelper;
	}
	
	public static void setsThirdpartyResponse(ThirdpartyResponse thirdpartyResponse) {
		sThirdpartyResponse = thirdpartyResponse;
	}

	/**
	 * Registers this instance and the host objects in the static fields; must run before
	 * handlePlatformRequest.
	 */
	public void create(Context context,ThirdpartyResponse thirdpartyResponse,ThirdpartyHandler thirdpartyHandler,ThirdpartyHelper thirdpartyHelper,String[] arrayExtrasParams) {
		ThirdpartySupporter.setSupporter(this);
		ThirdpartySupporter.setContext(context);
		ThirdpartySupporter.setsThirdpartyResponse(thirdpartyResponse);
		ThirdpartySupporter.setThirdpartyHandler(thirdpartyHandler);
		ThirdpartySupporter.setThirdpartyHelper(thirdpartyHelper);
	}
	/**
	 * Same registration as the five-argument form, plus sContextClass.
	 */
	public void create(Context context,Class<?> contextClass,ThirdpartyResponse thirdpartyResponse,ThirdpartyHandler thirdpartyHandler,ThirdpartyHelper thirdpartyHelper,String[] arrayExtrasParams) {
		ThirdpartySupporter.setSupporter(this);
		ThirdpartySupporter.setContext(context);
		ThirdpartySupporter.setContextClass(contextClass);
		ThirdpartySupporter.setsThirdpartyResponse(thirdpartyResponse);
		ThirdpartySupporter.setThirdpartyHandler(thirdpartyHandler);
		ThirdpartySupporter.setThirdpartyHelper(thirdpartyHelper);
	}
	
	/**
	 * Two pairs cover the same callback under different names (onNewIntent and newIntent,
	 * onActivityResult and activityResult); both are no-ops here, so overriding one does not
	 * affect the other.
	 */
	public void onNewIntent(Intent intent){};
	public void onActivityResult(int requestCode,int resultCode,Intent data){};
	public void start(){};
	public void stop(){};
	public void resume(){};
	public void pause(){};
	public void finish(){};
	public void destroy(){};
	public void backPressed() {};
	public void newIntent(Intent intent) {};
	public void onSaveInstanceState(Bundle outState) {};
	public void activityResult(int requestCode, int resultCode, final Intent intent) {};
	public void onCreate(Bundle SaveInstanceState) {};
	public void restart() {};
	
	@Override
	public void handlePlatformRequest(int platform_id,int msg, String content) {
		switch(msg){
		// These codes get the same result as any unlisted code: an echo with empty text and value
		// 0.
		case SHOW_EXIT_DIALOG:
		case SHOW_EDITBOX:
		case SYS_EXIT_APPLICATION:
		case UPDATE_CHECK_NEW_VERSION_FAIL:
		case UPDATE_FORCE_UPDATE_CANCEL_BY_USER:
		case UPDATE_NEW_VERSION_DOWNLOAD_FAIL:
		case UPDATE_NORMAL_UPDATE_CANCEL_BY_USER:
		case UPDATE_NO_NEW_VERSION:
		case UPDATEVERSION:
		case ENTERED_THE_GAME:
		case LOGIN_CANCEL:
		case LOGIN_LOSE:
		case LOGIN_SUCCESS:
		case RETURNLOGINFACE:
		case LOGIN:
		case LOGOUT:
		case LOGOUT_SUCCESS:
		case ENTERPLATFORM:
		case PLATFORMRECHARGE:
		case RECHARGESUCCESS:
		case RECHARGELOSE:
		case REGISTER:
		case REGISTER_USER_ALREADER_EXIST:
		case CHECK_USER:
		case CHECK_USER_ALREADER_EXIST:
		case CHECK_USER_NONEXISTENT:
		case REGISTER_SUCCESS:
		case REGISTER_LOSE:
		case VERIFY_RECEIPT_SOUCCESS:
		case CLEAR_RECEIPT:
		case SAVE_RECEIPT:
		case REGISTER_ONEREGISTER:
		case REGISTER_ONEREGISTER_SUCCESS:
		case REGISTER_ONEREGISTER_LOSE:
		case BINDACCOUNT:
		case BINDACCOUNT_SUCCESS:    
		case BINDACCOUNT_LOSE:
		case COLLECT_CRASH_REPORT:
		case COLLECT_CRASH_REPORT_END:
		case OURPALM_FINDONEUSER:
		case OURPALM_JUDGEUSER:
		case BUG_FEEDBACK:
		case BUG_SUBMIT_TO_91PLATFORM:
		case INIT_PLATFORM_EXTRAS:
		case PLATFORM_ACCOUNT_MANAGER:
		case FOUND_ROLE:
		case CC_OPEN_URL_LAYOUT:
		case CC_EXIT_PLATFORM:
		case CC_LOGOUTGAME:
		case CC_INIT_PLATFORM_PARAM:
		case CC_CLEAN_PLATFORM_PARAM:
		case CC_PLATFORM_PAUSE:
		case CC_PLATFORM_RESUME:
		case CC_DESTORY_PLATFORM:
		case CC_ENTER_PLATFORM_BBS:
		case CC_MARKETPLACE_DETAIL_TASK:
		case CC_SHOW_GAME_CENTER:
		case CC_SHOW_GLEADERBOARD:
		case CC_SHOWACHIEVEMENT:
		case CC_ADD_DOWNLOAD_URL:
		case CC_DELETE_DOWNLOAD_FOLDER:
		case CC_TRANSFER_PROGRESS:
		case CC_TRANSFER_ERROR:
		case CC_TRANSFER_FILE_UNZIP:
		case CC_SYSTEM_PAUSE:	
		case CC_EXIT_APPLICATION:
		case CC_FACEBOOK_CLOSE:
		case CC_GET_SERVERS_ID:
			handlePlatformResponse(msg, "", 0);
			break;
		// For example, with a helper returning "Game" this calls handlePlatformResponse(140,
		// "Game", 0).
		case INIT_APP_NAME:	
			String appName = "";
			if(getThirdpartyHelper() != null){appName = getThirdpartyHelper().getApplicationName();}
			handlePlatformResponse(msg, appName, 0);
			break;
		// Sends no response; only the handler acts, and nothing happens without one.
		case SHOW_SYS_EXIT_DIALOG:
			if(getThirdpartyHandler() != null){getThirdpartyHandler().showExitDialog();}
			break;
		// content must be a URI string. After the VIEW intent starts, the stored context is cast
		// to Activity and finished, so the context given to create must be an Activity or this
		// throws ClassCastException.
		case CC_OPEN_URL:
			Intent intent = new Intent(); 
	        intent.setAction(Intent.ACTION_VIEW);    
	        intent.setData(Uri.parse(content));  
	        getContext().startActivity(intent);
	        ((Activity) getContext()).finish();
	        break;
		case CC_GET_CURRENT_LANGUAGE:
			// Sends the ISO language code of the context's current configuration, for example "en"
			// or "zh".
			handlePlatformResponse(CC_GET_CURRENT_LANGUAGE, getContext().getResources().getConfiguration().locale.getLanguage(), 0);
			break;
		case CC_GET_PUSH_NOTIFICATION:
			getPushNotifiation(content);
			break;
		// These end with no response at all; acting on them needs a subclass override of
		// handlePlatformRequest.
		case CC_TALKINGDATA_SET_ACCOUNT:
		case CC_TALKINGDATA_SET_ACCOUNT_TYPE:
		case CC_TALKINGDATA_SET_ACCOUNT_NAME:
		case CC_TALKINGDATA_SET_LEVEL:
		case CC_TALKINGDATA_SET_GENDER:
		case CC_TALKINGDATA_SET_AGE:
		case CC_TALKINGDATA_SET_GAME_SERVER:
		case CC_TALKINGDATA_RECHARGE_CHANGE_REQUEST:
		case CC_TALKINGDATA_RECHARGE_CHANGE_SUCCESS:
		case CC_TALKINGDATA_REWARD_GOLD:
		case CC_TALKINGDATA_PURCHASE:
		case CC_TALKINGDATA_USE:
		case CC_TALKINGDATA_TASK_BEGIN:
		case CC_TALKINGDATA_TASK_COMPLETED:
		case CC_TALKINGDATA_TASK_FAILED:
		case CC_TALKINGDATA_CUSTOM_EVENT:
		case CC_INIT_TALKINGDATA:
		case CC_RESUME_TALKINGDATA:
        case CC_PAUSE_TALKINGDATA:
        break;
		default:
			// Unknown codes are echoed back as well, so a new code reaches the host without a
			// change here.
			handlePlatformResponse(msg, "", 0);
			break;
		}
	}
	
	/**
	 * Expects content shaped "N=entry0/entry1/...": N is how many entries to schedule, entry 0 is
	 * "x|text" shown once a day later, and each later entry "H-M|text" repeats daily at H:M. For
	 * "2=a|Hi/20-30|Play", "Hi" fires once after 86400 s with id 1000 and "Play" fires daily at
	 * 20:30 with id 1001. A missing "=" or non-numeric N fails before anything is scheduled; N
	 * above the entry count or an entry without "|" fails after the earlier entries were
	 * scheduled.
	 */
	public void getPushNotifiation(String content) {
		String[] arrData = content.split("\\=");  //arrData[0] is number,arrData[1] is info.
		String[] pushInfo = arrData[1].split("\\/");  //"/" this is split with info.
		// N of 0 or less schedules nothing.
		for(int i = 0; i < Integer.parseInt(arrData[0]); i++) {
			if(i == 0) {
				String[] strInfo = pushInfo[i].split("\\|");  //strInfo[1] is info, shown one day later
			    // The text before "|" in entry 0 is not read. Each call adds new posts; earlier
			    // ones with the same ids stay queued until cancelLocalNotification(id).
			    Notifier.registerLocalNotification(getContext(), 86400, strInfo[1], i+1000);
			} else {
				String[] strInfo = pushInfo[i].split("\\|");  //"|" this is split with info,strInfo[0] is R time and M time,strInfo[1] is info
			    // "8-05" gives hour 8 and minute 5, since parseInt accepts leading zeros.
			    String[] RMInfo = strInfo[0].split("\\-");
		        Notifier.registerDailyLocalNotification(getContext(), Integer.parseInt(RMInfo[0]), Integer.parseInt(RMInfo[1]), strInfo[1], i+1000);	
			}	
		}
	}
	
	/**
	 * Protected so subclasses can report results through the same path; it forwards to the
	 * ThirdpartyResponse registered by create.
	 */
	protected void handlePlatformResponse(int msg, String pText, int value){
		sThirdpartyResponse.handlePlatformResponse(msg, pText, value);
	}
	
}
