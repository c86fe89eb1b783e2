// Stand-in for the iFlytek speech cloud SDK (com.iflytek.cloud), which no registry serves:
// the error codes the app compares against.
package com.iflytek.cloud;

public class ErrorCode {
	public static final int SUCCESS = 0;
	// 系统没有可用的语音合成引擎
	public static final int ERROR_COMPONENT_NOT_INSTALLED = 20001;
	// 引擎拒绝了朗读请求（例如尚未初始化完成）
	public static final int ERROR_ENGINE_BUSY = 20002;
}
