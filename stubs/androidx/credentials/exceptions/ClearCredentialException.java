// Stand-in for Credential Manager's clear error (not the real library): a type and a message.
package androidx.credentials.exceptions;

public class ClearCredentialException extends Exception {
    private final String type;

    public ClearCredentialException(String type, String message) {
        super(message);
        this.type = type;
    }

    public String getType() { return type; }
}
