/*
 * Replacement for the DataEye SDK's periodic account report: DataEye's server can't be had, so
 * starting and stopping it are written out, with the account.
 */
package com.dataeye.account;

public class AccountReporter {

	private String accountId;

	public void start() {
		accountId = AccountManager.getAccountId();
		System.out.println("dataeye: account report started for " + accountId);
	}

	public void stop() {
		System.out.println("dataeye: account report stopped for " + accountId);
	}
}
