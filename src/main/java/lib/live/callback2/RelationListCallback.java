/*
 * Delivers a RelationInfo list with an int tag; it has no error method.
 */
package lib.live.callback2;

import java.util.List;

import lib.live.model.entity.RelationInfo;

public interface RelationListCallback {

    void onRelationListLoaded(int tag, List<RelationInfo> relationList);
}
