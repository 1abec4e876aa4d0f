package lib.live.model.entity;

import com.google.gson.a.c_2;

/**
 * roomNum is an int and reads 0 when never set.
 */
public class RoomId {
    @c_2(a = "room_id")
    private int roomNum;

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }
}
