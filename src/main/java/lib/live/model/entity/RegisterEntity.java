/*
 * Holds the identify, usersig and nickname values. None of the fields has @SerializedName, so JSON
 * keys must match the field names exactly.
 */
package lib.live.model.entity;

public class RegisterEntity {
    private String identify;
    private String usersig;
    private String nickname;

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setUsersig(String usersig) {
        this.usersig = usersig;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Produces "identify: X, usersig: Y, nickname: Z". Null values appear as the text "null".
     */
    @Override
    public String toString() {
        return "identify: " + identify + ", usersig: " + usersig + ", nickname: " + nickname;
    }
}
