/*
 * Delivers a FeverEntity list or an error string, each paired with an int tag.
 */
package lib.live.callback2;

import java.util.ArrayList;

import lib.live.model.entity.FeverEntity;

public interface FeverCallback {

    void onFeverLoaded(int tag, ArrayList<FeverEntity> feverList);

    void onFeverError(int tag, String error);
}
