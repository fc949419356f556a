/*
 * Flat holder for one item's giftname, price, stock and litpic, all kept as Strings with no
 * parsing. Price and stock must be converted by the caller before any arithmetic or comparison,
 * and each value is null until its setter runs.
 */
package entity;

public class ListShop {

    private String giftname;
    private String price;
    private String stock;
    private String litpic;

    public String getGiftname() {
        return giftname;
    }

    public void setGiftname(String giftname) {
        this.giftname = giftname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getLitpic() {
        return litpic;
    }

    public void setLitpic(String litpic) {
        this.litpic = litpic;
    }
}
