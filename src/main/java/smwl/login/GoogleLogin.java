/*
 * Adds Google sign-in to the shared LoginChannel flow using the AndroidX Credential Manager. init
 * builds one GetCredentialRequest with a sign-in-with-Google option for the server client id, plus
 * a credential manager and a single-thread executor, and doLogin sends that request. Only a Google
 * ID token credential is accepted. Its id and ID token then go, by loginType, to startLogin
 * (through a LoginSession) or to the bind services. createParams turns the session into an
 * OtherLoginApi request, and onResponse stores the returned account. logOut clears the credential
 * state.
 */
package smwl.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mobi.zendanix.integrate.httputil.api.Api;
import mobi.zendanix.integrate.login.api.OtherLoginApi;

import smwl.log.Logger;
import smwl.account.AccountManager;
import smwl.account.ChannelLoginManager;
import smwl.session.LoginSession;
import smwl.channel.LoginChannel;
import smwl.util.BindSuccessHandler;
import smwl.bind.EmailBindService;
import smwl.bind.OtherBindService;
import smwl.request.BindRequestFactory;

public class GoogleLogin extends LoginChannel
{

    /**
     * The server client id is kept from the constructor, and init uses it to build the sign-in
     * option.
     */
    private String serverClientId;
    private CredentialManager credentialManager;
    /**
     * Built once in init and reused by every doLogin call.
     */
    private GetCredentialRequest request;
    /**
     * Callbacks from the credential manager run on this one thread, not on the main thread, so
     * bind and startLogin calls in doLogin run there too.
     */
    private ExecutorService executor;


    /**
     * Google登录
     * 
     * @param serverClientId
     *            google application id
     */
    public GoogleLogin( Activity activity , String serverClientId , int loginType )
    {
        super( activity , loginType );
        // Nothing else is set up here. credentialManager, request and executor stay null until
        // init runs.
        this.serverClientId = serverClientId;
    }


    /**
     * Starts clearing the stored credential state and returns at once. The outcome is only logged,
     * and no caller is told. It needs init to have set credentialManager and executor.
     */
    private void clearCredentials()
    {
        ClearCredentialStateRequest clearCredentialStateRequest = new ClearCredentialStateRequest();
        // With a null cancellation signal, the clear cannot be cancelled.
        this.credentialManager.clearCredentialStateAsync(
                /* request = */clearCredentialStateRequest,
                /* cancellationSignal = */null,
                /* executor = */this.executor,
                new CredentialManagerCallback<Void, ClearCredentialException>()
                {

                    @Override
                    public void onResult( Void result )
                    {
                        Logger.info( " " , "Google logout." );
                    }


                    @Override
                    public void onError( @NonNull ClearCredentialException exception )
                    {
                        Logger.info( "【 Exception!!! 】" , "Google logout error: " + exception.getType() , exception );
                    }
                } );
    }


    @Override
    protected void onResponse( Object response )
    {
        OtherLoginApi.Results results = (OtherLoginApi.Results) response;
        handleResults( results );
    }


    protected void handleResults( OtherLoginApi.Results results )
    {
        if ( results.data != null )
        {
            AccountManager.getInstance().saveAccount( this.hostActivity , results.data );

            // The bind reminder flag comes from the same response data that was just saved.
            BindSuccessHandler.getInstance().handle( this.hostActivity , results.data.bindRemindPopup );
        }
    }


    @Override
    public boolean onActivityResult( Activity activity , int requestCode , int resultCode , Intent data )
    {
        // Credential Manager does not return results through onActivityResult, so this always
        // returns false and does nothing.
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
        // 非普通登录（loginType != 1）时先清除凭据状态
        if ( this.loginType != 1 )
        {
            // The clear is started here but not awaited. The credential request below is sent
            // immediately afterward.
            this.clearCredentials();
        }
        Logger.info( " " , "Google doLogin()" );
        // The host activity is passed so the account picker can be shown over it. The result
        // arrives on the executor thread.
        this.credentialManager.getCredentialAsync( this.hostActivity , this.request , null , this.executor , new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>()
        {

            @Override
            public void onResult( @NonNull GetCredentialResponse result )
            {
                Credential credential = result.getCredential();

                // A credential counts only if it is a CustomCredential of the Google ID token
                // type. Any other credential, or another custom type, fails with -1010.
                if ( credential instanceof CustomCredential )
                {
                    CustomCredential customCredential = (CustomCredential) credential;
                    if ( customCredential.getType().equals( GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL ) )
                    {
                        // Parses the credential's data bundle. The credential id then serves as
                        // the user id, and the ID token serves as the token.
                        GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom( customCredential.getData() );
                        String userId = googleIdTokenCredential.getId();
                        String idToken = googleIdTokenCredential.getIdToken();

                        Logger.info( " " , "New Google login. userId = " + userId + ", displayName = " + googleIdTokenCredential.getDisplayName() );

                        // loginType: 1 登录，2 绑定，3 解绑，4 其他绑定
                        if ( GoogleLogin.this.loginType == 1 )
                        {
                            // The user id and ID token stored here are what createParams later
                            // copies into openId and token.
                            GoogleLogin.this.loginSession = new LoginSession( 3 , userId , idToken , "" );
                            GoogleLogin.this.startLogin();
                        }
                        else if ( GoogleLogin.this.loginType == 2 )
                        {
                            // Bind and unbind send the same request and differ only in the service
                            // method. Type 4 passes the raw values to OtherBindService instead.
                            EmailBindService.getInstance().bind( GoogleLogin.this.hostActivity ,
                                    BindRequestFactory.create( 3 , userId , idToken ) );
                        }
                        else if ( GoogleLogin.this.loginType == 3 )
                        {
                            EmailBindService.getInstance().unbind( GoogleLogin.this.hostActivity ,
                                    BindRequestFactory.create( 3 , userId , idToken ) );
                        }
                        else if ( GoogleLogin.this.loginType == 4 )
                        {
                            OtherBindService.getInstance().bind( GoogleLogin.this.hostActivity , 3 , userId , idToken );
                        }
                    }
                    else
                    {
                        Logger.error( "not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" );
                        if ( GoogleLogin.this.loginCallback != null )
                            GoogleLogin.this.loginCallback.loginFail( -1010 , "not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" );
                    }
                }
                else
                {
                    Logger.error( "Unexpected type of credential" );
                    if ( GoogleLogin.this.loginCallback != null )
                        GoogleLogin.this.loginCallback.loginFail( -1010 , "Unexpected type of credential" );
                }
            }


            @Override
            public void onError( @NonNull GetCredentialException exception )
            {
                // Errors from the credential manager, including a user cancelling the picker, are
                // reported as -1011 with the exception message, whatever the loginType.
                Logger.info( "【 Exception!!! 】" , "Google getCredentialAsync error! type = " + exception.getType() , exception );
                if ( GoogleLogin.this.loginCallback != null )
                    GoogleLogin.this.loginCallback.loginFail( -1011 , exception.getMessage() );
            }
        } );
    }


    @Override
    protected void logOut()
    {
        // Logging out only clears the credential state. The saved account is left as it is.
        this.clearCredentials();
    }


    @Override
    protected void init()
    {
        // The option is tied to the server client id, so the ID token returned is issued for that
        // client.
        GetSignInWithGoogleOption signInWithGoogleOption = new GetSignInWithGoogleOption
                .Builder( this.serverClientId )
                .build();

        this.request = new GetCredentialRequest.Builder()
                .addCredentialOption( signInWithGoogleOption )
                .build();

        // The application context is used so the credential manager does not keep the activity
        // alive.
        this.credentialManager = CredentialManager.Companion.create( this.hostActivity.getApplicationContext() );
        this.executor = Executors.newSingleThreadExecutor();
    }


    @Override
    protected OtherLoginApi.Params createParams()
    {
        OtherLoginApi.Params params = new OtherLoginApi.Params();

        params.gameServerId = ChannelLoginManager.getInstance().getServerId();

        // loginSession must already be set, which only happens on the type 1 path in doLogin.
        params.token = this.loginSession.token;
        params.openId = this.loginSession.openId;

        // No server id check is made. If getServerId returns nothing, that value is still sent as
        // it is.
        params.channelLabel = "google";

        return params;
    }

}
