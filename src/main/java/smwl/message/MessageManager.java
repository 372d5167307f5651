/*
 * Singleton that wraps the push-message and notice APIs for an account. It fetches and shows push
 * messages, pages and deletes them, caches notices, marks items read and keeps unread counters.
 * Each request builds its Params from AccountManager's login account (or a passed account), sends
 * them through BaseApi.request and handles the reply in an ApiCallback. Both mark-read calls chain
 * into refreshUnreadCount, which stores the three counters and posts DialogEvent and UnreadEvent
 * on the default EventBus. Where errors are shown, ERROR_PARSE maps to a network-unavailable
 * string and other codes show the server message.
 */
package smwl.message;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.integrate.httputil.api.BaseApi;
import mobi.zendanix.integrate.push.api.DelPushMessageApi;
import mobi.zendanix.integrate.push.api.MessageIsReadApi;
import mobi.zendanix.integrate.push.api.MessageNoticeApi;
import mobi.zendanix.integrate.push.api.MessagePushApi;
import mobi.zendanix.integrate.push.api.NoticeReadApi;
import mobi.zendanix.integrate.push.api.PushMsgListApi;
import mobi.zendanix.integrate.push.api.PushMsgReadApi;

import org.greenrobot.eventbus.EventBus;

import smwl.account.AccountManager;
import smwl.callback.ClearCallback;
import smwl.callback.MessageListListener;
import smwl.event.DialogEvent;
import smwl.floating.UnreadEvent;
import smwl.log.Logger;
import smwl.net.ApiCallback;
import smwl.util.DialogNavigator;
import smwl.util.LoadingManager;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

public class MessageManager {

	/**
	 * Created lazily by getInstance, which checks once outside and once inside the class lock so
	 * only the first caller constructs it.
	 */
	private static MessageManager instance;

	/**
	 * Counts network-error retries of loadNotices across all calls. Only resetRetryCount sets it
	 * back to 0.
	 */
	private int retryCount = 0;
	/**
	 * Cache replaced wholesale on each successful loadNotices. getNotices hands out this same
	 * list.
	 */
	private ArrayList<MessageNoticeApi.Item> notices = new ArrayList<MessageNoticeApi.Item>();
	/**
	 * The counters start at 1, not 0, so readers see a nonzero unread count until
	 * refreshUnreadCount succeeds.
	 */
	public int allUnread = 1;
	public int pushUnread = 1;
	public int sptUnread = 1;

	public static MessageManager getInstance() {
		if (instance == null) {
			synchronized (MessageManager.class) {
				if (instance == null) {
					instance = new MessageManager();
				}
			}
		}
		return instance;
	}


	private void showToast(Context context, String content) {
		ToastManager.getInstance().show(context, content);
	}

	/**
	 * Uses the account passed in rather than the login account. A null data object does nothing,
	 * and an empty item list only logs, so the push-message dialog opens only when there is at
	 * least one item.
	 */
	public void requestPushMessages( final Activity activity, final String account) {



		try {
			final BaseApi<MessagePushApi.Params, MessagePushApi.Results> api = new MessagePushApi();
			final MessagePushApi.Params params = new MessagePushApi.Params();
			params.loginAccount = account;
			api.request(activity.getApplicationContext(), params,
					new ApiCallback<MessagePushApi.Results>() {

						@Override
						public void onSuccess(MessagePushApi.Results results) {
							MessagePushApi.Data data = results.data;

							if (data != null) {
								List<MessagePushApi.Item> list = new ArrayList<MessagePushApi.Item>();
								for (MessagePushApi.Item item : data.items) {
									list.add(item);
								}


								if (list.size() == 0) {

									Logger.info( "公告为空");

									return;
								}
								DialogNavigator.showPushMessages(activity,
										list, account);

							}
						}

						@Override
						public void onError(int errorCode, String message) {
							if (errorCode == BaseApi.ERROR_PARSE) {
								showToast(activity,  ResourceUtil
                                        .getString(activity, "network_unavailable"));
							} else {
								showToast(activity, message);
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error("MessagePushApi Exception: "
					+ e.getMessage());
		}


	}

	/**
	 * Requests one page of push messages of the given type, 15 per page. page is sent as text, so
	 * 2 becomes "2". Items go straight to the listener; a null listener drops them, and on error
	 * the listener is not called.
	 */
	public void loadPushMessages( final Activity activity,String event_type,int page,final MessageListListener listener) {
		final BaseApi<PushMsgListApi.Params, PushMsgListApi.Results> api = new PushMsgListApi();
		final PushMsgListApi.Params params=new PushMsgListApi.Params();
		params.loginAccount= AccountManager.getInstance().getLoginAccount(activity);
		params.eventType=event_type;
		params.page=String.valueOf(page);
		params.pageSize="15";
		api.request(activity.getApplicationContext(), params,
				new ApiCallback<PushMsgListApi.Results>() {

					@Override
					public void onSuccess(PushMsgListApi.Results results) {
						if (listener!=null){
							listener.onLoaded(results.data.items);
						}

					}

					@Override
					public void onError(int errorCode, String message) {
						if (errorCode == BaseApi.ERROR_PARSE) {
							showToast(activity,  ResourceUtil
                                    .getString(activity, "network_unavailable"));
						} else {
							showToast(activity, message);
						}

					}
				});





	}

	/**
	 * The loading indicator is shown before the request and dismissed in both callbacks, so it
	 * clears on success and on failure alike. The callback runs only on success.
	 */
	public void deletePushMessage(final Activity activity,String event_type,String id,final ClearCallback callback) {
		final BaseApi<DelPushMessageApi.Params, DelPushMessageApi.Results> api = new DelPushMessageApi();
		final DelPushMessageApi.Params params=new DelPushMessageApi.Params();
		params.loginAccount= AccountManager.getInstance().getLoginAccount(activity);
		params.eventType=event_type;
		params.id=id;
		LoadingManager.getInstance().show(activity);
		api.request(activity.getApplicationContext(), params,
				new ApiCallback<DelPushMessageApi.Results>() {

					@Override
					public void onSuccess(DelPushMessageApi.Results results) {
						LoadingManager.getInstance().dismiss();
						if (callback!=null){
							callback.onCleared();
						}

					}

					@Override
					public void onError(int errorCode, String message) {
						LoadingManager.getInstance().dismiss();
						if (errorCode == BaseApi.ERROR_PARSE) {
							showToast(activity,  ResourceUtil
                                    .getString(activity, "network_unavailable"));
						} else {
							showToast(activity, message);
						}

					}
				});





	}

	/**
	 * On success the cache is replaced only when both data and items are present. Otherwise the
	 * previous notices stay.
	 */
	public void loadNotices(final Context context) {

		try {
			final BaseApi<MessageNoticeApi.Params, MessageNoticeApi.Results> api = new MessageNoticeApi();
			final MessageNoticeApi.Params params = new MessageNoticeApi.Params();
			params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
			api.request(context, params,
					new ApiCallback<MessageNoticeApi.Results>() {

				@Override
				public void onSuccess(MessageNoticeApi.Results results) {
					MessageNoticeApi.Data data = results.data;
					if (data != null && data.items != null) {
						notices.clear();
						notices.addAll(data.items);
					}
				}

				@Override
				public void onError(int errorCode, String message) {
					// Trace: failures seen at counts 0, 1 and 2 each start a new request and then
					// bump the count. A failure at count 3 just returns, with no toast. The count
					// is shared, so later loadNotices calls inherit it.
					if (errorCode == BaseApi.ERROR_NETWORK) {
						// retried at most three times until resetRetryCount() is called
						if (retryCount < 3) {
							loadNotices(context);
							retryCount = retryCount + 1;
						}
						return;
					} else if (errorCode == BaseApi.ERROR_PARSE) {
						showToast(context, ResourceUtil
                                .getString(context, "network_unavailable"));
					} else {
						showToast(context, message);
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
            Logger.error("MessageNoticeApi Exception: "
                    + e.getMessage());
		}
	}

	/**
	 * Failures only log. On success the unread counters are refetched, so they reflect the notice
	 * just marked read.
	 */
	public void markNoticeRead(final Context context, String msgId) {

		try {

			final BaseApi<NoticeReadApi.Params, NoticeReadApi.Results> api = new NoticeReadApi();
			final NoticeReadApi.Params params = new NoticeReadApi.Params();
			params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
			params.msgId = msgId;
			api.request(context, params,
					new ApiCallback<NoticeReadApi.Results>() {

						@Override
						public void onSuccess(NoticeReadApi.Results results) {
							Logger.info( "消息已读成功:");
							refreshUnreadCount(context);
						}

						@Override
						public void onError(int errorCode, String message) {
							Logger.warn( "已读消息失败: code " + errorCode
									+ ", msg = " + message);
						}
					});

		} catch (Exception e) {
            Logger.error("NoticeReadApi Exception: "
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	public int getPushUnread() {
		return pushUnread;
	}

	/**
	 * Errors only log and leave the previous counters in place.
	 */
	public void refreshUnreadCount(final Context context) {
		final BaseApi<MessageIsReadApi.Params, MessageIsReadApi.Results> api = new MessageIsReadApi();
		final MessageIsReadApi.Params params = new MessageIsReadApi.Params();
		params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
		api.request(context, params,
				new ApiCallback<MessageIsReadApi.Results>() {

					@Override
					public void onSuccess(MessageIsReadApi.Results results) {
						// All three counters come from one response. A giftMsg of 0 posts
						// show_gift_flag and any other value posts hide_gift_flag. The UnreadEvent
						// with the new counts is posted afterwards in both cases.
						allUnread=results.data.allMsg;
						pushUnread=results.data.pushMsg;
						sptUnread=results.data.sptMsg;
						if (results.data.giftMsg==0){
							EventBus.getDefault().post(new DialogEvent("show_gift_flag"));
						}else{
							EventBus.getDefault().post(new DialogEvent("hide_gift_flag"));
						}
						EventBus.getDefault().post(new UnreadEvent("update_float_button",allUnread,pushUnread,sptUnread));
					}

					@Override
					public void onError(int errorCode, String message) {
						Logger.error("getUnreadNumber  onError "
								+ errorCode + "==" + message);
					}
				});
	}

	/**
	 * Returns the live cache, not a copy. It is empty until loadNotices succeeds and is then
	 * cleared and refilled in place.
	 */
	public ArrayList<MessageNoticeApi.Item> getNotices() {
		return notices;
	}

    /**
     * Follows the same chain as markNoticeRead, but without a message id, so the request carries
     * only the account.
     */
    public void markPushRead(final Context context) {

        try {

            final BaseApi<PushMsgReadApi.Params, PushMsgReadApi.Results> api = new PushMsgReadApi();
            final PushMsgReadApi.Params params = new PushMsgReadApi.Params();
            params.loginAccount = AccountManager.getInstance().getLoginAccount(context);
            api.request(context, params,
                    new ApiCallback<PushMsgReadApi.Results>() {

                        @Override
                        public void onSuccess(PushMsgReadApi.Results results) {
                            Logger.info( "推送消息已读成功:");
                            refreshUnreadCount(context);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            Logger.warn( "推送已读消息失败: code " + errorCode
                                    + ", msg = " + message);
                        }
                    });

        } catch (Exception e) {
            Logger.error("NoticeReadApi Exception: "
                    + e.getMessage());
            e.printStackTrace();
        }
    }

	/**
	 * Call this before a fresh loadNotices to allow up to three more network retries.
	 */
	public void resetRetryCount() {
		retryCount = 0;
	}
}
