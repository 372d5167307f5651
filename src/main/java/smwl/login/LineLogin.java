/*
 * Connects LINE login to the shared LoginChannel flow. init builds a LineApiClient and a
 * LoginButton that is never shown, with a LoginDelegate and a listener. doLogin reuses a cached
 * access token when one is valid, and otherwise clicks the button to start the SDK login. That
 * result comes back through onActivityResult to the delegate, then to the listener. Either way,
 * the token and the configured channel id are dispatched by loginType to startLogin (through a
 * LoginSession) or to the bind services. createParams builds an RhLoginApi request from the
 * session, and onResponse saves the account.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.LoginDelegate;
import com.linecorp.linesdk.LoginListener;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClient;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.linecorp.linesdk.widget.LoginButton;

import java.util.Arrays;

import mobi.zendanix.integrate.game.Conf;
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
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.request.BindRequestFactory;

public class LineLogin extends LoginChannel
{

    /**
     * Used for the cached-token check in doLogin and for logout.
     */
    private LineApiClient     lineApiClient;
    /**
     * The button is created in code and never added to a layout. It serves only to start the SDK
     * login from doLogin.
     */
    private LoginButton       loginButton;
    /**
     * Shared by the button and onActivityResult. The activity result has to be forwarded to this
     * delegate for the listener to fire.
     */
    private LoginDelegate     loginDelegate;


    /**
     * Line 登录
     */
    public LineLogin( Activity activity , int loginType )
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
        // Both calls read results.data, so the response must carry data.
        AccountManager.getInstance().saveAccount( this.hostActivity , results.data );

        BindSuccessHandler.getInstance().handle( this.hostActivity , results.data.bindRemindPopup );
    }


    @Override
    public boolean onActivityResult( Activity activity , int requestCode , int resultCode , Intent data )
    {
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent( data );

        // 记录 resultCode，用于失败上报
        if ( this.loginDelegate != null )
        {
            // The code is stored before the delegate runs, so a failure callback fired from it
            // sees the code of this result.
            this.resultCode = resultCode;
            this.loginDelegate.onActivityResult( requestCode , resultCode , data );
        }

        // Always returns false, even after the delegate has handled the result.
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
        Logger.info( " " , "Line doLogin()" );
        // Has a valid access token, use it directly
        if ( this.lineApiClient.getCurrentAccessToken() != null && this.lineApiClient.getCurrentAccessToken().isSuccess() )
        {
            String accessToken = this.lineApiClient.getCurrentAccessToken().getResponseData().getTokenString();
            // openId is the configured Conf.lineChannelId, not a per-user id. The same holds in
            // onLoginSuccess.
            String openId = Conf.lineChannelId;
            // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
            if ( this.loginType == 1 )
            {
                // The session uses value 5, while the bind paths use 7.
                this.loginSession = new LoginSession( 5 , openId , accessToken , "" );
                this.startLogin();
            }
            else if ( this.loginType == 2 )
            {
                EmailBindService.getInstance().bind( this.hostActivity , BindRequestFactory.create( 7 , openId , accessToken ) );
            }
            else if ( this.loginType == 3 )
            {
                EmailBindService.getInstance().unbind( this.hostActivity , BindRequestFactory.create( 7 , openId , accessToken ) );
            }
            else if ( this.loginType == 4 )
            {
                OtherBindService.getInstance().bind( this.hostActivity , 7 , openId , accessToken );
            }
        }
        // Otherwise trigger the LoginButton login flow
        else
        {
            // Clicking the detached button starts the LINE login. Its outcome is delivered to the
            // listener set in init.
            this.loginButton.performClick();
        }
    }


    @Override
    protected void logOut()
    {
        // Guarded because logOut can run before init has built the client.
        if ( this.lineApiClient != null )
        {
            this.lineApiClient.logout();
        }
    }


    @Override
    protected void init()
    {
        // 1) Set up the LineApiClient.
        this.lineApiClient = new LineApiClientBuilder( this.hostActivity.getApplicationContext() , Conf.lineChannelId ).build();
        // 2) Set up the LoginButton.
        this.loginButton = new LoginButton( this.hostActivity );
        // The channel id comes from Conf, the same source used as openId after login.
        this.loginButton.setChannelId( Conf.lineChannelId );

        // Enable login via the LINE app and request the profile scope
        this.loginButton.enableLineAppAuthentication( true );
        // Only the profile scope is requested.
        this.loginButton.setAuthenticationParams( new LineAuthenticationParams.Builder().scopes( Arrays.asList( Scope.PROFILE ) ).build() );
        this.loginDelegate = LoginDelegate.Factory.create();
        // The delegate must be attached here, or onActivityResult would have nothing to forward
        // the result to.
        this.loginButton.setLoginDelegate( this.loginDelegate );

        this.loginButton.addLoginListener( new LoginListener()
        {

            @Override
            public void onLoginFailure( LineLoginResult result )
            {
                // getClass() here names the anonymous listener class, not LineLogin.
                Logger.info( "【 Callback 】" , getClass().getName() + ".onLoginFailure() LineLoginResult = " + result );
                if ( result != null )
                {
                    // The message joins the response code and the error message. For example, a
                    // code and the text "cancel" would give "code/cancel".
                    String errorMsg = "" + result.getResponseCode() + "/" + result.getErrorData().getMessage();
                    if ( LineLogin.this.loginType == 1 )
                    {
                        // LINE 登录出错
                        if ( LineLogin.this.loginCallback != null )
                            LineLogin.this.loginCallback.loginFail( -1011 , "[Line] Login Error: " + errorMsg );
                    }
                    else if ( LineLogin.this.loginType == 2 )
                    {
                        /* 绑定失败提示 */
                        ToastManager.getInstance().show( LineLogin.this.hostActivity , ResourceUtil.getString( LineLogin.this.hostActivity , "bind_fail" ) );
                    }
                    else if ( LineLogin.this.loginType == 3 )
                    {
                        /* 解绑失败提示 */
                        ToastManager.getInstance().show( LineLogin.this.hostActivity , ResourceUtil.getString( LineLogin.this.hostActivity , "unbind_fail" ) );
                    }

                    // 登入取消，不处理
                    if ( result.getErrorData() != null
                            && LineLogin.this.resultCode == Activity.RESULT_OK )
                    {
                        LoginErrorReporter.getInstance().report( LineLogin.this.hostActivity , "line" , result.getErrorData().getMessage() );
                    }
                }
            }


            @Override
            public void onLoginSuccess( LineLoginResult result )
            {
                // The token is taken from the credential returned by this login, not from the
                // cached client token that doLogin checks.
                String accessToken = result.getLineCredential().getAccessToken().getTokenString();
                String openId = Conf.lineChannelId;
                Logger.info( "【 Callback 】" , getClass().getName() + ".onLoginSuccess()" );
                if ( LineLogin.this.loginType == 1 )
                {
                    LineLogin.this.loginSession = new LoginSession( 5 , openId , accessToken , "" );
                    // startLogin is reached only for type 1 and only after the session is set
                    // here.
                    LineLogin.this.startLogin();
                }
                else if ( LineLogin.this.loginType == 2 )
                {
                    EmailBindService.getInstance().bind( LineLogin.this.hostActivity , BindRequestFactory.create( 7 , openId , accessToken ) );
                }
                else if ( LineLogin.this.loginType == 3 )
                {
                    EmailBindService.getInstance().unbind( LineLogin.this.hostActivity , BindRequestFactory.create( 7 , openId , accessToken ) );
                }
                else if ( LineLogin.this.loginType == 4 )
                {
                    OtherBindService.getInstance().bind( LineLogin.this.hostActivity , 7 , openId , accessToken );
                }
            }
        } );
    }


    @Override
    protected RhLoginApi.Params createParams()
    {
        RhLoginApi.Params params = new RhLoginApi.Params();

        params.gameServerId = ChannelLoginManager.getInstance().getServerId();

        // loginSession must be set beforehand, which happens only on the type 1 paths in doLogin
        // and onLoginSuccess.
        params.openId = this.loginSession.openId;
        params.token = this.loginSession.token;
        // The channel id and API version are fixed strings sent with every LINE request.
        params.channelId = "30";
        params.channelLabel = "line";
        params.apiVersion = "1";

        return params;
    }

}
