/*
 * Keeps the current user id, activation time and account record as static state, and stores them
 * in preferences and in files. initialize must run first: it builds the directory paths, then
 * loads "uid|actTime". For that it tries per-app preferences, then global preferences, then files,
 * and as a last resort uses a device-derived id. After that it selects an account. The account
 * setters change currentAccount and write it back through saveAccount. Records are Codec-encoded
 * and stored under a hash of the account id.
 */
package com.dataeye.account;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.Random;

import com.dataeye.codec.Codec;
import com.dataeye.codec.DataBuffer;
import com.dataeye.model.AccountRecord;

public class AccountManager {

	/**
	 * Directory paths set by initPaths. Each ends with a separator, so a file name is appended
	 * directly.
	 */
	public static String deidDir = "";
	public static String pkgSystemDir = "";
	public static String externalSdkDir = "";
	public static String internalSdkDir = "";

	/**
	 * Only read, in loadAccountFromFile, as the first place to look for an account. saveAccount
	 * writes to the external or internal account directory instead.
	 */
	public static String accountDir = "";

	public static String externalAccountDir = "";
	public static String internalAccountDir = "";

	public static String uidFileName = "uid";
	public static String oidFileName = "oid";

	/**
	 * Both come from the stored "uid|actTime" text. actTime 0 means not yet active.
	 */
	public static String currentUid = "";
	public static int actTime = 0;

	/**
	 * 1 for a default account. Otherwise it is the number of ids in the stored account list.
	 */
	public static int accountCount = 0;
	private static AccountRecord currentAccount = null;

	public static AccountReporter reporter = new AccountReporter();


	/**
	 * Example: uid "abc" and time 1700 give "abc|1700". This goes to the app-id-prefixed global
	 * key and to the uid file, not to the per-app key that loadActTime reads first.
	 */
	public static void saveActTime(int actTime) {
		String uidActTime = currentUid + "|" + actTime;

		PrefStore.putGlobalString(SdkConfig.appId + "_" + "DC_UID_ActTime", uidActTime);
		saveUid(uidActTime);

		AccountManager.actTime = actTime;
	}



	public static void initialize(Context context) {
		// Must come first, because loadActTime and saveUid build file names from these paths.
		initPaths(context);
		
		String[] uidInfo = loadActTime();
		currentUid = uidInfo[0];
		// The stored text must have a numeric part after '|'. If it has none, this line throws.
		actTime = Integer.valueOf(uidInfo[1]);


		// In mode 1 the device uid becomes the account id. In any other mode the fixed default
		// account is used.
		if (SessionManager.accountMode == 1) {
			ensureDefaultAccount();
		} else {
			AccountManager.loginAccount("_DESelf_DEFAULT_ACCOUNTID");
		}

		Logger.debug("isActive uid=" + currentUid + "; actTime= " + actTime);

		// A fresh install reaches this with actTime 0, so registration info is uploaded with true.
		if (!isActive()) {
			SessionManager.uploadRegisterInfo(true);
		}
		
	}

	public static void loginAccount(String accountId) {
		loginAccountWithInfo(accountId, "");
	}

	public static void loginAccountWithInfo(String accountId, String exinfo) {

		// The fixed default id gets a new record that is not saved, not added to the list, and
		// starts no reporter.
		if (!TextUtils.isEmpty(accountId)
				&& accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			AccountRecord record = new AccountRecord();
			record.accountId = accountId;
			currentAccount = record;
			currentAccount.isNew = false;

			if (!TextUtils.isEmpty(exinfo))
				currentAccount.tag = exinfo;

			accountCount = 1;

		} else {

			// Any other id is loaded, or created and marked new. The tag is applied only when
			// exinfo is non-empty, and the record is always saved.
			currentAccount = findAccount(accountId);

			if (currentAccount == null) {
				currentAccount = new AccountRecord();
				currentAccount.accountId = accountId;

				if (!TextUtils.isEmpty(exinfo))
					currentAccount.tag = exinfo;

				currentAccount.isNew = true;

				saveAccount(currentAccount);
			} else {
				if (!TextUtils.isEmpty(exinfo))
					currentAccount.tag = exinfo;

				saveAccount(currentAccount);
			}

			updateAccountList(accountId);

			if (!AccountManager.isCurrentRegistered()) {
				SessionManager.uploadRegisterInfo(false);
			}

			// Passes only while reporter is non-null. A new reporter then takes the place of the
			// current one and is started.
			if (reporter != null) {
				reporter = new AccountReporter();
				reporter.start();
			}
		}
	}

	public static boolean isActive() {
		return actTime != 0;
	}

	/**
	 * Registered means a modified nickname on an account other than the fixed default id.
	 */
	public static boolean isAccountRegistered(AccountRecord aAccount) {
		if (aAccount.nicknameModified == 0) {
			return false;
		}

		if (aAccount.accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			return false;
		}

		return true;
	}


	public static String getCurrentUid() {
		return currentUid;
	}

	public static String getDeviceId(Context context) {
		String deviceId = "";

		String mac = CommonUtil.getMacAddress(context);
		String imei = CommonUtil.getImei(context);
		// The IMEI is read a second time if the first read gave nothing.
		if (TextUtils.isEmpty(imei)) {
			imei = CommonUtil.getImei(context);

		}

		// The random oid is used only when both values are empty or all-zero placeholders. If
		// either one is usable, mac and imei are joined and hashed.
		if ((TextUtils.isEmpty(mac) || "00:00:00:00:00:00".equals(mac))
				&& (TextUtils.isEmpty(imei) || "0000000000000".equals(imei)
						|| "0".equals(imei)
						)) {
			deviceId = generateOid();
		} else {
			StringBuilder buf = new StringBuilder();
			buf.append(mac).append(imei);

			deviceId = CommonUtil.hash(buf.toString());
		}

		return deviceId;
	}

	/**
	 * Like the other setters, this needs a current account. Before initialize or login,
	 * currentAccount is null and this line throws.
	 */
	public static void setNum(int num) {
		currentAccount.num = num;
		saveAccount(currentAccount);
	}

	public static void saveAccount(AccountRecord aAccount) {
		String accountName = hashAccountName(aAccount.accountId);
		String savedAccount = PrefStore.getString("DC_ACCOUNT_"
				+ accountName, "");
		String accountStr = Codec.encode(aAccount.toBytes());

		// An existing per-app entry is updated in place. Otherwise the record goes to the global
		// key prefixed with the app id.
		if (!TextUtils.isEmpty(savedAccount)) {
			PrefStore.putString("DC_ACCOUNT_"
					+ accountName, accountStr);
		} else {
			PrefStore.putGlobalString(SdkConfig.appId + "_"
					+ "DC_ACCOUNT_" + accountName, accountStr);
		}

		// A file copy is written as well, to external or internal storage depending on which is
		// available right now.
		if (CommonUtil.hasExternalStorage()) {
			StorageWriter.write(externalAccountDir + accountName,
					accountStr);
		} else {
			StorageWriter.write(internalAccountDir + accountName,
					accountStr);
		}
	}


	public static void setAccountTag(String aTag) {
		currentAccount.tag = aTag;
		saveAccount(currentAccount);
	}

	/**
	 * Lookup order is per-app preferences, then global preferences, then files. A stored record
	 * that fails to decode is not used: the file copy is read instead.
	 */
	private static AccountRecord findAccount(String accountId) {
		String accountName = hashAccountName(accountId);
		String accountStr = PrefStore.getString("DC_ACCOUNT_"
				+ accountName, "");
		AccountRecord account = null;

		if (TextUtils.isEmpty(accountStr)) {
			// This is the same global key form that saveAccount writes for new records.
			accountStr = PrefStore.getGlobalString(SdkConfig.appId + "_"
					+ "DC_ACCOUNT_" + accountName, "");
		}

		if (!TextUtils.isEmpty(accountStr)) {
			try {
				byte[] buffer = Codec.decode(accountStr);
				account = new AccountRecord();
				account.readFrom(new DataBuffer(buffer));
			} catch (Throwable e) {
				account = loadAccountFromFile(accountId);
			}
		} else {
			account = loadAccountFromFile(accountId);
		}

		return account;
	}

	public static void setPlayerLoggedIn(int isPlayerLoggedIn) {
		currentAccount.playerLoggedIn = isPlayerLoggedIn;
		saveAccount(currentAccount);
	}

	private static void initPaths(Context context) {

		String pkgName = context.getApplicationContext().getPackageName();

		// pkgSystemDir, accountDir and deidDir follow the current storage choice, but only deidDir
		// is created.
		if (CommonUtil.hasExternalStorage()) {

			pkgSystemDir = CommonUtil.getExternalRoot(context) + File.separator
					+ ".SystemService" + File.separator + pkgName
					+ File.separator;
			accountDir = CommonUtil.getExternalRoot(context) + File.separator
					+ pkgName + File.separator + ".account"
					+ File.separator;
			deidDir = CommonUtil.getExternalRoot(context) + File.separator
					+ ".SystemService" + File.separator + "DEID"
					+ File.separator + pkgName + File.separator;
		} else {

			pkgSystemDir = CommonUtil.getInternalRoot(context) + File.separator
					+ ".SystemService" + File.separator + pkgName
					+ File.separator;
			accountDir = CommonUtil.getInternalRoot(context) + File.separator
					+ pkgName + File.separator + ".account"
					+ File.separator;
			deidDir = CommonUtil.getInternalRoot(context) + File.separator
					+ ".SystemService" + File.separator + "DEID"
					+ File.separator + pkgName + File.separator;
		}

		CommonUtil.makeDirs(deidDir);

		// Both the external and internal app-id directories are built and created whatever storage
		// is present; writers choose between them at write time.
		externalSdkDir = CommonUtil.getExternalRoot(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator;
		CommonUtil.makeDirs(externalSdkDir);

		externalAccountDir = CommonUtil.getExternalRoot(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator + ".account" + File.separator;
		CommonUtil.makeDirs(externalAccountDir);

		internalSdkDir = CommonUtil.getInternalRoot(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator;
		CommonUtil.makeDirs(internalSdkDir);

		internalAccountDir = CommonUtil.getInternalRoot(context) + File.separator
				+ ".SystemService" + File.separator + SdkConfig.appId
				+ File.separator + ".account" + File.separator;
		CommonUtil.makeDirs(internalAccountDir);
	}

	public static boolean isNewAccount() {
		return currentAccount != null ? currentAccount.isNew : false;
	}

	public static void setGuest(int isGuest) {
		currentAccount.guest = isGuest;
		saveAccount(currentAccount);
	}

	private static void updateAccountList(String accountId) {
		String accountIds = PrefStore.getGlobalString(SdkConfig.appId + "_"
				+ "DC_ACCOUNT_LIST", "");
		// The whole id between commas is looked for, so "ab" is not taken for "abc". The list ends
		// with a comma, which split drops, e.g. "a,b," gives 2.
		if (TextUtils.isEmpty(accountIds) || ("," + accountIds).indexOf("," + accountId + ",") < 0) {
			accountIds += accountId + ",";
			PrefStore.putGlobalString(SdkConfig.appId + "_"
					+ "DC_ACCOUNT_LIST", accountIds);
		}

		String[] accountList = accountIds.split(",");
		accountCount = accountList.length;
	}

	/**
	 * Same rule as isAccountRegistered, applied to currentAccount, so it throws when no account is
	 * set.
	 */
	public static boolean isCurrentRegistered() {
		if (currentAccount.nicknameModified == 0) {
			return false;
		}

		if (currentAccount.accountId.equals("_DESelf_DEFAULT_ACCOUNTID")) {
			return false;
		}

		return true;
	}

	private static String hashAccountName(String accountName) {
		return CommonUtil.hash(accountName);
	}

	public static void setTourist(int isTourist) {
		currentAccount.tourist = isTourist;
		saveAccount(currentAccount);
	}

	public static boolean hasUpgraded() {
		return currentAccount.upgraded != 0;
	}

	public static String getAccountId() {
		// Falls back to the uid when no account has been selected.
		return currentAccount != null ? currentAccount.accountId : getCurrentUid();

	}

	public static void setNicknameModified(int nicknameModified) {
		currentAccount.nicknameModified = nicknameModified;
		saveAccount(currentAccount);
	}

	/**
	 * Writes only to the app-id directory. pkgSystemDir, which loadUidFromFile tries first, is not
	 * written here.
	 */
	private static void saveUid(String uidInfo) {

		if (CommonUtil.hasExternalStorage()) {

			CommonUtil.writeFile(externalSdkDir + uidFileName, uidInfo);
		} else {

			CommonUtil.writeFile(internalSdkDir + uidFileName, uidInfo);
		}
	}

	public static AccountRecord getCurrentAccount() {
		return currentAccount;

	}

	private static AccountRecord loadAccountFromFile(String accountId) {
		String accountStr = CommonUtil.readFile(accountDir
				+ hashAccountName(accountId));

		// Falls back from accountDir to the external or internal account directory, whichever
		// matches the current storage.
		if (TextUtils.isEmpty(accountStr)) {
			if (CommonUtil.hasExternalStorage()) {
				accountStr = CommonUtil.readFile(externalAccountDir
						+ hashAccountName(accountId));
			} else {
				accountStr = CommonUtil.readFile(internalAccountDir
						+ hashAccountName(accountId));
			}
		}

		if (!TextUtils.isEmpty(accountStr)) {
			try {
				byte[] buffer = Codec.decode(accountStr);
				AccountRecord accountRecord = new AccountRecord();
				accountRecord.readFrom(new DataBuffer(buffer));
				return accountRecord;

			} catch (Throwable e) {
			}

		}

		return null;
	}


	public static void setUpgraded(int hasUpgraded) {
		currentAccount.upgraded = hasUpgraded;
		saveAccount(currentAccount);
	}

	public static void ensureDefaultAccount() {
		// An existing current account is kept. Otherwise the uid-keyed record is loaded, or
		// created in memory only, without being saved or added to the list.
		if (currentAccount == null) {
			currentAccount = findAccount(getCurrentUid());
			if (currentAccount == null) {
				currentAccount = new AccountRecord();
				currentAccount.accountId = getCurrentUid();
				currentAccount.isNew = false;

				accountCount = 1;
			}
		}

		if (!isCurrentRegistered()) {
			Logger.debug("upload accountId= " + currentAccount.accountId
					+ " registe info!");

			SessionManager.uploadRegisterInfo(false);

		}

		if (reporter != null) {
			reporter = new AccountReporter();
			reporter.start();
		}
	}

	private static void saveOid(String oid) {

		CommonUtil.writeFile(deidDir + oidFileName, oid);
	}

	public static void clearAccount() {
		// After this, setters and isCurrentRegistered throw until an account is selected again.
		currentAccount = null;

		if (reporter != null) {
			reporter.stop();
		}
	}

	public static String generateOid() {
		String oid = readOid();

		// A stored oid is reused. A new one hashes the current milliseconds joined with a random 0
		// to 999, e.g. time 1000 and 42 hash "100042".
		if (TextUtils.isEmpty(oid)) {
			Random r = new Random();
			String num = String.valueOf(r.nextInt(1000));

			long time = System.currentTimeMillis();

			oid = CommonUtil.hash(time + num);

			saveOid(oid);
		}

		return oid;
	}

	// entries are stored as "uid|actTime"
	private static String[] loadActTime() {
		// The first source found is copied to the others. Example: on a fresh install there are no
		// preferences and no file, so device id "d" gives "d|0", which is saved to the file and
		// the global preference.
		String uidActTime = PrefStore.getString("DC_UID_ActTime", null);
		if (TextUtils.isEmpty(uidActTime)) {
			uidActTime = PrefStore.getGlobalString(SdkConfig.appId + "_"
					+ "DC_UID_ActTime", null);

			if (TextUtils.isEmpty(uidActTime)) {
				uidActTime = loadUidFromFile();

				if (TextUtils.isEmpty(uidActTime)) {
					String uid = AccountManager.getDeviceId(SessionManager.getContext());
					uidActTime = uid + "|" + "0";
					saveUid(uidActTime);
				}

				PrefStore.putGlobalString(SdkConfig.appId + "_"
						+ "DC_UID_ActTime", uidActTime);
			} else {
				saveUid(uidActTime);
			}
		} else {
			saveUid(uidActTime);
		}

		// The bar is escaped because split takes a regular expression, where '|' means
		// alternation.
		return uidActTime.split("\\|");
	}

	private static String loadUidFromFile() {
		// The package-level file is tried before the app-id file on the current storage.
		String uidActTime = CommonUtil.readFile(pkgSystemDir + uidFileName);

		if (TextUtils.isEmpty(uidActTime)) {
			if (CommonUtil.hasExternalStorage()) {
				uidActTime = CommonUtil.readFile(externalSdkDir
						+ uidFileName);
			} else {
				uidActTime = CommonUtil.readFile(internalSdkDir
						+ uidFileName);

			}
		}

		return uidActTime;
	}

	private static String readOid() {

		return CommonUtil.readFile(deidDir + oidFileName);

	}

}
