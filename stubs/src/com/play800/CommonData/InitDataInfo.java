/*
 * Stand-in for the Play800 data SDK's activation data: it holds what the game sets.
 */
package com.play800.CommonData;

public class InitDataInfo {

	private String aid;
	private String dataKey;
	private String dataSite;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setDataKey(String dataKey) {
		this.dataKey = dataKey;
	}

	public void setDataSite(String dataSite) {
		this.dataSite = dataSite;
	}

	@Override
	public String toString() {
		return "aid=" + aid + " data_key=" + dataKey + " data_site=" + dataSite;
	}
}
