package stubserver.account;

import stubserver.StubServer;

/**
 * The wallet service: whether a password is the wallet's transaction password (the passwords set
 * are kept under "walletPasswords").
 */
public class WalletRoutes implements StubServer.Routes {

    @Override
    public void register(final StubServer server) {
        server.post("/api/open/wallet/verify-password.htm",
                request -> server.list("walletPasswords").contains(request.param("password")));
    }
}
