// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

/**
 * Stand-in for the sales back end's login routes: the login SMS code (recorded in {@link SalesServer#sentCodes}),
 * login with that code (opens a session for the user with that phone) and logout (forgets the session).
 */
class LoginRoutes {

    static void register(final SalesServer s) {
        s.on("/xums/c/user/getLoginCode", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                s.sendCode(knownUser(s, req.str("phone")).phone());
                return null;
            }
        });
        s.on("/xums/c/user/login", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = knownUser(s, req.str("phone"));
                s.checkCode(user.phone(), req.str("code"));
                return s.login(user);
            }
        });
        s.on("/xums/c/user/loginout", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = req.needUser();
                String token = req.str("token");
                if (token == null || s.sessions.get(token) != user) {
                    throw new SalesServer.Fail("617", "Please log in again");
                }
                s.sessions.remove(token);
                return null;
            }
        });
    }

    private static SalesServer.User knownUser(SalesServer s, String phone) {
        SalesServer.User user = phone == null ? null : s.users.get(phone);
        if (user == null) {
            throw new SalesServer.Fail("604", "No user with this phone number");
        }
        return user;
    }
}
