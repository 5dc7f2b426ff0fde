// Stand-in for the Truecaller SDK (not served here): the profile that the Truecaller app shares;
// the app sends it as JSON to its account service.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String countryCode;
    public String email;
}
