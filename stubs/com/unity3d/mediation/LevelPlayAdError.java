// Stand-in for the Unity LevelPlay SDK's ad error, which no package registry serves: only the members this project
// calls. It shows no ads and never reports a load, a reward or a purchase.
package com.unity3d.mediation;

public class LevelPlayAdError {
    public final String adUnitId;
    public final int errorCode;
    public final String errorMessage;

    public LevelPlayAdError(String adUnitId, int errorCode, String errorMessage) {
        this.adUnitId = adUnitId;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
