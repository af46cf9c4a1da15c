/*
 * Holds a token string and its expiry as a long, with plain getters and setters; nothing here
 * checks the expiry.
 */
package app.sdk.bridge;

public class AuthToken {

    public String token;
    public long expiresAt;

    public String getToken() {
        return token;
    }

    public void setExpiresAt(long l) {
        this.expiresAt = l;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
