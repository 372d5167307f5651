// Stand-in for Credential Manager's get request (not the real library): the options to answer.
package androidx.credentials;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetCredentialRequest {
    private final List<CredentialOption> options;

    private GetCredentialRequest(List<CredentialOption> options) {
        this.options = Collections.unmodifiableList(new ArrayList<>(options));
    }

    public List<CredentialOption> getCredentialOptions() { return options; }

    public static class Builder {
        private final List<CredentialOption> options = new ArrayList<>();

        public Builder addCredentialOption(CredentialOption option) {
            options.add(option);
            return this;
        }

        /**
         * Builds with no options here; the library throws IllegalArgumentException for none.
         */
        public GetCredentialRequest build() { return new GetCredentialRequest(options); }
    }
}
