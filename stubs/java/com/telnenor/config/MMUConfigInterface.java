/*
 * Stand-in for the MMU ad SDK, which no registry serves: what the SDK hands an adapter — the
 * ad unit's properties, a main-thread Handler, and a way to add the ad view to the ad container.
 */
package com.telnenor.config;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.telnenor.mobile.sdk.config.MmuProperties;

public interface MMUConfigInterface {

	MmuProperties getMMUConfigCenter();

	Handler getHandler();

	void addMogoView(View view, ViewGroup.LayoutParams layoutParams);
}
