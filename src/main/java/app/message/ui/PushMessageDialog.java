/*
 * A dialog that steps through a list of pushed items one at a time, loading each item's URL, built
 * by UrlBuilder, into a web view. setMessages must run before initViews, because initViews and
 * show read items and call items.get(0). index is a one-based position shown as index/size, and
 * the previous and next listeners keep it within 1..size and show items.get(index - 1). The
 * show-again row sends a popup setting for the shown item and flips its checkbox when the request
 * returns a result.
 */
package app.message.ui;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import mobi.zendanix.integrate.common.ui.BaseDialog;
import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.MessagePushApi;
import mobi.zendanix.integrate.push.api.PopupSettingApi;
import mobi.zendanix.integrate.view.GameWebView;

import smwl.log.Logger;
import smwl.net.ApiCallback;
import smwl.util.LoadingManager;
import smwl.util.ResourceUtil;
import smwl.web.UrlBuilder;

public class PushMessageDialog extends BaseDialog
{

	private GameWebView webView;

	private TextView prevButton;

	private TextView pageIndicator;

	private TextView nextButton;

	private LinearLayout showAgainLayout;

	private CheckBox showAgainCheckBox;

	private List<MessagePushApi.Item> items;

	/**
	 * One-based; the item shown for a given index is items.get(index - 1).
	 */
	private int index = 1;

	/**
	 * Last item passed to showItem; updatePopupSetting sends its id.
	 */
	private MessagePushApi.Item currentItem;

	private String loginAccount = "";

	public PushMessageDialog(Activity context)
	{
		super(context);
	}

	/**
	 * Resets the position to 1 and returns this so the call can be chained before show.
	 */
	public PushMessageDialog setMessages(List<MessagePushApi.Item> items, String loginAccount)
	{
		this.items = items;
		this.index = 1;
		this.loginAccount = loginAccount;
		return this;
	}

	@Override
	protected String getLayoutName()
	{
		return "sm_message_push_layout";
	}

	@Override
	protected void initViews()
	{
		setTitleText(getStringByName("push_message_title"));
		webView = (GameWebView) findViewByName("web_view");
		showAgainLayout = (LinearLayout) findViewByName("lay_show_again");
		showAgainCheckBox = (CheckBox) findViewByName("cb_bind_tips");

		// items must be non-empty, or get(0) throws.
		MessagePushApi.Item firstItem = items.get(0);
		showItem(firstItem);

		prevButton = (TextView) findViewByName("tv_befor_push");
		prevButton.setText("<<");

		pageIndicator = (TextView) findViewByName("tv_page_push");
		pageIndicator.setText(index + "/" + items.size());
		pageIndicator.setPadding(ResourceUtil.dpToPx(activity, 5f), 0, ResourceUtil.dpToPx(activity, 5f), 0);

		nextButton = (TextView) findViewByName("tv_next_push");
		nextButton.setText(">>");

		prevButton.setOnClickListener(prevListener);
		nextButton.setOnClickListener(nextListener);

		showAgainLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				updatePopupSetting();
			}
		});


	}

	private View.OnClickListener prevListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Does nothing at the first item; example: index 3 of 5 becomes 2 and shows
			// items.get(1).
			if (index != 1)
			{
				index=index-1;
				pageIndicator.setText(index + "/" + items.size());
				MessagePushApi.Item item = items.get(index - 1);
				showItem(item);
			}
		}
	};

	private View.OnClickListener nextListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Does nothing at the last item, so index never goes past items.size().
			if (index != items.size())
			{
				index=index+1;
				pageIndicator.setText(index + "/" + items.size());
				MessagePushApi.Item item = items.get(index - 1);
				showItem(item);
			}
		}
	};

	@Override
	protected void onViewClick(View view)
	{

	}

	@Override
	protected void onCloseClick()
	{
		dismiss();
	}

	@Override
	protected void onBackClick()
	{
		dismiss();
	}

	@Override
	public void onBackPressed()
	{
		dismiss();
	}

	@Override
	public void show()
	{
		super.show();
		pageIndicator.setText(index + "/" + items.size());
		// Skipped while webView is still null, since the views exist only after initViews.
		if (webView != null)
		{
			MessagePushApi.Item firstItem = items.get(0);
			showItem(firstItem);
		}
	}

	private void showItem(MessagePushApi.Item item)
	{
		currentItem = item;
		String url = UrlBuilder.build(getContext(), item.url);
		Logger.log("【 WebView 】", "消息推送 URL =" + url);

		webView.loadUrl(url);
		// The show-again row appears only when showBtn is 1; any other value hides it.
		if (item.showBtn == 1)
		{
			showAgainLayout.setVisibility(View.VISIBLE);
		}
		else
		{
			showAgainLayout.setVisibility(View.GONE);
		}
	}

	private void updatePopupSetting()
	{
		LoadingManager.getInstance().show(activity);

		try
		{
			BaseApi<PopupSettingApi.Params, PopupSettingApi.Results> api = new PopupSettingApi();

			PopupSettingApi.Params params = new PopupSettingApi.Params();
			params.loginAccount = loginAccount;
			params.msgId = currentItem.id;

			// 根据当前勾选状态提交弹窗设置
			if(!showAgainCheckBox.isChecked())
			{
				params.status = 1;
			}
			else
			{
				params.status = 2;
			}


			api.request(activity.getApplicationContext(), params, new ApiCallback<PopupSettingApi.Results>()
			{
				// The checkbox is flipped only here, after the request returns a result, so on
				// failure it keeps its old state.
				public void onResult(PopupSettingApi.Results result)
				{
					LoadingManager.getInstance().dismiss();
					if(showAgainCheckBox.isChecked())
					{
						showAgainCheckBox.setChecked(false);
					}
					else
					{
						showAgainCheckBox.setChecked(true);
					}

				}

				@Override
				public void onError(int errorCode, String errorMessage)
				{
					LoadingManager.getInstance().dismiss();
				}

				@Override
				public void onSuccess(PopupSettingApi.Results result)
				{
					// A success result goes through onResult, so the loading indicator closes and
					// the checkbox flips.
					onResult(result);
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If building or sending the request throws, the loading indicator is still closed.
			LoadingManager.getInstance().dismiss();
		}
	}
}
