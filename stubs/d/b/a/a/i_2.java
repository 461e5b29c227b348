package d.b.a.a;

/**
 * Stand-in for the store's purchase record: which product was bought.
 */
public class i_2 {
    public final String sku;

    public i_2(String sku) {
        this.sku = sku;
    }
}
