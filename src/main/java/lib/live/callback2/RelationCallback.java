package lib.live.callback2;

import java.util.List;

import lib.live.model.entity.RelationInfo;

/**
 * Change and failure both report only the int relation type.
 */
public interface RelationCallback {

    void onRelationsLoaded(List<RelationInfo> relations);

    void onRelationChanged(int relationType);

    void onRelationFailed(int relationType);
}
