/*
 * Stand-in for the MMU ad SDK, which no registry serves: one ad's data, as a map of fields.
 */
package com.telnenor.config;

import java.util.HashMap;
import java.util.Map;

public class MMUAdInfo {

	private final Map<String, Object> content = new HashMap<String, Object>();

	public Map<String, Object> getContent() {
		return content;
	}
}
