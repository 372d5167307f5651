// Stand-in for Credential Manager's get error (not the real library): a type and a message.
package androidx.credentials.exceptions;

public class GetCredentialException extends Exception {
    private final String type;

    public GetCredentialException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() { return type; }
}
