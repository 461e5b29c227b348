/*
 * An immutable price string, with a static slot that SessionManager.restore fills once the store
 * reports a price; it stays null until then.
 */
package lib.app.core.billing;

/**
 * The subscription's store price, known once the store's product details have come.
 */
public class PriceProvider {
    public static PriceProvider prices;

    public final String price;

    public PriceProvider(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
