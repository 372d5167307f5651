/*
 * Runs Twitter login by handing a URL to the game. doLogin adds a redirect URI to the configured
 * login URL and passes it to the game with GameMethod.invoke. The authorization result arrives as
 * a TwitterCallbackEvent on EventBus, since init has registered for it. onEvent keeps the event
 * data as code and dispatches it by loginType. createParams sends that code rather than an openId
 * and token.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import mobi.zendanix.integrate.game.Conf;
import mobi.zendanix.integrate.game.method.GameMethod;
import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.RhLoginApi;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import smwl.util.BindSuccessHandler;
import smwl.account.AccountManager;
import smwl.account.ChannelLoginManager;
import smwl.channel.LoginChannel;
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.request.BindRequestFactory;
import smwl.event.TwitterCallbackEvent;

public class TwitterLogin extends LoginChannel
{

    /**
     * Set only in onEvent, then read by createParams and the bind requests.
     */
    private String code;


    /**
     * Twitter登录
     */
    public TwitterLogin( Activity activity , int loginType )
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
        AccountManager.getInstance().saveAccount( this.hostActivity , results.data );

        BindSuccessHandler.getInstance().handle( this.hostActivity , results.data.bindRemindPopup );
    }


    @Override
    public boolean onActivityResult( Activity activity , int requestCode , int resultCode , Intent data )
    {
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
        String callbackUri = "twitter://" + Conf.packageName;
        String twitterUri = null;
        try
        {
            // The redirect is joined with "&", so Conf.twitterLoginUrl must already hold a query
            // string. The URI is URL-encoded so it stays a single parameter value.
            twitterUri = Conf.twitterLoginUrl + "&redirect_uri=" + URLEncoder.encode( callbackUri , "UTF-8" );
        } catch ( UnsupportedEncodingException e )
        {
            e.printStackTrace();
        }

        // 通知游戏打开相应链接
        GameMethod.getInstance().invoke( 102 , twitterUri );
    }


    @Override
    protected void logOut()
    {
        // Logging out only stops listening for the callback event. No Twitter session is revoked
        // here.
        if ( EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().unregister( this );
        }
    }


    @Override
    protected void init()
    {
        // Registration must come before the game opens the URL, or the callback event would be
        // missed.
        if ( !EventBus.getDefault().isRegistered( this ) )
        {
            EventBus.getDefault().register( this );
        }
    }


    @Override
    protected RhLoginApi.Params createParams()
    {
        RhLoginApi.Params params = new RhLoginApi.Params();

        params.gameServerId = ChannelLoginManager.getInstance().getServerId();

        params.channelId = "32";
        params.channelLabel = "twitter";

        // This request sends code with API version "2" and leaves openId and token unset.
        params.apiVersion = "2";

        params.code = this.code;

        return params;
    }


    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( TwitterCallbackEvent event )
    {
        // 一次性监听回调
        EventBus.getDefault().unregister( this );

        if ( event != null && "twitter_login_callback".equals( event.action ) )
        {
            this.code = event.data;
            // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
            if ( this.loginType == 1 )
            {
                this.startLogin();
            }
            else if ( this.loginType == 2 )
            {
                // The request has only the code in its third position, with null user id and extra
                // values.
                EmailBindService.getInstance().bind( this.hostActivity ,
                        BindRequestFactory.create( 8 , null , this.code , null ) );
            }
            else if ( this.loginType == 3 )
            {
                EmailBindService.getInstance().unbind( this.hostActivity ,
                        BindRequestFactory.create( 8 , null , this.code , null ) );
            }
            else if ( this.loginType == 4 )
            {
                OtherBindService.getInstance().bind( this.hostActivity , 8 , null , this.code , null );
            }
        }

    }

}
