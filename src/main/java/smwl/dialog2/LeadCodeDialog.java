/*
 * Shows a given lead code as text and in a picture view, and lets the user copy it, save the
 * picture as an image, or move to the send-lead-code flow. initViews fills both views from the
 * code passed to the constructor and, in portrait, resizes the resend and save rows. onViewClick
 * dispatches on those three clickable rows. The dialog registers on the default EventBus in
 * onCreate, unregisters in dismiss and closes itself on a close_bind_dialog event.
 */
package smwl.dialog2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.zendanix.integrate.account.view.LeadCodePictureView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.dialog.DialogManager;
import smwl.event.DialogEvent;
import smwl.util.ClipboardHelper;
import smwl.util.DialogNavigator;
import smwl.util.ImageSaver;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;

public class LeadCodeDialog extends mobi.zendanix.integrate.common.ui.BaseDialog {
	private long lastClickTime = 0;
	private LeadCodePictureView pictureView;
	/**
	 * Set once by the constructor and read by the copy action, the text view and the picture view.
	 */
	private String leadCode;



	public LeadCodeDialog(Context context, String leadCode) {
		super(context);
		this.leadCode = leadCode;
	}

	/**
	 * An empty or null code skips both the clipboard write and the toast, so no success message
	 * appears without content.
	 */
	private void copyLeadCode() {
		if (!TextUtils.isEmpty(this.leadCode)) {
			ClipboardHelper.copy(appContext, leadCode);
			ToastManager.getInstance().show(context, getStringByName("copy_success"));

		}
	}

	@Override
	protected void onCloseClick() {
		dismiss();
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == getViewId("iv_copy_lead_code_info")) {
			copyLeadCode();
		} else if (v.getId() == getViewId("iv_resend_lead_code_info")) {
			// Resending leaves this dialog. dismiss unregisters from the bus and notifies
			// DialogManager before the send-lead-code dialog is shown.
			dismiss();
			DialogNavigator.showSendLeadCode(context);
		} else if (v.getId() == getViewId("iv_save_lead_code_info")) {
			// Captures the picture view at its current on-screen size. For example, a 300x200 view
			// yields a 300x200 ARGB_8888 bitmap at 4 bytes per pixel, which is 240,000 bytes. The
			// view must already be laid out, because createBitmap rejects a zero width or height.
			Bitmap bitmap = Bitmap.createBitmap(pictureView.getWidth(),pictureView.getHeight(), Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(bitmap);
			// draw renders the view's current content, including the code set in initViews, onto
			// the bitmap through the canvas.
			pictureView.draw(canvas);


			ImageSaver.getInstance().save(context, bitmap, new ImageSaver.SaveCallback() {

				});
		}
	}

	@Override
	protected void onBackClick() {
		dismiss();
		DialogNavigator.navigateBack(context);
	}

	@Override
	protected String getLayoutName() {
		return "sm_lead_code_info_layout";
	}

	@Override
	public void dismiss() {
		super.dismiss();
		EventBus.getDefault().unregister(this);
		DialogManager.getInstance().onDialogDismissed();
	}

	@Override
	protected void initViews() {
		setTitleText(getStringByName("lead_code"));
		TextView tvLeadCode = (TextView) findViewByName("tv_lead_code_info");
		LinearLayout llCopy = (LinearLayout) findViewByName("iv_copy_lead_code_info");
		LinearLayout llReSend = (LinearLayout) findViewByName("iv_resend_lead_code_info");
		LinearLayout llSave = (LinearLayout) findViewByName("iv_save_lead_code_info");
		pictureView = (LeadCodePictureView) findViewByName("view_picture");

		tvLeadCode.setText(this.leadCode);
        pictureView.setInfo(this.leadCode);
		// Only portrait changes the layout. In other orientations the rows keep the params from
		// the layout file.
		int orientation = context.getResources().getConfiguration().orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams resendParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams saveParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Both rows become 30dp tall and 131dp wide. Resend gets a 6dp right margin and save a
			// 6dp left margin, so there is 12dp between them when they sit side by side. dpToPx
			// converts dp to pixels for the device density.
			resendParams.height = ResourceUtil.dpToPx(appContext, 30);
			resendParams.width = ResourceUtil.dpToPx(appContext, 131);

			saveParams.height = ResourceUtil.dpToPx(appContext, 30);
			saveParams.width = ResourceUtil.dpToPx(appContext, 131);

			resendParams.rightMargin = ResourceUtil.dpToPx(appContext, 6);
			saveParams.leftMargin = ResourceUtil.dpToPx(appContext, 6);
			// New LinearLayout params replace the inflated ones, so any weight or other margins
			// from the layout file are dropped.
			llReSend.setLayoutParams(resendParams);
			llSave.setLayoutParams(saveParams);
		}
		llCopy.setOnClickListener(this);
		llReSend.setOnClickListener(this);
		llSave.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault()
					.register(this);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(DialogEvent event) {
		if (event == null) {
			return;
		}

		if ("close_bind_dialog".equals(event.action)) {
			dismiss();
		}
	}
}
