/*
 * Delivers either a loaded UserEntity or an error string.
 */
package lib.live.callback2;

import lib.live.model.entity.UserEntity;

public interface UserCallback {

    void onUserLoaded(UserEntity user);

    void onUserError(String error);
}
