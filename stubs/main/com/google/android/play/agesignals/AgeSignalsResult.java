// Stand-in for Play Age Signals' AgeSignalsResult: the user's age status and the install it was checked for.
package com.google.android.play.agesignals;

public abstract class AgeSignalsResult {
    public abstract Integer userStatus();

    public abstract String installId();
}
