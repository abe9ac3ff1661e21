/*
 * Stand-in for the Play800 data SDK's order data: it holds what the game sets.
 */
package com.play800.CommonData;

public class PayInfo {

	private String order_id;
	private String free_gold;
	private String income_channel;
	private String income_currency;
	private String income_gold;
	private String income_money;
	private String income_pid;

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public void setFree_gold(String free_gold) {
		this.free_gold = free_gold;
	}

	public void setIncome_channel(String income_channel) {
		this.income_channel = income_channel;
	}

	public void setIncome_currency(String income_currency) {
		this.income_currency = income_currency;
	}

	public void setIncome_gold(String income_gold) {
		this.income_gold = income_gold;
	}

	public void setIncome_money(String income_money) {
		this.income_money = income_money;
	}

	public void setIncome_pid(String income_pid) {
		this.income_pid = income_pid;
	}

	@Override
	public String toString() {
		return "order_id=" + order_id + " income_money=" + income_money + " income_currency=" + income_currency
				+ " income_gold=" + income_gold + " free_gold=" + free_gold + " income_channel="
				+ income_channel + " income_pid=" + income_pid;
	}
}
