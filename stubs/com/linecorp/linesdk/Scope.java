// Stand-in for the LINE SDK permission scope (not the real SDK).
package com.linecorp.linesdk;

public final class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    private Scope(String code) { this.code = code; }

    @Override
    public String toString() { return code; }
}
