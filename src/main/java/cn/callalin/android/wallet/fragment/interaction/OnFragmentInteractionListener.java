package cn.callalin.android.wallet.fragment.interaction;

import android.os.Bundle;

/**
 * The screen hosting a wallet fragment hears its events here.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Event event, Bundle data);
}
