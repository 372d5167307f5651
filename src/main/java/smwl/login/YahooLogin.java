/*
 * Adds Yahoo sign-in to the shared LoginChannel flow through the YahooLoginManager singleton. init
 * sets the manager up with the host activity. doLogin starts a login whose callback either reports
 * an error by loginType or dispatches the user id and token to startLogin (through a LoginSession)
 * or to the bind services. createParams builds an RhLoginApi request from the session, and
 * onResponse saves the returned account.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import smwl.util.ResourceUtil;
import smwl.util.ToastManager;
import smwl.util.BindSuccessHandler;
import smwl.util.LoginErrorReporter;
import smwl.log.Logger;
import smwl.account.AccountManager;
import smwl.account.ChannelLoginManager;
import smwl.session.LoginSession;
import smwl.channel.LoginChannel;
import smwl.yahoo.YahooLoginManager;
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.request.BindRequestFactory;

public class YahooLogin extends LoginChannel
{

    /**
     * Yahoo 登录
     */
    public YahooLogin( Activity activity , int loginType )
    {
        super( activity , loginType );
    }


    @Override
    protected void onResponse( Object response )
    {
        RhLoginApi.Results results = (RhLoginApi.Results) response;
        handleResults( results );
    }


    protected void handleResults( RhLoginApi.Results results )
    {
        // results.data is read by both calls, so the response must include data.
        AccountManager.getInstance().saveAccount( this.hostActivity , results.data );

        BindSuccessHandler.getInstance().handle( this.hostActivity , results.data.bindRemindPopup );
    }


    @Override
    public boolean onActivityResult( Activity activity , int requestCode , int resultCode , Intent data )
    {
        // Only logs. The activity result is not forwarded anywhere, and false is returned.
        Logger.info( "Yahoo Login handleActivityResult() requestCode = " + requestCode + ", resultCode = " + resultCode );
        return false;
    }


    @Override
    protected Api createApi()
    {
        return new RhLoginApi();
    }


    @Override
    protected void doLogin()
    {
        Logger.info( " " , "Yahoo doLogin()" );
        // A new callback is passed on each doLogin call and captures this instance.
        YahooLoginManager.getInstance().login( this.hostActivity , new YahooLoginManager.Callback()
        {

            @Override
            public void onLoginError( String errorMsg )
            {
                // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
                if ( YahooLogin.this.loginType == 1 )
                {
                    /* Yahoo 登录出错 */
                    if ( YahooLogin.this.loginCallback != null )
                        YahooLogin.this.loginCallback.loginFail( -1011 , "[Yahoo] Login Error: " + errorMsg );
                }
                else if ( YahooLogin.this.loginType == 2 )
                {
                    /* 绑定失败提示 */
                    ToastManager.getInstance().show( YahooLogin.this.hostActivity , ResourceUtil.getString( YahooLogin.this.hostActivity , "bind_fail" ) );
                }
                else if ( YahooLogin.this.loginType == 3 )
                {
                    /* 解绑失败提示 */
                    ToastManager.getInstance().show( YahooLogin.this.hostActivity , ResourceUtil.getString( YahooLogin.this.hostActivity , "unbind_fail" ) );
                }

                // 登入取消，不处理
                if ( YahooLogin.this.resultCode == Activity.RESULT_OK )
                {
                    LoginErrorReporter.getInstance().report( YahooLogin.this.hostActivity , "yahoo" , errorMsg );
                }
            }


            @Override
            public void onLoginSuccess( String userId , String token )
            {
                if ( YahooLogin.this.loginType == 1 )
                {
                    Logger.warn( "Yahoo Login 星云验证: UserId = " + userId );
                    // The user id and token stored here are what createParams later copies into
                    // openId and token.
                    YahooLogin.this.loginSession = new LoginSession( 10 , userId , token , "" );
                    YahooLogin.this.startLogin();
                }
                else if ( YahooLogin.this.loginType == 2 )
                {
                    // Bind and unbind use the same request. Type 4 passes the raw values to
                    // OtherBindService.
                    EmailBindService.getInstance().bind( YahooLogin.this.hostActivity ,
                            BindRequestFactory.create( 10 , userId , token ) );
                }
                else if ( YahooLogin.this.loginType == 3 )
                {
                    EmailBindService.getInstance().unbind( YahooLogin.this.hostActivity ,
                            BindRequestFactory.create( 10 , userId , token ) );
                }
                else if ( YahooLogin.this.loginType == 4 )
                {
                    OtherBindService.getInstance().bind( YahooLogin.this.hostActivity , 10 , userId , token );
                }
            }
        } );
    }


    /**
     * Nothing is cleared on logout. The Yahoo session stays in YahooLoginManager.
     */
    @Override
    protected void logOut()
    {}


    @Override
    protected void init()
    {
        // Must run before doLogin, since doLogin uses the same singleton.
        YahooLoginManager.getInstance().init( this.hostActivity );
    }


    @Override
    protected RhLoginApi.Params createParams()
    {
        RhLoginApi.Params params = new RhLoginApi.Params();

        params.gameServerId = ChannelLoginManager.getInstance().getServerId();

        // loginSession must be set beforehand, which only happens after a type 1 success.
        params.openId = this.loginSession.openId;
        params.token = this.loginSession.token;

        // The channel id, label and API version are fixed values for every Yahoo request.
        params.channelId = "37";
        params.channelLabel = "yahoo";

        params.apiVersion = "1";

        return params;
    }

}
