/*
 * Maps the JSON key "room_id" to an int room number, which is 0 when the key is missing.
 */
package lib.live.model.entity;

import com.google.gson.annotations.SerializedName;

public class RoomId {
    @SerializedName("room_id")
    private int roomNum;

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
