// Stand-in for Credential Manager (not the real library): asks each option of a request for a
// credential and answers on the caller's executor; clearing state always succeeds.
package androidx.credentials;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import java.util.concurrent.Executor;

public class CredentialManager {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {}
        public CredentialManager create(Context context) { return new CredentialManager(); }
    }

    private CredentialManager() {}

    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal cancellationSignal,
                                   Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        executor.execute(() -> {
            GetCredentialException error = new GetCredentialException("NO_CREDENTIAL", "no credential option");
            for (CredentialOption option : request.getCredentialOptions()) {
                try {
                    callback.onResult(new GetCredentialResponse(option.provideCredential(context)));
                    return;
                } catch (GetCredentialException e) {
                    error = e;
                }
            }
            callback.onError(error);
        });
    }

    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal cancellationSignal,
                                          Executor executor,
                                          CredentialManagerCallback<Void, ClearCredentialException> callback) {
        // This stub ignores the request and always reports success; the library asks credential
        // providers to clear state and can report a ClearCredentialException.
        executor.execute(() -> callback.onResult(null));
    }
}
