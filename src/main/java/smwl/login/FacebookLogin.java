/*
 * Connects Facebook sign-in to the shared LoginChannel flow. The constructor registers with
 * EventBus, and init builds a FacebookLoginManager whose listener sends every token change to
 * onTokenChanged and every SDK error to onLoginError. A valid token is used according to
 * loginType: 1 stores a LoginSession and calls startLogin, 2 and 3 bind or unbind through
 * EmailBindService, and 4 goes to OtherBindService. createParams later copies that session into an
 * OtherLoginApi request, and onResponse saves the returned account. DialogEvents on the main
 * thread pause, resume or tear down token tracking.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.OtherLoginApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.util.LoginStateCleaner;
import smwl.util.ResourceUtil;
import smwl.util.ToastManager;
import smwl.util.BindSuccessHandler;
import smwl.log.Logger;
import smwl.account.AccountManager;
import smwl.account.ChannelLoginManager;
import smwl.session.LoginSession;
import smwl.channel.LoginChannel;
import smwl.facebook.FacebookLoginListener;
import smwl.facebook.FacebookLoginManager;
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.request.BindRequestFactory;
import smwl.event.DialogEvent;

public class FacebookLogin extends LoginChannel
{

    /**
     * Created in init. pauseLogin and resumeLogin check it for null, but doLogin and
     * onActivityResult dereference it directly, so init must run before either of them.
     */
    private FacebookLoginManager loginManager;

    /** 上次 Facebook 令牌校验是否失败 */
    private boolean loginFailed;


    public FacebookLogin( Activity activity , int loginType )
    {
        // The isRegistered guard matters because EventBus throws if the same subscriber is
        // registered twice.
        super( activity , loginType );

        if ( ! EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().register( this );
        }
    }


    /**
     * Stored login state is cleared on every change, even when the new token is null or invalid. A
     * valid token is then dispatched by loginType, and any other token is reported as failure
     * -1010. In both the valid and invalid paths loginFailed is updated: it is reset only for a
     * successful login, and set whenever the token is rejected, so the next doLogin calls
     * logInAgain. A valid token with a loginType outside 1 to 4 does nothing.
     */
    private void onTokenChanged( Activity activity , AccessToken oldAccessToken , AccessToken newAccessToken )
    {
        LoginStateCleaner.clear( activity );
        // 用户更换帐号的事件放入此处进行处理
        if ( newAccessToken != null )
        {
            Logger.info( " " , "Facebook Login ApplicationId:" + newAccessToken.getApplicationId() );
            Logger.info( " " , "Facebook Login Token: ***" );
            Logger.info( " " , "Facebook Login UserId:" + newAccessToken.getUserId() );
            Logger.info( " " , "Facebook Login Permissions:" + newAccessToken.getPermissions() );
            Logger.info( " " , "Facebook Login DeclinedPermissions:" + newAccessToken.getDeclinedPermissions() );
        }

        // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
        if ( newAccessToken != null && FacebookLoginManager.isTokenValid( newAccessToken ) )
        {
            // Only the login branch clears loginFailed. A successful bind or unbind leaves it as
            // it was.
            if ( this.loginType == 1 )
            {
                this.loginFailed = false;
                Logger.info( " " , "Facebook Login 星云验证: UserId = " + newAccessToken.getUserId() );
                // The user id and token stored here are what createParams later copies into openId
                // and token.
                loginSession = new LoginSession( 2 , newAccessToken.getUserId() , newAccessToken.getToken() , "" );
                this.startLogin();
            }
            else if ( this.loginType == 2 )
            {
                // Bind and unbind build the same request from the user id and token. Only the
                // service method that receives it differs.
                EmailBindService.getInstance().bind( activity , BindRequestFactory.create( 2 , newAccessToken.getUserId() , newAccessToken.getToken() ) );
            }
            else if ( this.loginType == 3 )
            {
                EmailBindService.getInstance().unbind( activity , BindRequestFactory.create( 2 , newAccessToken.getUserId() , newAccessToken.getToken() ) );
            }
            else if ( this.loginType == 4 )
            {
                // Type 4 passes the raw values to OtherBindService and does not build a
                // BindRequestFactory request.
                OtherBindService.getInstance().bind( activity , 2 , newAccessToken.getUserId() , newAccessToken.getToken() );
            }
        }
        else
        {
            Logger.info( " " , "Facebook token is invalid!" );
            // The callback is optional, but loginFailed is set below whether or not a failure was
            // reported.
            if ( loginCallback != null )
            {
                /* Facebook 登录出错 */
                loginCallback.loginFail( -1010 , "[Facebook] Login Error: " + ResourceUtil.getString( activity , "login_failed" ) );
            }

            this.loginFailed = true;
        }
    }


    /**
     * Stops tracking and drops the EventBus subscription, so after a fb_destroy event no later
     * pause or resume event reaches this instance.
     */
    private void destroyLogin()
    {
        EventBus.getDefault().unregister( this );
        if ( this.loginManager != null )
            this.loginManager.stopTracking();
    }


    /**
     * Signs out through the Facebook SDK's own LoginManager singleton, which is separate from the
     * loginManager field.
     */
    private void logOutFacebook()
    {
        Logger.info( " " , "Facebook Logout" );
        LoginManager.getInstance().logOut();
    }


    /**
     * pauseLogin and resumeLogin are driven by fb_pause and fb_resume events. They only stop or
     * start token tracking and leave the session alone.
     */
    private void pauseLogin()
    {
        if ( this.loginManager != null )
        {
            this.loginManager.stopTracking();
        }
        else
        {
            Logger.error( "pauseMethod() facebookLogin is null" );
        }
    }


    private void resumeLogin()
    {
        if ( this.loginManager != null )
        {
            this.loginManager.startTracking();
        }
        else
        {
            Logger.error( "resumeMethod() facebookLogin is null" );
        }
    }


    @Override
    protected void onResponse( Object response )
    {
        // The cast expects the response type of the OtherLoginApi that createApi returns.
        OtherLoginApi.Results results = (OtherLoginApi.Results) response;
        handleResults( results );
    }


    protected void handleResults( OtherLoginApi.Results results )
    {
        // When data is null, no account is saved and no bind reminder is shown.
        if ( results.data != null )
        {
            AccountManager.getInstance().saveAccount( this.hostActivity , results.data );

            BindSuccessHandler.getInstance().handle( this.hostActivity , results.data.bindRemindPopup );
        }
    }


    @Override
    public boolean onActivityResult( Activity activity , int requestCode , int resultCode , Intent data )
    {
        Logger.info( "【 Callback 】" , "Facebook Login handleActivityResult() requestCode = " + requestCode + ", resultCode = " + resultCode );
        // The session is dropped before the result goes to the callback manager, so any later
        // login must build a new session in onTokenChanged.
        this.loginSession = null;
        this.loginManager.getCallbackManager().onActivityResult( requestCode , resultCode , data );
        // Always returns false, whatever the request code.
        return false;
    }


    @Override
    protected Api createApi()
    {
        return new OtherLoginApi();
    }


    @Override
    protected void doLogin()
    {
        Logger.info( " " , "Facebook doLogin()" );
        Logger.info( " " , "Facebook hasLoginFail = " + this.loginFailed );
        if ( this.loginFailed )
        {
            // After a rejected token, logInAgain is used in place of a plain logIn.
            this.loginManager.logInAgain();
        }
        else
        {
            this.loginManager.logIn();
        }
    }


    @Override
    protected void logOut()
    {
        logOutFacebook();
    }


    @Override
    protected void init()
    {
        this.loginManager = new FacebookLoginManager( this.hostActivity , new FacebookLoginListener()
        {

            @Override
            public void onLoginError( int code , String message )
            {
                Logger.info( "【 Callback 】" , "Facebook Login onLoginError(" + code + "/" + message + ")" );
                // Only types 1 to 3 give feedback. A type 4 error is logged and nothing else
                // happens.
                if ( FacebookLogin.this.loginType == 1 )
                {
                    if ( FacebookLogin.this.loginCallback != null )
                        /* Facebook 登录出错 */
                        FacebookLogin.this.loginCallback.loginFail( -1011 , "[Facebook] Login Error: " + code + "/" + message );
                }
                else if ( FacebookLogin.this.loginType == 2 )
                {
                    /* 绑定失败提示 */
                    ToastManager.getInstance().show( FacebookLogin.this.hostActivity , ResourceUtil.getString( FacebookLogin.this.hostActivity , "bind_fail" ) );
                }
                else if ( FacebookLogin.this.loginType == 3 )
                {
                    /* 解绑失败提示 */
                    ToastManager.getInstance().show( FacebookLogin.this.hostActivity , ResourceUtil.getString( FacebookLogin.this.hostActivity , "unbind_fail" ) );
                }
            }


            @Override
            public void onLoginStateChanged( AccessToken oldAccessToken , AccessToken newAccessToken )
            {
                Logger.info( "【 Callback 】" , "Facebook Login onLoginStateChanged(" + newAccessToken + ")" );
                FacebookLogin.this.onTokenChanged( FacebookLogin.this.hostActivity , oldAccessToken , newAccessToken );
            }
        } );
    }


    @Override
    protected OtherLoginApi.Params createParams()
    {
        OtherLoginApi.Params params = new OtherLoginApi.Params();

        // The server id is read when the request is built, not when the session was created.
        params.gameServerId = ChannelLoginManager.getInstance().getServerId();

        // loginSession must be non-null here, so this only works after a valid type 1 token has
        // set it in onTokenChanged.
        params.token = this.loginSession.token;
        params.openId = this.loginSession.openId;
        // inputId is always sent as the fixed string "0".
        params.inputId = "0";
        params.channelLabel = "facebook";

        return params;
    }


    /**
     * Runs on the main thread. A null event, or any action other than the three exact strings, is
     * ignored.
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( DialogEvent event )
    {
        if ( event != null )
        {
            if ( "fb_resume".equals( event.action ) )
            {
                this.resumeLogin();
            }
            else if ( "fb_pause".equals( event.action ) )
            {
                this.pauseLogin();
            }
            else if ( "fb_destroy".equals( event.action ) )
            {
                this.destroyLogin();
            }
        }
    }

}
