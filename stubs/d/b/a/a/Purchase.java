package d.b.a.a;

/**
 * Stand-in for the store's purchase record: which product was bought.
 */
public class Purchase {
    public final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }
}
