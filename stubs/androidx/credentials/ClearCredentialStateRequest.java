// Stand-in for Credential Manager's sign-out request (not the real library).
package androidx.credentials;

public class ClearCredentialStateRequest {
    public ClearCredentialStateRequest() {}
}
