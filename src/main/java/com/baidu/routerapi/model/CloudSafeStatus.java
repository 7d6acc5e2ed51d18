/*
 * Data holder for security counters plus a nested Category of per-kind counts; toString serializes
 * both to JSON with Gson, nested object included.
 */
package com.baidu.routerapi.model;

import com.google.gson.Gson;

public class CloudSafeStatus {
	public int totalRouterBlackCnt;
	public int totalRouterBlockCnt;
	public int totalServerBlackCnt;
	public int incServerBlackCnt;
	public int flagSafeEnable;
	public Category category;

	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * Per-kind counts, reached through CloudSafeStatus.category and serialized along with it.
	 */
	public static class Category {
		public int trojanCnt;
		public int malwareCnt;
		public int phishingCnt;
		public int modifyCnt;
		public int lotteryCnt;
		public int illegalCnt;
	}
}
