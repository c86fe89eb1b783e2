/*
 * Stand-in for the MMU ad SDK, which no registry serves: hook for the SDK's config, request,
 * response and report data.
 */
package com.telnenor.mobile.sdk.lab;

public interface AlimmFlowTest {

	void onConfigDataReady(Object configData);

	void onRequestDataReady(Object request);

	void onResponseDataReady(Object response);

	void onReportDataReady(String[] urls);
}
