// Stand-in for Credential Manager's request option base (not the real library). In the stand-in
// each option is answered by its own provider: provideCredential signs in or throws.
package androidx.credentials;

import android.content.Context;

import androidx.credentials.exceptions.GetCredentialException;

public abstract class CredentialOption {
    protected abstract Credential provideCredential(Context context) throws GetCredentialException;
}
