// Plain stand-in for the game's account server (registration with SMS code and id number): no such server can be
// had here. It keeps the accounts registered in this run: a new account is registered (code 0), one already
// registered is refused (code 1). The SMS code and the id number are not checked.
package accountserver;

import java.util.HashSet;
import java.util.Set;

public final class AccountServer {
    private static final Set<String> accounts = new HashSet<>();

    public static final class Answer {
        public final int code;
        public final String msg;

        Answer(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    private AccountServer() {
    }

    public static synchronized Answer register(String account, String password, String smsCode, String idCard) {
        if (!accounts.add(account)) {
            return new Answer(1, "account already registered");
        }
        return new Answer(0, "registered");
    }
}
