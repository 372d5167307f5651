// Stand-in for the Sign in with Google option (not the real library): signs in the one local
// Google test user with a fresh ID token, or refuses when the server client id is empty.
package com.google.android.libraries.identity.googleid;

import android.content.Context;
import android.text.TextUtils;

import androidx.credentials.Credential;
import androidx.credentials.CredentialOption;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.UUID;

public class GetSignInWithGoogleOption extends CredentialOption {
    private final String serverClientId;

    private GetSignInWithGoogleOption(String serverClientId) { this.serverClientId = serverClientId; }

    @Override
    protected Credential provideCredential(Context context) throws GetCredentialException {
        if (TextUtils.isEmpty(serverClientId)) {
            throw new GetCredentialException("CONFIGURATION_ERROR", "server client id is empty");
        }
        return new GoogleIdTokenCredential("google-test-user", "google-id-token-" + UUID.randomUUID(),
                "Google Test User");
    }

    public static class Builder {
        private final String serverClientId;

        public Builder(String serverClientId) { this.serverClientId = serverClientId; }
        public GetSignInWithGoogleOption build() { return new GetSignInWithGoogleOption(serverClientId); }
    }
}
