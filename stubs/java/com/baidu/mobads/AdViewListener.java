/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves: banner listener.
 */
package com.baidu.mobads;

import org.json.JSONObject;

public interface AdViewListener {

	void onAdClick(JSONObject info);

	void onAdClose(JSONObject info);

	void onAdFailed(String reason);

	void onAdReady(AdView adView);

	void onAdShow(JSONObject info);

	void onAdSwitch();
}
