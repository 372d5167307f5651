/*
 * Collects a lead code twice in masked fields, checks it, and after a confirmation dialog passes
 * it to EmailBinder.bind together with this dialog. initViews binds the two inputs and the submit
 * button, and onViewClick validates when that button is clicked. The dialog registers itself on
 * the default EventBus in onCreate and unregisters in dismiss, which also notifies DialogManager.
 * A DialogEvent with action close_bind_dialog dismisses it.
 */
package smwl.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import mobi.zendanix.integrate.common.ui.ConfirmDialog;
import mobi.zendanix.integrate.view.SmButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.bind.EmailBinder;
import smwl.dialog.DialogManager;
import smwl.event.DialogEvent;
import smwl.util.DialogNavigator;
import smwl.util.ToastManager;

public class EmailBindDialog extends mobi.zendanix.integrate.common.ui.BaseDialog {

	private EditText leadCodeInput;
	private EditText confirmInput;

	public EmailBindDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCloseClick() {
		dismiss();
	}

	@Override
	protected void onViewClick(View v) {
		if (v.getId() == getViewId("btn_bundle_email")) {
		    final String leadCode = leadCodeInput.getText().toString();
			final String confirm = confirmInput.getText().toString();


			// The empty check runs first, then the length of the raw text. A 6- or 20-character
			// entry passes, while 5 or 21 characters fail with the same tip toast.
			if (TextUtils.isEmpty(leadCode) || leadCode.length() < 6
					|| leadCode.length() > 20) {
				ToastManager.getInstance().show(context,
                        getStringByName("input_set_leadcode_tips"));
				return;
			}

			// Only the first field is length-checked. The second must match it exactly, so it
			// falls in the same 6–20 range.
			if (!leadCode.equals(confirm)) {
				ToastManager.getInstance().show(context,
						getStringByName("pwd_no_real"));
				return;
			}
			DialogNavigator.showColoredConfirmDialog(context,
					getStringByName("send_yiji_tips"),
                    getStringByName("confirm"),
                    getStringByName("cancel"), "#b0b0b0", "#FFA424", new ConfirmDialog.ConfirmListener() {

						@Override
						public void conform() {


							// Runs only when the user confirms. At this point leadCode and confirm
							// are equal, and both hold the text captured when the button was
							// clicked.
							EmailBinder.getInstance().bind(context, leadCode, confirm, EmailBindDialog.this);

						}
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
		return "sm_send_lead_code_layout";
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Pairs with the register in onCreate. Without it the bus keeps a reference to this
		// dialog, which would still receive close events after closing.
		EventBus.getDefault().unregister(this);
		DialogManager.getInstance().onDialogDismissed();
	}

	@Override
	protected void initViews() {
		setTitleText(getStringByName("lead_code"));


		leadCodeInput = (EditText) findViewByName("ed_bundle_email");
		confirmInput = (EditText) findViewByName("ed_bundle_email_verify");

		confirmInput.setSingleLine();

		leadCodeInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		confirmInput.setTransformationMethod(PasswordTransformationMethod
				.getInstance());

		SmButton btnConform = (SmButton) findViewByName("btn_bundle_email");
		btnConform.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard avoids the exception EventBus throws when the same subscriber is registered
		// twice.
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
