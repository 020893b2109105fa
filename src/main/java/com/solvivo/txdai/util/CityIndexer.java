package com.solvivo.txdai.util;

import com.solvivo.txdai.entity.loan.CityPinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 城市索引列表：城市按拼音排序，每个首字母前插入一行字母标题。
 * 两个列表一一对应：名称列表中标题行是大写字母，城市行是城市名；拼音列表中标题行是同一个大写字母，
 * 城市行是小写拼音，所以首字符在A到Z之间的行就是标题行。
 */
public class CityIndexer {
	private final List<String> nameList = new ArrayList<String>();
	private final List<String> pinyinList = new ArrayList<String>();

	public CityIndexer(List<CityPinyin> cities) {
		List<CityPinyin> sorted = new ArrayList<CityPinyin>(cities);
		// Sorting ignores case, so cities group by the pinyin's first letter. A null or empty
		// pinyin fails here or at substring below.
		Collections.sort(sorted, new Comparator<CityPinyin>() {
			@Override
			public int compare(CityPinyin a, CityPinyin b) {
				return a.pinyin.toLowerCase(Locale.US).compareTo(b.pinyin.toLowerCase(Locale.US));
			}
		});
		String letter = "";
		for (CityPinyin city : sorted) {
			String pinyin = city.pinyin.toLowerCase(Locale.US);
			String first = pinyin.substring(0, 1).toUpperCase(Locale.US);
			// A new first letter starts a group: the same header goes into both lists, keeping
			// them aligned index by index.
			if (!first.equals(letter)) {
				letter = first;
				nameList.add(letter);
				pinyinList.add(letter);
			}
			nameList.add(city.name);
			pinyinList.add(pinyin);
		}
	}

	public List<String> getNameList() {
		return nameList;
	}

	public List<String> getPinyinList() {
		return pinyinList;
	}
}
