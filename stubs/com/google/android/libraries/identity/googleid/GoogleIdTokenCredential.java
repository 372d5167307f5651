// Stand-in for the Google ID token credential (not the real library): user id, ID token and
// display name, carried in the data bundle of a custom credential.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;

import androidx.credentials.CustomCredential;

public class GoogleIdTokenCredential extends CustomCredential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL =
            "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";

    private final String id;
    private final String idToken;
    private final String displayName;

    GoogleIdTokenCredential(String id, String idToken, String displayName) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, toBundle(id, idToken, displayName));
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
    }

    private static Bundle toBundle(String id, String idToken, String displayName) {
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putString("idToken", idToken);
        b.putString("displayName", displayName);
        return b;
    }

    /**
     * Missing keys give null fields in this stub, whereas the library's createFrom throws
     * GoogleIdTokenParsingException.
     */
    public static GoogleIdTokenCredential createFrom(Bundle data) {
        return new GoogleIdTokenCredential(data.getString("id"), data.getString("idToken"),
                data.getString("displayName"));
    }

    public String getId() { return id; }
    public String getIdToken() { return idToken; }
    public String getDisplayName() { return displayName; }
}
