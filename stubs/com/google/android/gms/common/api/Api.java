/* Stand-in for Google Play services (not the real library): names an API added to a GoogleApiClient. */
package com.google.android.gms.common.api;

public class Api {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
