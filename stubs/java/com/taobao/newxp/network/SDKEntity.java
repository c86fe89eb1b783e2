/*
 * Stand-in for the ad SDK's entity class (com.taobao.newxp), which no registry serves: only the
 * Ration, which carries one ad platform's configuration as JSON in netset.
 */
package com.taobao.newxp.network;

public class SDKEntity {

	public static class Ration {
		public String netset;
	}
}
