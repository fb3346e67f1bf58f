package cn.callalin.bitauto.utils;

import java.util.List;

public class StringUtil {
	
	/**
	 * 数组列
	 * @param array 字符串
	 * @param cha 分隔符
	 * @return 拼接后的字符串
	 */
	public static String arrayListJoin(String[] array,String cha) {
		StringBuilder sb = new StringBuilder();
		for(String item : array) {
			// The separator goes only between items; an empty first item means the next one gets
			// no separator before it.
			if(sb.length()>0) {
				sb.append(cha);
			}
			sb.append(item);
		}
		return sb.toString();
	}
	
	public static String arrayListJoin(List<String> list) {
		// Defaults to a comma; a null list throws on iteration.
		return StringUtil.arrayListJoin(list, ",");
	}
	
	/**
	 * 数组list
	 * @param list 字符串list
	 * @param cha 分隔符
	 * @return 拼接后的字符串
	 */
	public static String arrayListJoin(List<String> list,String cha) {
		StringBuilder sb = new StringBuilder();
		for(String item : list) {
			if(sb.length()>0) {
				sb.append(cha);
			}
			sb.append(item);
		}
		return sb.toString();
	}

}
