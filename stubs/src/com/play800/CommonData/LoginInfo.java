/*
 * Stand-in for the Play800 data SDK's role data: it holds what the game sets.
 */
package com.play800.CommonData;

public class LoginInfo {

	private String uid;
	private String sid;
	private String username;
	private String roleid;
	private String rolename;
	private String gold;
	private String level;
	private String onlinetime;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public void setGold(String gold) {
		this.gold = gold;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOnlinetime(String onlinetime) {
		this.onlinetime = onlinetime;
	}

	@Override
	public String toString() {
		return "uid=" + uid + " sid=" + sid + " username=" + username + " roleid=" + roleid + " rolename="
				+ rolename + " gold=" + gold + " level=" + level + " onlinetime=" + onlinetime;
	}
}
