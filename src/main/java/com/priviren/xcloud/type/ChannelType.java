/*
 * Names the distribution channels the app can be tagged with, each carrying a string key, and
 * resolves a key back to its channel. Matching ignores case and falls back to CHANNEL_DEFAULT
 * whenever nothing matches.
 */
package com.priviren.xcloud.type;

import android.text.TextUtils;

/**
 * 渠道类型
 * 
 */
public enum ChannelType {
	/**
	 * 其他渠道
	 */
	CHANNEL_OTHERS("others"), 
	/**
	 * Google play商店
	 */
	CHANNEL_GOOGLE("google"), 
	/**
	 * xCloud官方渠道
	 */
	CHANNEL_DEFAULT("xCloud"), 
	/**
	 * 91商店
	 */
	CHANNEL_91("maket91"),
	/**
	 * 豌豆荚商店
	 */
	CHANNEL_WANDOUJIA("wandoujia"),
	/**
	 * 木蚂蚁商店
	 */
	CHANNEL_MUMAYI("mumayi"),
	/**
	 * 安智商店
	 */
	CHANNEL_HIAPK("hiapk"),
	/**
	 * QQ商店
	 */
	CHANNEL_QQ("qq"),
	/**
	 * 联想乐商店
	 */
	CHANNEL_LENOVO("lenovo"),
	/**
	 * GFAN商店
	 */
	CHANNEL_GFAN("gfan"),
	/**
	 * APP中华商店
	 */
	CHANNEL_APP_CHINA("appchina"),
	/**
	 * 360商店
	 */
	CHANNEL_360("maket360"),
	/**
	 * Goapk商店
	 */
	CHANNEL_GOAPK("goapk"),
	
	/**
	 * 多游(多多开发者平台)
	 */
	CHANNEL_NDUO("nduo"),
	/**
	 * Slideme商店
	 */
	CHANNEL_SLIDEME("Slideme"),
	/**
	 * Mobango商店
	 */
	CHANNEL_MOBANGO("Mobango"),
	
	/**
	 * androidfreeware商店
	 */
	CHANNEL_ANDROID_FREE_WARE("androidfreeware"),
	
	/**
	 * Mikandi商店
	 */
	CHANNEL_MIKANDI("Mikandi"),
	/**
	 * androidpit商店
	 */
	CHANNEL_ANDROIDPIT("androidpit"),
	/**
	 * Amazon商店
	 */
	CHANNEL_AMAZON("Amazon"),
	
	/**
	 * Samsung商店
	 */
	CHANNEL_SAMSUNG("Samsung"),
	
	;
	
	private String value;
	
	
	private ChannelType(String value){
		this.value = value;
	}
	
	/**
	 * 根据渠道值（忽略大小写）获取渠道类型，找不到时返回默认渠道
	 * 
	 */
	public static final ChannelType getChannelType(String value) {
		ChannelType channelType = CHANNEL_DEFAULT;
		
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches toUpperCase.
		if (TextUtils.isEmpty(value)) {
			return channelType;
		}

		// Both sides are upper-cased before equals, so "Samsung", "SAMSUNG" and "samsung" all
		// resolve to CHANNEL_SAMSUNG; toUpperCase uses the default locale.
		value = value.toUpperCase();
		ChannelType[] channelTypes = ChannelType.values();
		int length = channelTypes.length;
		ChannelType type = null;
		for (int i = 0; i < length; i++) {
			type = channelTypes[i];
			String typeValue = type.getValue().toUpperCase();
			// The first match in declaration order wins, but all keys differ even ignoring case,
			// so the order does not change the result.
			if (typeValue.equals(value)) {
				return type;
			}
		}

		return channelType;
	}
	
	public String getValue() {
		return value;
	}

}
