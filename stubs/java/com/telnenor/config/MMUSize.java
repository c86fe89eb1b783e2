/*
 * Stand-in for the MMU ad SDK, which no registry serves: banner size kinds.
 */
package com.telnenor.config;

public enum MMUSize {
	/** 自适应屏幕 */
	MMUAutomaticScreen
}
