/*
 * Builds a one-element LIKE prefix argument, so "abc" gives {"abc%"}.
 */
package com.valnorix.flydouspeech.util;

/**
 *    获取一个模糊查询的语句数组     
 */
public class GetArrLike {

	public static String[] getArrLike(String strtitle)
	{
		String[] arr={strtitle+"%"};
		return arr;
	}
}
