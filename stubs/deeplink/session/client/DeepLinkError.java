package deeplink.session.client;

/**
 * Stand-in for the deep-link service's error.
 */
public class DeepLinkError {
    public final String message;

    public DeepLinkError(String message) {
        this.message = message;
    }
}
