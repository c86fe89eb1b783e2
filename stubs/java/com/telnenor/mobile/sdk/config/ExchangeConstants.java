/*
 * Stand-in for the MMU ad SDK, which no registry serves: holds the app's flow-test hook, which
 * this stand-in never calls (it sends no requests).
 */
package com.telnenor.mobile.sdk.config;

import com.telnenor.mobile.sdk.lab.AlimmFlowTest;

public class ExchangeConstants {

	public static AlimmFlowTest alimmFlowTest;
}
