package org.cocos2dx.lib;

public final class R {
	public static final class drawable {
		public static final int bkgnd=2130837728;
		public static final int btn=2130837729;
		public static final int ic_launcher=2130838241;
	}
	public static final class id{
		public static final int NowPlaying=2131428248;
		public static final int PlayerLayout=2131428247;
		public static final int VideoView=2131428249;
		public static final int approveCellular=2131427340;
		public static final int buttonRow=2131427343;
		public static final int cancelButton=2131427339;
		public static final int close= 2131427694;
		public static final int crashHandlerLayout=2131427691;
		public static final int crashText= 2131427692;
		public static final int downloaderDashboard=2131427331;
		public static final int downloaderDashboard1=2131427337;
		public static final int pauseButton=2131427338;
		public static final int progressAsFraction=2131427332;
		public static final int progressAsPercentage=2131427333;
		public static final int progressAverageSpeed=2131427335;
		public static final int progressBar=2131427334;
		public static final int progressTimeRemaining=2131427336;
		public static final int report= 2131427693;
		public static final int resumeOverCellular=2131427344;
		public static final int statusText=2131427330;
		public static final int textPausedParagraph1=2131427341;
		public static final int textPausedParagraph2=2131427342;
		public static final int webviewbackbutton= 2131428306;
		public static final int webviewlinear=2131428305;
		public static final int webviewobject= 2131428307;
		public static final int wifiSettingsButton=2131427345;
	}
	public static final class layout{
		public static final int apkxdownloader=2130903040;
		public static final int crashhandler=2130903160;
		public static final int videoplayer=2130903275;
		public static final int webview=2130903289;
	} 
	public static final class string{
		public static final int app_name=2131100875;
		public static final int author_email=2131100876;
		public static final int close=2131100884;
		public static final int crash_preamble=2131100886;
		public static final int crash_subject=2131100881;
		public static final int crash_title=2131100885;
		public static final int crashed=2131100882;
		public static final int get_log_failed=2131100878;
		public static final int getting_log=2131100877;
		public static final int kilobytes_per_second=2131100898;
		public static final int report=2131100883;
		public static final int starting_email=2131100880;
		public static final int text_button_cancel=2131100896;
		public static final int text_button_cancel_verify=2131100897;
		public static final int text_button_pause=2131100894;
		public static final int text_button_resume=2131100895;
		public static final int text_button_resume_cellular=2131100889;
		public static final int text_button_wifi_settings=2131100890;
		public static final int text_paused_cellular=2131100887;
		public static final int text_paused_cellular_2=2131100888;
		public static final int text_validation_complete=2131100892;
		public static final int text_validation_failed=2131100893;
		public static final int text_verifying_download=2131100891;
		public static final int time_remaining=2131100899;
		public static final int unknown_version=2131100879;
	}
	public static final class style{
		public static final int VideoFullScreen=2131361839;
	}
}
