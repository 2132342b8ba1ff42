package com.zalvebex.dog.application;

/**
 * 聊天相关的全局状态
 */
public class DemoHelper {

	/** 未读消息数, 打开聊天界面时清零 */
	public static int mMsgCount = 0;
}
