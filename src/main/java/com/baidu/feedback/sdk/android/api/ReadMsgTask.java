/*
 * Background task that marks one reply as read: removes it from the fragment's shared replies
 * list, records its id in Reply.readMsgIds and reports it through FeedbackAPI.submitSuccess.
 */
package com.baidu.feedback.sdk.android.api;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.util.ReplyManager;

import java.util.ArrayList;
import java.util.List;

class ReadMsgTask implements Runnable{
    final FeedbackFragmen fragment;

    private final int position;

	ReadMsgTask(FeedbackFragmen fragment, int position){
	    this.fragment = fragment;
        this.position = position;
	}

	@Override
	public void run() {
		// The id is read before removal, because remove shifts later entries down.
		int msg_id = fragment.replies.get(position).getMsg_id();
		fragment.replies.remove(position);
		if (!Reply.readMsgIds.contains(msg_id)) {
			Reply.readMsgIds.add(msg_id);
		}
		List<Integer> readMsgs = new ArrayList<Integer>();
		readMsgs.add(msg_id);
		// If the report returns a nonzero errno code, the id goes to ReplyManager.saveReadReply
		// instead.
		if (FeedbackAPI.getInstance().submitSuccess(fragment.mActivity,fragment.param.getProductName(), readMsgs).getErrnoCode() != 0) {
			ReplyManager.saveReadReply(fragment.mActivity, readMsgs);
		}
	}
}
