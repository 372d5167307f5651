/*
 * Lets a user change the game-account password by typing the old password, a new one and the new
 * one again. Each field has an eye icon whose tap flips that field between masked and visible
 * text, tracked by a 0/1 state per field. The submit tap checks the three fields locally and, if
 * they pass, hands the old and new passwords together with this dialog to PasswordUpdater. Icons
 * and styles come from ConfigViewBinder keys; when a toggle's binding fails, built-in drawables
 * are used instead.
 */
package smwl.dialog;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import mobi.zendanix.integrate.common.ui.BaseDialog;

import smwl.config.ConfigViewBinder;
import smwl.request.PasswordUpdater;
import smwl.util.DialogNavigator;
import smwl.util.ResourceUtil;

/**
 * 更新游戏账号密码
 */
public class ModifyPasswordDialog extends BaseDialog {

    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    /**
     * Each eye icon pairs with one field and one state: oldEye with oldPwdEdit, newEye with
     * newPwdEdit, and againEye with confirmPwdEdit.
     */
    private ImageView oldEye;
    private ImageView newEye;
    private ImageView againEye;
    /*0-close 1-open*/
    private int oldEyeState= 0;
    private int newEyeState = 0;
    private int againEyeState = 0;

    public ModifyPasswordDialog(Context context) {
        super(context);
    }


    @Override
    protected String getLayoutName() {
        return "sm_modify_pwd_layout";
    }


    @Override
    protected void onViewClick(View v) {
        // A tap on an eye icon goes to that field's toggle, and a tap on the submit button goes to
        // submitPassword; other ids are ignored.
        int viewId = v.getId();
        if(viewId == getViewId("btn_sign_login_member")){
            //修改密码操作
            submitPassword();
        }else if(viewId == getViewId("iv_old")){
            toggleOldVisibility();
        }else if(viewId == getViewId("iv_new")){
            toggleNewVisibility();
        }else if(viewId == getViewId("iv_again")){
            toggleAgainVisibility();
        }
    }

    /**
     * 切换密码显示模式
     *
     */
    private void toggleOldVisibility() {
        // State 0 (masked) switches to visible, and state 1 switches back. When
        // ConfigViewBinder.bind returns false, the built-in show or hide drawable is set instead.
        // A state value other than 0 or 1 changes nothing.
        if(oldEyeState== 0){
            //如果密码是隐藏在模式
            if(!ConfigViewBinder.bind(context,oldEye,"default_conf.page.icon_edit_text_eye_open")){
                oldEye.setImageResource(getDrawableId("sm_ic_pwd_show"));
            }
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            oldEyeState = 1;
        }else if(oldEyeState==1){
            if(!ConfigViewBinder.bind(context,oldEye,"default_conf.page.icon_edit_text_eye_close")){
                oldEye.setImageResource(getDrawableId("sm_ic_pwd_hide"));
            }
            oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            oldEyeState = 0;
        }
    }

    /**
     * 切换密码显示模式
     *
     */
    private void toggleNewVisibility() {
        // Same two-state flip as toggleOldVisibility, applied to the new-password field.
        if(newEyeState== 0){
            //如果密码是隐藏在模式
            if(!ConfigViewBinder.bind(context,newEye,"default_conf.page.icon_edit_text_eye_open")){
                newEye.setImageResource(getDrawableId("sm_ic_pwd_show"));
            }
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            newEyeState = 1;
        }else if(newEyeState==1){
            if(!ConfigViewBinder.bind(context,newEye,"default_conf.page.icon_edit_text_eye_close")){
                newEye.setImageResource(getDrawableId("sm_ic_pwd_hide"));
            }
            newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            newEyeState = 0;
        }
    }

    /**
     * 切换密码显示模式
     *
     */
    private void toggleAgainVisibility() {
        // Same two-state flip, applied to the confirmation field.
        if(againEyeState== 0){
            //如果密码是隐藏在模式
            if(!ConfigViewBinder.bind(context,againEye,"default_conf.page.icon_edit_text_eye_open")){
                againEye.setImageResource(getDrawableId("sm_ic_pwd_show"));
            }
            confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            againEyeState = 1;
        }else if(againEyeState==1){
            if(!ConfigViewBinder.bind(context,againEye,"default_conf.page.icon_edit_text_eye_close")){
                againEye.setImageResource(getDrawableId("sm_ic_pwd_hide"));
            }
            confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            againEyeState = 0;
        }
    }

    /**
     * 判断提交按钮
     *
     */
    private void submitPassword() {
        // The checks run in order and stop at the first failure: old password empty, new password
        // empty, then confirmation not equal to the new password. An empty confirmation with a
        // non-empty new password fails the last check. Only exact empty strings count as empty, so
        // spaces pass.
        if(oldPwdEdit.getEditableText().toString().equals("")) {
            showTips(ResourceUtil.getString(activity, "old_password_unable_blank"));
        }else if(newPwdEdit.getEditableText().toString().equals("")){
            showTips(ResourceUtil.getString(activity, "new_password_unable_blank"));
        }else if(!confirmPwdEdit.getEditableText().toString().equals(newPwdEdit.getEditableText().toString())){
            showTips(ResourceUtil.getString(activity, "forget_password_inconsistent"));
        }else{
            // Nothing in this class closes the dialog after submit; this dialog instance is passed
            // along with the two passwords.
            PasswordUpdater.getInstance().update(activity,ModifyPasswordDialog.this,oldPwdEdit.getEditableText().toString(),newPwdEdit.getEditableText().toString());
        }
    }


    @Override
    protected void onCloseClick() {
        dismiss();
    }

    @Override
    protected void onBackClick() {
        dismiss();
        // navigateBack runs after the dismiss.
        DialogNavigator.navigateBack(activity);
    }

    @Override
    protected void initViews() {
        //设置标题
        setTitleText(getStringByName("flow_password_update_title"));
        oldPwdEdit = (EditText) findViewByName("ed_old_login_member");
        // All three fields start masked, matching eye states of 0.
        oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        oldEye = (ImageView) findViewByName("iv_old");
        newPwdEdit = (EditText) findViewByName("ed_pwd_login_member");
        newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newEye = (ImageView) findViewByName("iv_new");
        confirmPwdEdit = (EditText) findViewByName("ed_again_login_member");
        confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
        againEye = (ImageView) findViewByName("iv_again");
        Button btnSubmit = (Button) findViewByName("btn_sign_login_member");
        btnSubmit.setOnClickListener(this);
        oldEye.setOnClickListener(this);
        newEye.setOnClickListener(this);
        againEye.setOnClickListener(this);

        ImageView ivOldPwd = (ImageView) findViewByName("iv_old_pwd");
        ImageView ivNewPwd = (ImageView) findViewByName("iv_new_pwd");
        ImageView ivAgainPwd = (ImageView) findViewByName("iv_new_pwd2");
        // rootView takes the page-level style key, while the other binds use shared default keys.
        ConfigViewBinder.bind(context,rootView,"page_update_password");
        ConfigViewBinder.bind(context,oldPwdEdit,"default_conf.page.edit_text");
        ConfigViewBinder.bind(context,newPwdEdit,"default_conf.page.edit_text");
        ConfigViewBinder.bind(context,confirmPwdEdit,"default_conf.page.edit_text");
        ConfigViewBinder.bind(context,ivOldPwd,"default_conf.page.icon_edit_text_password");
        ConfigViewBinder.bind(context,ivNewPwd,"default_conf.page.icon_edit_text_password");
        ConfigViewBinder.bind(context,ivAgainPwd,"default_conf.page.icon_edit_text_password");
        // Eye icons start in the closed look to match state 0. Unlike the toggles, there is no
        // built-in fallback if bind fails.
        ConfigViewBinder.bind(context,oldEye,"default_conf.page.icon_edit_text_eye_close");
        ConfigViewBinder.bind(context,newEye,"default_conf.page.icon_edit_text_eye_close");
        ConfigViewBinder.bind(context,againEye,"default_conf.page.icon_edit_text_eye_close");
        ConfigViewBinder.bind(context,btnSubmit,"default_conf.page.bottom_button");

    }
}
