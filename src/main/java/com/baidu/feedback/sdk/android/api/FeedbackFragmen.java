/*
 * Fragment that lets a user write and submit feedback and browse replies by swapping three screens
 * inside one FrameLayout: the submit form, a reply list and a single reply's detail. onCreate
 * builds the root and the form, and setUserParam must be called after it to bind the data and wire
 * the form's listeners. Those listeners are static nested classes that reach back into the
 * fragment's package-private fields. Submit taps queue work on a two-thread pool, and the handler
 * field, a SubmitResultHandler, shows the results only while refreshUi is true. Opening a reply
 * queues a ReadMsgTask, which removes that reply from the replies list shared with ReplyResult, so
 * the back navigation checks how many replies remain.
 */
package com.baidu.feedback.sdk.android.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Category;
import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.ProducUserParam;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.feedback.sdk.android.model.UserParam;
import com.baidu.feedback.sdk.android.model.UserSet;
import com.baidu.feedback.sdk.android.network.HttpService;
import com.baidu.feedback.sdk.android.ui.BackGroundSelector;
import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.feedback.sdk.android.ui.DetailView;
import com.baidu.feedback.sdk.android.ui.MyDialog;
import com.baidu.feedback.sdk.android.ui.ReplyListView;
import com.baidu.feedback.sdk.android.ui.SubmitView;
import com.baidu.feedback.sdk.android.util.Location;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackFragmen extends Fragment implements SubmitView.Listener,DetailView.Listener,ReplyListView.Listener{
	public FeedbackFragmen() {
		
	}
	/**
	 * Set in onCreate. Package-private like several fields below so that the nested listeners,
	 * ProgressCancelListener, ReadMsgTask and SubmitResultHandler can read it.
	 */
	Activity mActivity;
	private UserSet userSet;
	private View subView;
	private SubmitView submitView;
	/**
	 * detilView is the DetailView controller, and detailView is the layout its initView returned,
	 * which is what gets added to rootView; a null detailView means neither has been built yet.
	 */
	private DetailView detilView;
	private LinearLayout detailView;
	private ReplyListView replyListView;
	private List<Category> categories;
	private LinearLayout msgll;
	private ImageView lineView;
	/**
	 * Parallel lists taken from submitView: category button i matches hint desList[i] and id
	 * idList[i].
	 */
	List<TextView> list;
	List<String> desList;
	List<String> idList;
	private FrameLayout rootView;
	/**
	 * Length of the last edited text with newlines stripped; both watchers write it, so it always
	 * reflects whichever field changed last.
	 */
	int number;
	private UserParam mUserParam;
	EditText contentEt;
	TextView contentTv;
	String content;
	/**
	 * Cleared on pause, on leaving via onSubmitBack and on cancelling the progress dialog;
	 * SubmitResultHandler ignores every message while it is false.
	 */
	boolean refreshUi = true;
	EditText addET;
	TextView addTv;
	String contactWay;
	ImageView rightBt;
	BackGroundSelector selector;
	String choseId;
	private Resources mRes;
	/**
	 * Shared by read-receipt tasks and submit tasks; onDestroy shuts it down.
	 */
	ExecutorService pool = Executors.newFixedThreadPool(2);
    ProgressDialog progressDialog;
    ProducUserParam param;
    
    /**
     * Built once in onCreate; cancelling the dialog runs ProgressCancelListener, which re-enables
     * the submit button.
     */
    private void createProgressDialog() 
    {
    	 progressDialog = new ProgressDialog(mActivity);
         progressDialog.setTitle("提示");
         progressDialog.setMessage("正在连接服务器,请稍候...");
         progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }
  
    /**
     * Compares only direct children, by identity; parentView must be a ViewGroup or the cast
     * throws ClassCastException.
     */
    private boolean isContainsView(View parentView, View chileView) {
    	int childrenCount = ((ViewGroup)parentView).getChildCount();
    	for (int i = 0; i < childrenCount; i++) {
			if (((ViewGroup)parentView).getChildAt(i) == chileView) {
				return true;
			}
		}

    	return false;
    }
	/*
     * 读取消息成功(通知服务器)
     */
	List<Reply> replies;
	
	/**
	 * The Thread wrapper is never started itself; the pool calls its run() on a worker thread,
	 * which runs ReadMsgTask.
	 */
	private void readMsgSuccess(int position) {
		Thread thread = new Thread(new ReadMsgTask(this,position));
		pool.execute(thread);		
	}
	
	/**
	 * Resolves a resource by name and type in the host app's package, caching Resources on first
	 * use; getIdentifier returns 0 when nothing matches.
	 */
	public int getResID(String resName, String resType) {

		if (mRes == null) {
			mRes = getResources();
		}
		return mRes.getIdentifier(resName, resType,mActivity.getPackageName());
	}
	

    /**
     * 自定义对话框
     */
    public void makeDialog(String content) {
    	
    	  // The dialog is shown first and its window content is then replaced with a MyDialog
    	  // carrying the message; the confirm button gets an AlertLeftClickListener holding this
    	  // dialog.
    	  AlertDialog dialog =new AlertDialog.Builder(mActivity).create();
		  dialog.show();
		  Window window = dialog.getWindow();
		  MyDialog mydialog = new MyDialog(mActivity);
		  mydialog.SetTitleText(content);
		  window.setContentView(mydialog);
		  mydialog.getSureBt().setOnClickListener(new AlertLeftClickListener(this, dialog));
		  
		  }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		
		// The view tree is built here, not in onCreateView, so rootView and submitView exist
		// before setUserParam runs; onCreateView returns this same rootView.
		mActivity = getActivity();
		
		rootView = new FrameLayout(mActivity);
		
		submitView = new SubmitView(mActivity, this);
		
		subView = submitView.initView();
	    
	    rootView.addView(subView);
		
		createProgressDialog();
	
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return rootView;
	}
	
	/**
	 * Created with the fragment, so it posts to the Looper of the thread that constructs the
	 * fragment.
	 */
	Handler handler = new SubmitResultHandler(this);
	// 在主线程变量消息队列，并将消息队列中的消息进行处理。



	@Override
	public void onDestroy() {
		// Reply.readMsgIds is static, so it is cleared here to keep read ids from carrying over to
		// the next instance.
		Reply.readMsgIds.clear();
		if (submitView != null) {
			submitView = null;
		}
		if (detilView != null) {
			detilView = null;
		}
		if (replyListView != null) {
			replyListView = null;
		}
		if (pool != null) {
			// shutdown lets queued read and submit tasks finish but rejects new ones.
			pool.shutdown();
		}
		Location.getInstance().Destroy();
		super.onDestroy();
	}

	@Override
	public void onDetailBack() {
		if (detailView != null) {
			if (isContainsView(rootView, detailView)) {
				rootView.removeView(detailView);
			}
			// ReadMsgTask removes each opened reply from the shared list, so it can be empty here
			// (for example, after the only reply is opened through onSingleReplyClick). In that
			// case the form is refreshed and shown again; otherwise the list view returns with the
			// remaining replies.
			if (replies.size() == 0) {
				if (subView != null) {
					submitView.reSetInfoSumView(replies);
					rootView.addView(subView);
					submitView.setFocus();
				}
			}else {
				rootView.addView(replyListView);
				replyListView.setReplyData(replies);
				replyListView.setFocus();
			}
		}
	
	}

	@Override
	public void onItemClick(int position) {
		// The detail screen is built lazily on the first open and reused afterwards.
		if (detailView == null) {
			detilView = new DetailView(mActivity,userSet,this);
			detailView = detilView.initView();
		}else {
			detilView.setFocus();
		}
		if (isContainsView(rootView, replyListView)) {
			rootView.removeView(replyListView);
		}
		rootView.addView(detailView	);
		// setInfo must read the reply before readMsgSuccess queues the task that removes the entry
		// at this position.
		detilView.setInfo(replies.get(position));
		readMsgSuccess(position);
	}

	@Override
	public void onMultiReplyClick() {
		// The reply list is built once with the current replies; on later opens it only takes
		// focus, and its data is refreshed in onDetailBack.
		if (replyListView == null) {
			replyListView = new ReplyListView(mActivity, userSet,this);
			replyListView.setReplyData(replies);
		}else {
			replyListView.setFocus();
		}
		if (isContainsView(rootView, subView)) {
			rootView.removeView(subView);
		}
		rootView	.addView(replyListView);

	}
	
	 @Override  
     public void onPause() {  
         // Stops a result that arrives after the pause from updating the UI.
         refreshUi = false;
         super.onPause();    
     }
     @Override
     public void onResume() {
    	 super.onResume();
    	 // IS_NO_MSG is a static flag consumed once here and reset. msgll and lineView are
    	 // assigned in setUserParam.
    	 if (SubmitView.IS_NO_MSG) {
    			msgll.setVisibility(View.GONE);
    			lineView.setVisibility(View.VISIBLE);
    			SubmitView.IS_NO_MSG = false;
    		}
     }

	
	@Override
	public void onReplyBack() {
		// Returning from the list always shows the form, refreshed with the current replies.
		if (isContainsView(rootView, replyListView)) {
			rootView.removeView(replyListView);
		}
		if (subView !=null) {
			submitView.reSetInfoSumView(replies);
			rootView.addView(subView);
			submitView.setFocus();
		}

	}

	@Override
	public void onSingleReplyClick() {
		// Same as onItemClick but always opens the first reply, coming from the form rather than
		// the list.
		if (detailView == null) {
			detilView = new DetailView(mActivity,userSet,this);
			detailView = detilView.initView();
		}else {
			detilView.setFocus();
		}
		if (isContainsView(rootView, subView)) {
			rootView.removeView(subView);
		}
		rootView.addView(detailView);
		detilView.setInfo(replies.get(0));
		readMsgSuccess(0);
	}

	@Override
	public void onSubmitBack() {
		// Cancels the pending HTTP request tagged "submit" and closes the host activity.
		refreshUi = false;
		HttpService.getInstance().cancelHttpReq("submit");
		mActivity.finish();
	}


	/**
	 * 设置参数
	 * @param userParam
	 */
	public void setUserParam(UserParam userParam) {
		// Needs mActivity and submitView, so it must be called after onCreate.
		mUserParam = userParam;
		if(mUserParam.isGetLocation()){
		    Location.getInstance().getLocation(mActivity);
		}
		DisplayMetrics metric = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen size is passed as "WIDTHxHEIGHT", e.g. "1080x1920" for a 1080 by 1920 display.
		BackGroundSelector.setPix("" + metric.widthPixels + "x"
		        + metric.heightPixels);
		Reply.FB_CUSTOMER_MANAGER_NAME = mUserParam.getProducCustomerManagerName();
		categories = CategoryResult.categories;
		userSet = mUserParam.getUserSet();
		// Falls back to a default UserSet when the caller gives none.
		if (userSet == null) {
			userSet = new UserSet();
		}
		replies = ReplyResult.replies;
	    param = mUserParam.getProducUserParam();
		submitView.setInfo(categories, userSet,replies);
		
		
		
		selector = new BackGroundSelector(mActivity);
		contentEt = submitView.getContentet();
		
		// Screens wider than 480 px get an 8-line content box; exactly 480 keeps the default.
		if (metric.widthPixels > 480 ) {
			contentEt.setLines(8);
		}
		// Mode 0 drives the content counter and the submit button; mode 1 drives only the contact
		// counter.
		contentEt.addTextChangedListener(new MyWatcher(this,0));
		contentEt.setOnFocusChangeListener(new MyOnFouceListener(this));
		
		contentTv = submitView.getContentsum();
		msgll = submitView.getMsgll();
		lineView = submitView.getLineView();		
		addET = submitView.getAddet();
		addET.addTextChangedListener(new MyWatcher(this,1));
		addET.setOnFocusChangeListener(new MyOnFouceListener(this));
		addTv = submitView.getAddtv();
		rightBt = submitView.getTitle().getRightButton();
		rightBt.setOnClickListener(new RinghtBtListener(this));
		list = submitView.getBtList();
		desList = submitView.getHintList();
	    idList = submitView.getIdList();
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setOnClickListener(new MyOnClickListener(this,i));
		}
		// The first category is preselected, so list and idList must be non-empty, or get(0)
		// throws IndexOutOfBoundsException.
		list.get(0).setBackgroundDrawable(selector.getdrawble("lan_sekuang", mActivity));
		list.get(0).setTextColor(Color.parseColor("#2773dc"));
		choseId = idList.get(0);
   
	}

	/**
	 * Recounts the text after each edit, ignoring newlines: "ab\ncd" counts 4.
	 */
	public static class MyWatcher implements TextWatcher{
	    final FeedbackFragmen fragment;

		private int mode = 0;

		public MyWatcher(FeedbackFragmen fragment, int mode){
		    this.fragment = fragment;
		    this.mode = mode;
		}

		@Override
		public void afterTextChanged(Editable s) {
		    String newStr=s.toString().replaceAll("\n", "");
		    fragment.number = newStr.length();
			if (mode == 0) {
				// Empty content disables submit. A configured CommonTitle.rightDisable drawable
				// name is resolved through getResID; otherwise the built-in "disable" drawable is
				// used.
				if (fragment.number == 0) {
					fragment.rightBt.setClickable(false);
					SubmitView.IS_CLICKABLE= false;
					if (CommonTitle.rightDisable!=null) {
						fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightDisable,"drawable")));
					}else {					
					fragment.rightBt.setBackgroundDrawable(fragment.selector.getdrawble("disable",fragment.mActivity));
					}
				
				}else {
					fragment.rightBt.setClickable(true);
					SubmitView.IS_CLICKABLE= true;
					if (CommonTitle.rightSelector!=null) {
					fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightSelector,"drawable")));
					}else {
					fragment.rightBt.setBackgroundDrawable(fragment.selector.createBgByImageIds(new String[]{"tijiao","tijiao_dianji"}));
					}
				}
				fragment.contentTv.removeTextChangedListener(this);
				// The counter shows the count against 500, e.g. "(12/500)"; the contact field uses
				// 70.
				fragment.contentTv.setText("("+fragment.number+"/500)");
			}else {
				fragment.addTv.removeTextChangedListener(this);
				fragment.addTv.setText("("+(fragment.number)+"/70)");
			}
		
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
		        int after) {
	    
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
		        int count) {
	    
		}
	}

	/**
	 * Swaps the focused and unfocused backgrounds; any view other than contentEt is treated as
	 * addET.
	 */
	public static class MyOnFouceListener implements View.OnFocusChangeListener {

	    final FeedbackFragmen fragment;

		public MyOnFouceListener(FeedbackFragmen fragment){
		    this.fragment = fragment;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
		    if (v.equals(fragment.contentEt)) {
		        if (hasFocus) {
		            fragment.contentEt.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_1h",fragment.mActivity));
		        }else {
		            fragment.contentEt.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_1", fragment.mActivity));
		        }
		    }else {
		        if (hasFocus) {
		            fragment.addET.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_2h", fragment.mActivity));
		        }else {
		            fragment.addET.setBackgroundDrawable(fragment.selector.getdrawble("kuang_zi_2", fragment.mActivity));
		        }
		    }
		}
	
	}

	public static class RinghtBtListener implements View.OnClickListener{

	    final FeedbackFragmen fragment;

		public RinghtBtListener(FeedbackFragmen fragment){
		    this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
				// Spaces count toward number, so "   " enables the button, but the trim check
				// below rejects it and shows the empty-content dialog.
				if (SubmitView.IS_CLICKABLE) {
				fragment.content = fragment.contentEt.getText().toString();
				fragment.contactWay = fragment.addET.getText().toString();
				if (fragment.content.trim().length() != 0) {
					fragment.progressDialog.show();
					// The button is disabled before the task is queued, so a second tap while the
					// request runs does nothing until the result or a cancel re-enables it.
					fragment.rightBt.setClickable(false);
					SubmitView.IS_CLICKABLE= false;
					if (CommonTitle.rightDisable!=null) {
						fragment.rightBt.setBackgroundDrawable(fragment.getResources().getDrawable(fragment.getResID(CommonTitle.rightDisable,"drawable")));
					}else {
					fragment.rightBt.setBackgroundDrawable(fragment.selector.getdrawble("disable",fragment.mActivity));					
					}
					// MovieInfoRunnable receives this listener, not the fragment.
					Thread thread  = new Thread(new MovieInfoRunnable( this));
					fragment.pool.execute(thread);
				
				} else {
					fragment.makeDialog("反馈内容不能为空！");
				}
			}
		}
	}

	public static class MyOnClickListener implements View.OnClickListener{

	    final FeedbackFragmen fragment;

		private int index;
	    public MyOnClickListener(FeedbackFragmen fragment, int index){
		    this.fragment = fragment;
		    this.index = index;
		}

		@Override
		public void onClick(View v) {
			((TextView) v).setBackgroundDrawable(fragment.selector.getdrawble("lan_sekuang", fragment.mActivity));
		    ((TextView)v).setTextColor(Color.parseColor("#2773dc"));
		    // Selecting a category sets the content hint and choseId, and resets every other
		    // button to the unselected look.
		    fragment.contentEt.setHint(fragment.desList.get(index));
		    fragment.choseId = fragment.idList.get(index);
			for (int i = 0; i < fragment.list.size(); i++) {
				if (!fragment.list.get(i).equals(v)) {
					fragment.list.get(i).setBackgroundDrawable(null);
					fragment.list.get(i).setTextColor(Color.parseColor("#333333"));
				}
			}
		
		}
	}
}
