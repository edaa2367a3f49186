// Stand-in for the sales back end: the routes of one area (see SalesServer).
package com.solronix.open.sales.stub;

import java.util.Collections;

/**
 * Stand-in for the sales back end's password, user-info and share-permission routes: SMS codes for setting and
 * resetting the password, the password itself ({@link SalesServer.User#password}), whether one is set, the user's
 * info and whether the user may share ({@code User.data "canShare"}, a Boolean; absent means no).
 */
class PasswordRoutes {

    /**
     * 6–16 letters and digits, with both.
     */
    static final String PASSWORD_PATTERN = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";

    static void register(final SalesServer s) {
        s.on("/xums/c/user/getInstallPwdCode", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                s.sendCode(req.needUser().phone());
                return null;
            }
        });
        s.on("/xums/c/user/installPwd", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = req.needUser();
                if (user.password != null) {
                    throw new SalesServer.Fail("605", "The password has been set already");
                }
                String password = checkPassword(req.str("password"));
                s.checkCode(user.phone(), req.str("code"));
                user.password = password;
                return null;
            }
        });
        s.on("/xums/c/user/getForgetPwdCode", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                s.sendCode(knownUser(s, req.str("phone")).phone());
                return null;
            }
        });
        s.on("/xums/c/user/installNewPwd", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                SalesServer.User user = knownUser(s, req.str("phone"));
                String password = checkPassword(req.str("password"));
                s.checkCode(user.phone(), req.str("code"));
                user.password = password;
                return null;
            }
        });
        s.on("/xums/c/user/checkPwd", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                return Collections.singletonMap("hasSet", req.needUser().password != null);
            }
        });
        s.on("/xums/c/user/info", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                return req.needUser().info;
            }
        });
        s.on("/xums/c/user/shareControl", new SalesServer.Route() {
            @Override
            public Object handle(SalesServer.Req req) {
                return Collections.singletonMap("canShare", Boolean.TRUE.equals(req.needUser().data.get("canShare")));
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

    private static String checkPassword(String password) {
        if (password == null || !password.matches(PASSWORD_PATTERN)) {
            throw new SalesServer.Fail("603", "The password must be 6-16 letters and digits");
        }
        return password;
    }
}
