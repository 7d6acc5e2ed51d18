package com.baidu.router.ui.component;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handler created without a Looper, so it runs on the looper of the thread that constructs it.
 * Each message shows exactly one of the list, empty and loading views. These views must exist
 * (after onCreateView) before a message is handled.
 */
public class AllFileFragment$MainHandler extends Handler {

		static final int SHOW_EMPTYVIEW_MSG = 0;
		static final int SHOW_LISTVIEW_MSG = 1;
		static final int SHOW_PROGRESS_MSG = 2;

		final AllFileFragment ownerFragment;

		public AllFileFragment$MainHandler(AllFileFragment fragment) {
			ownerFragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_EMPTYVIEW_MSG:
				// 当没有数据显示时
				ownerFragment.mContentView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.GONE);
				ownerFragment.mEmptyView.setVisibility(View.VISIBLE);
				break;

			case SHOW_LISTVIEW_MSG:
				// 当发现有数据显示时
				ownerFragment.mContentView.setVisibility(View.VISIBLE);
				ownerFragment.mEmptyView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.GONE);
				break;

			case SHOW_PROGRESS_MSG:
				// 显示Loading图标
				ownerFragment.mContentView.setVisibility(View.GONE);
				ownerFragment.mEmptyView.setVisibility(View.GONE);
				ownerFragment.mProgressView.setVisibility(View.VISIBLE);
				// Every progress message posts its own timeout, so repeated messages leave several
				// pending timeouts.
				postDelayed(new AllFileTimeoutRunnable(this),
						10000L);
				break;

			default:
				break;

			}
		}
	}
