/*
 * Delivers either a loaded ImageEntity or an error string.
 */
package lib.live.callback2;

import lib.live.model.entity.ImageEntity;

public interface ImageCallback {

    void onImageLoaded(ImageEntity imageEntity);

    void onImageError(String error);
}
