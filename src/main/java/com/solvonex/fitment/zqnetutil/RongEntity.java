/*
 * Plain holder for the user id, device id and account type that RongUtil turns into JSON; fields
 * left unset are written as empty strings.
 */
package com.solvonex.fitment.zqnetutil;

/**
 * 连接融云服务器时提交的设备信息
 */
public class RongEntity {

	private String user_id;
	private String device_id;
	private String account_type;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getAccount_type() {
		return account_type;
	}

	public void setAccount_type(String account_type) {
		this.account_type = account_type;
	}
}
