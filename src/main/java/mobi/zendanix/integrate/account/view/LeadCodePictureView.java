/*
 * Inflates a named layout that shows the account id beside a lead code, with both filled in by
 * setInfo.
 */
package mobi.zendanix.integrate.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import smwl.account.AccountManager;
import smwl.util.ResourceUtil;

/**
 * 引继码图片（可保存）：账号 ID 与引继码，引继码登录两者都要。
 */
public class LeadCodePictureView extends LinearLayout {
    public LeadCodePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, ResourceUtil.getLayoutId(context, "sm_lead_code_picture_layout"), this);
    }

    /**
     * Only the lead code is passed in. The account id is read from AccountManager when this is
     * called, so call it once that id is available.
     */
    public void setInfo(String leadCode) {
        Context context = getContext();
        ((TextView) findViewById(ResourceUtil.getId(context, "tv_n_account")))
                .setText(AccountManager.getInstance().getAccountId(context));
        ((TextView) findViewById(ResourceUtil.getId(context, "tv_lead_code_info2"))).setText(leadCode);
    }
}
