// Stand-in for the LINE SDK authentication params (not the real SDK): the asked scopes.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps only the scopes, with no getter, while the LINE SDK's params also hold a nonce, bot prompt
 * and UI locale and expose each of them.
 */
public class LineAuthenticationParams {
    private final List<Scope> scopes;

    private LineAuthenticationParams(List<Scope> scopes) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }


    public static class Builder {
        private List<Scope> scopes = Collections.emptyList();

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() { return new LineAuthenticationParams(scopes); }
    }
}
