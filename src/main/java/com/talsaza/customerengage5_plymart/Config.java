package com.talsaza.customerengage5_plymart;

public interface Config {
	
	// TAG used for Log Tag
	public static final String TAG = "";
	// message and display message string constants
	 public static final String EXTRA_MESSAGE = "message";
	 public static final String DISPLAY_MESSAGE_ACTION = "com.talsaza.customerengage5.DISPLAY_MESSAGE";

}
