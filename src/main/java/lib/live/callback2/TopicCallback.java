/*
 * Delivers either a TopicEntity list or an error string to its implementer.
 */
package lib.live.callback2;

import java.util.ArrayList;

import lib.live.model.entity.TopicEntity;

public interface TopicCallback {

    void onTopicsLoaded(ArrayList<TopicEntity> topicList);

    void onTopicError(String error);
}
