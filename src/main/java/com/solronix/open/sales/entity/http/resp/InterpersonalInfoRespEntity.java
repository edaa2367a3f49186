/*
 * Carries three groups of figures from the back end: direct contacts and team contacts, each split
 * over five user types, and the card counts. TeamBean reuses DirectBean's five fields unchanged,
 * so both groups are read through the same getters. Every figure arrives as a string, so callers
 * must parse it, and a group that the reply did not fill stays null.
 */
package com.solronix.open.sales.entity.http.resp;

/**
 * The user's contacts: direct and team members by user type (one to five), and the card counts.
 */
public class InterpersonalInfoRespEntity {

    private DirectBean direct;
    private TeamBean team;
    private CardBean card;

    public DirectBean getDirect() {
        return direct;
    }

    public TeamBean getTeam() {
        return team;
    }

    public CardBean getCard() {
        return card;
    }

    /**
     * The five fields follow user types one to five in order, memOne for type one through memFiv
     * for type five.
     */
    public static class DirectBean {
        private String memOne;
        private String memTwo;
        private String memThr;
        private String memFou;
        private String memFiv;

        public String getMemOne() {
            return memOne;
        }

        public String getMemTwo() {
            return memTwo;
        }

        public String getMemThr() {
            return memThr;
        }

        public String getMemFou() {
            return memFou;
        }

        public String getMemFiv() {
            return memFiv;
        }
    }

    /**
     * Team members, counted like the direct ones.
     */
    public static class TeamBean extends DirectBean {
    }

    public static class CardBean {
        private String valid;
        private String levelCount;
        private String invalid;

        public String getValid() {
            return valid;
        }

        public String getLevelCount() {
            return levelCount;
        }

        public String getInvalid() {
            return invalid;
        }
    }
}
