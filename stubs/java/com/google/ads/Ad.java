// Stand-in for the AdMob SDK's com.google.ads.Ad (an ad that loads): only the members the app calls.
package com.google.ads;

public interface Ad {
}
