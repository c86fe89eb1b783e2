/*
 * Stand-in for Baidu's ad SDK (com.baidu.mobads), which no registry serves: ad sizes.
 */
package com.baidu.mobads;

public enum AdSize {
	Banner
}
