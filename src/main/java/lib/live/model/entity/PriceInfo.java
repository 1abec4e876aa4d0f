package lib.live.model.entity;

import java.io.Serializable;

/**
 * A price choice of the room price list; select marks the chosen one.
 */
public class PriceInfo implements Serializable {
    private int price;
    private boolean select;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
