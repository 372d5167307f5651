/*
 * A two-tab message dialog: the system tab shows notices read at once from MessageManager, and the
 * push tab fetches push messages page by page with a category filter. Both tabs fill one shared
 * messages list that the adapter renders, so selectTab and loadMessages each change it and then
 * call notifyDataSetChanged. initViews binds the views, routes clicks to onViewClick, adds a
 * scroll listener that asks for the next push page at the bottom, and opens the system tab. The
 * category checkboxes set msgCategory and restart at page 1, and bulk delete clears the category
 * through MessageManager before emptying the local list.
 */
package app.message.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.common.ui.ConfirmDialog;
import mobi.zendanix.integrate.push.adapter.MessageItemAdapter;
import mobi.zendanix.integrate.view.SlideRecyclerView;

import smwl.config.ConfigViewBinder;
import smwl.callback.ClearCallback;
import smwl.listener.CloseListener;
import smwl.callback.MessageListListener;
import smwl.message.MessageManager;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;
import smwl.util.ViewEffect;

public class MessageNoticeDialog extends BaseDialog
{

	private TextView sysTab;

	private TextView pushTab;

	private View sysLine;

	private View pushLine;

	private CheckBox allCheckBox;

	private CheckBox gameCheckBox;

	private CheckBox otherCheckBox;

	private TextView noMessageText;

	private SlideRecyclerView messageList;

	private MessageItemAdapter adapter;

	/**
	 * The adapter holds this same list instance, so every clear or addAll here shows on screen
	 * once notifyDataSetChanged is called.
	 */
	private ArrayList messages = new ArrayList();

	/**
	 * 1 is the system tab and 2 is the push tab, as set by selectTab.
	 */
	private int tabType = 1;

	private View redDot;

	/**
	 * One-based page number sent to loadPushMessages; a result for page 1 replaces the list, and
	 * later pages are appended to it.
	 */
	private int page = 1;


	/**
	 * Sent as a string to the loader and to delete: 0 for the all box, 2 for the game box, 3 for
	 * the other box.
	 */
	private int msgCategory = 0;


	/**
	 * Paging gate. It is cleared before each scroll-triggered load and set again only when a load
	 * returns a non-empty page.
	 */
	private boolean hasMore = true;


	public MessageNoticeDialog(Context context)
	{
		super(context);
	}




	@Override
	protected String getLayoutName()
	{
		return "sm_notice_message_layout";
	}

	private void attachScrollListener(RecyclerView recyclerView)
	{
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState)
			{
				super.onScrollStateChanged(rv, newState);

			}

			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy)
			{
				super.onScrolled(rv, dx, dy);
				//当前滑动状态
				if (isAtBottom(rv) && hasMore)
				{
					// Paging runs only on the push tab, and only once more than 5 items are
					// loaded, so a first page of 5 items or fewer never asks for page 2.
					if (tabType == 2)
					{
						//加判断，如果是推送消息页签，才能执行滑动加载
						if (messages.size() > 5)
						{
							//加载下一页
							page += 1;
							//分页加载
							hasMore = false;
							// hasMore is cleared first so that further onScrolled calls during the
							// request cannot raise page again; only onLoaded can set it back to
							// true.
							loadMessages();
						}
					}
				}
			}
		});


	}

	/**
	 * 判断RecyclerView是否已经滑动到底部，可以加载更多
	 */
	protected boolean isAtBottom(RecyclerView recyclerView)
	{

		//RecyclerView收集了多个可以用于表示滑动范围的方法：

		//computeHorizontalScrollExtent() — 当前可见范围的宽度
		//computeHorizontalScrollOffset() — 当前位置距离起点的X轴位移
		//computeHorizontalScrollRange() — 整体的范围
		//computeVerticalScrollExtent() — 当前可见范围高度
		//computeVerticalScrollOffset() — 当前位置距离起点的Y轴位移
		//computeVerticalScrollRange() — 整体的范围
		if (recyclerView == null) return false;

		// Example: range 2000, offset 1400, extent 600 gives 600 + 1400 >= 2000, so it is at the
		// bottom; if the content is shorter than the view, offset is 0 and extent equals range,
		// which is true at once.
		int range = recyclerView.computeVerticalScrollRange();
		int offset = recyclerView.computeVerticalScrollOffset();
		int extent = recyclerView.computeVerticalScrollExtent();

		// 当可视范围 + 偏移量 >= 整体范围时，认为已经到底部
		return (extent + offset) >= range;
	}

	@Override
	protected void initViews()
	{
		initTitleBar();
		sysTab = (TextView) findViewByName("tv_sys_msg_notice");
		pushTab = (TextView) findViewByName("tv_push_msg_notice");
		sysLine = findViewByName("line_sys_msg_notice");
		pushLine = findViewByName("line_push_msg_notice");
		allCheckBox = (CheckBox) findViewByName("cb_all_msg_notice");
		gameCheckBox = (CheckBox) findViewByName("cb_game_msg_notice");
		otherCheckBox = (CheckBox) findViewByName("cb_other_msg_notice");
		noMessageText = (TextView) findViewByName("tv_no_message_notice");
		messageList = (SlideRecyclerView) findViewByName("lv_message_notice");
		redDot = findViewByName("red_msg_notice");

		LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
		messageList.setLayoutManager(layoutManager);

		// The close listener lets an item tell the list to close its open slide menu.
		adapter = new MessageItemAdapter(context, messages);
		messageList.setAdapter(adapter);
		adapter.setCloseListener(new CloseListener()
		{
			@Override
			public void close()
			{
				messageList.closeMenu();
			}
		});

		sysTab.setOnClickListener(this);
		pushTab.setOnClickListener(this);
		allCheckBox.setOnClickListener(this);
		gameCheckBox.setOnClickListener(this);
		otherCheckBox.setOnClickListener(this);
		findViewByName("iv_del_all_msg_notice").setOnClickListener(this);
		View closeButton = findViewByName("iv_close_msg_notice");
		closeButton.setOnClickListener(this);
		View topLeftCloseButton = findViewByName("iv_top_left_base2");
		topLeftCloseButton.setOnClickListener(this);
		View delTextView=findViewByName("tv_del_all_msg_notice");
		delTextView.setOnClickListener(this);

		ViewEffect.addClickEffect(closeButton, 0.8f);
		ViewEffect.addClickEffect(topLeftCloseButton, 0.8f);
		ViewEffect.addClickEffect(delTextView);

		ViewEffect.addClickEffect(sysTab);
		ViewEffect.addClickEffect(pushTab);

		if (MessageManager.getInstance().getPushUnread() == 0)
		{
			redDot.setVisibility(View.VISIBLE);
		}
		else
		{
			redDot.setVisibility(View.GONE);
		}

		DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
		ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#D9D9D9"));
		decoration.setDrawable(colorDrawable);//用自定义颜色绘制分割线
		messageList.addItemDecoration(decoration);

		attachScrollListener(messageList);

		ConfigViewBinder.bind(context,rootView, "page_message");

		ConfigViewBinder.bind(context,sysLine, "page_message.select_line");

		ConfigViewBinder.bind(context,pushLine, "page_message.select_line");


		// Opens on the system tab, which also fills the list and sets the empty-state text.
		selectTab(1);
	}

	@Override
	protected void onViewClick(View view)
	{
		int viewId = view.getId();

		if (viewId == getViewId("iv_close_msg_notice"))
		{
			dismiss();
		}
		else if(viewId==getViewId("iv_top_left_base2"))
		{
			dismiss();

		}
		else if (viewId == getViewId("tv_sys_msg_notice"))
		{
			// Slide delete is turned off on the system tab, so any open slide menu is closed
			// before the switch.
			messageList.closeMenu();
			adapter.setTabType(1);
			selectTab(1);
		}
		else if (viewId == getViewId("tv_push_msg_notice"))
		{
			adapter.setTabType(2);
			selectTab(2);
			if (MessageManager.getInstance().getPushUnread() == 0)
			{
				redDot.setVisibility(View.GONE);
				MessageManager.getInstance().markPushRead(activity);
			}
		}
		else if (viewId == getViewId("cb_all_msg_notice"))
		{
			// The three boxes act like a radio group: the clicked box is set checked again even if
			// the click unchecked it, and page goes back to 1 so the result replaces the list.
			allCheckBox.setChecked(true);
			gameCheckBox.setChecked(false);
			otherCheckBox.setChecked(false);
			msgCategory = 0;
			page = 1;
			loadMessages();
		}
		else if (viewId == getViewId("cb_game_msg_notice"))
		{
			gameCheckBox.setChecked(true);
			allCheckBox.setChecked(false);
			otherCheckBox.setChecked(false);
			msgCategory = 2;
			page = 1;
			loadMessages();
		}
		else if (viewId == getViewId("cb_other_msg_notice"))
		{
			otherCheckBox.setChecked(true);
			gameCheckBox.setChecked(false);
			allCheckBox.setChecked(false);
			msgCategory = 3;
			page = 1;
			loadMessages();
		}
		else if (viewId == getViewId("tv_del_all_msg_notice")||viewId==getViewId("iv_del_all_msg_notice"))
		{
			// With an empty list no confirm dialog is shown.
			if (messages.size() == 0)
			{
				return;
			}
			DialogNavigator.showConfirmDialog(activity, getStringByName("del_tips"), getStringByName("del"), getStringByName("cancel"), true, new ConfirmDialog.ConfirmListener()
			{
				@Override
				public void conform()
				{
					// Deletes by the current category; the local list is cleared only after
					// onCleared reports success.
					MessageManager.getInstance().deletePushMessage(activity, String.valueOf(msgCategory), "", new ClearCallback()
					{
						@Override
						public void onCleared()
						{
							messages.clear();
							adapter.notifyDataSetChanged();
							noMessageText.setVisibility(View.VISIBLE);
						}
					});

				}
			});
		}

	}

	private void selectTab(int type)
	{
		// The list is emptied and paging restarts at page 1 before either branch refills it, so
		// items from the old tab never show under the new one.
		messages.clear();
		page = 1;
		// The empty text is shown first; each branch hides it once it has items.
		noMessageText.setVisibility(View.VISIBLE);
		tabType = type;
		if (type == 1)
		{
			// Only the push tab allows slide-to-delete.
			messageList.setCanSlideDel(false);
			sysLine.setVisibility(View.VISIBLE);
			pushLine.setVisibility(View.INVISIBLE);

			findViewByName("lay_push_del_msg_notice").setVisibility(View.GONE);

			noMessageText.setText(getStringByName("no_notice"));
			// Notices come back at once, so the empty check can follow directly.
			messages.addAll(MessageManager.getInstance().getNotices());
			adapter.notifyDataSetChanged();
			if (messages.size() > 0)
			{
				noMessageText.setVisibility(View.GONE);
			}
			else
			{
				noMessageText.setVisibility(View.VISIBLE);
			}
			sysTab.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(context, "c_777")));
			pushTab.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(context, "c_bbb")));
		}
		else
		{
			messageList.setCanSlideDel(true);
			pushLine.setVisibility(View.VISIBLE);
			sysLine.setVisibility(View.INVISIBLE);
			noMessageText.setText(getStringByName("no_push_msg"));
			// The push branch hands off to loadMessages, whose callback decides whether the empty
			// text shows.
			loadMessages();
			pushTab.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(context, "c_777")));
			sysTab.setTextColor(activity.getResources().getColor(ResourceUtil.getColorId(context, "c_bbb")));
		}
	}

	private void loadMessages()
	{
		// Hidden while the request runs so the empty text does not flash before data arrives.
		noMessageText.setVisibility(View.GONE);
		MessageManager.getInstance().loadPushMessages(activity, String.valueOf(msgCategory), page, new MessageListListener()
		{
			@Override
			public void onLoaded(List pageItems)
			{
				// Example: page 2 returning 10 items on top of 10 existing gives 20, while page 1
				// first clears the list.
				if (page == 1)
				{
					messages.clear();
				}

				messages.addAll(pageItems);

				//全部分类下没有消息时隐藏全部删除

				if (msgCategory == 0 && messages.size() == 0)
				{
					findViewByName("lay_push_del_msg_notice").setVisibility(View.GONE);
				}
				else
				{
					findViewByName("lay_push_del_msg_notice").setVisibility(View.VISIBLE);
				}

				adapter.notifyDataSetChanged();

				if (messages.size() > 0)
				{
					// More pages are allowed only if this page brought items; an empty later page
					// leaves hasMore false and stops scroll loading, and an empty list leaves
					// hasMore as it was.
					hasMore = pageItems.size() > 0;
					noMessageText.setVisibility(View.GONE);
				}
				else
				{
					noMessageText.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onCloseClick()
	{
		dismiss();
	}




	/**
	 * The back action does nothing here; only the close buttons dismiss the dialog.
	 */
	@Override
	protected void onBackClick()
	{
	}


}
