/*
 * Mutable nick and password pair, both empty strings until set; AccountDatabase.saveNick stores
 * them.
 */
package app.settings;

public class NickCredentials {
    public String nick;
    public String password;

    public NickCredentials() {
        this.nick = "";
        this.password = "";
    }
}
