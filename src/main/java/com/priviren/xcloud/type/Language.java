/*
 * Maps a device Locale to one of three supported languages, first by exact Locale equality and
 * then by language code alone, defaulting to EN.
 */
package com.priviren.xcloud.type;

import java.util.Locale;

/**
 * 设备语言类型
 * 
 */
public enum Language {

	/**
	 * 中文
	 */
	ZH(Locale.SIMPLIFIED_CHINESE),

	/**
	 * 英文
	 */
	EN(Locale.ENGLISH),

	/**
	 * 繁体中文
	 */
	TW(Locale.TRADITIONAL_CHINESE),

	;

	private Locale locale;

	private Language(Locale locale) {
		this.locale = locale;
	}

	/**
	 * 根据Locale获取相应的枚举对象
	 * 
	 * @param locale
	 * @return
	 */
	public static Language getLanguageByLocal(Locale locale) {
		if (locale != null) {
			for (Language language : Language.values()) {
				if (language.getLocale().equals(locale)) {
					return language;
				}
			}

			// With no exact match, as for zh_HK, the language code decides; ZH is declared before
			// TW, so any "zh" locale not matched exactly resolves to ZH, and "fr" falls to EN.
			return getLanguageByValue(locale);
		}

		return EN;
	}

	/**
	 * 根据Locale的值（语言）获取相应的枚举对象
	 * 
	 * @param locale
	 * @return
	 */
	private static Language getLanguageByValue(Locale locale) {
		for (Language language : Language.values()) {
			if (language.getLocale().getLanguage().equals(locale.getLanguage())) {
				return language;
			}
		}

		return EN;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}
}
