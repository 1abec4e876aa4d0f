package lib.live.model.entity;

import java.io.Serializable;

/**
 * What a room dialog sets: type 2 password, 3 paid entry, 4 paid by time; host is true when the
 * host sets up a room and false when a viewer enters one.
 */
public class RoomSetting implements Serializable {
    private boolean host;
    private int type;
    private String password;
    private String price;

    public RoomSetting(boolean host, int type, String password, String price) {
        this.host = host;
        this.type = type;
        this.password = password;
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        return "RoomSetting{" +
                "host=" + host +
                ", type=" + type +
                ", password='" + password + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
