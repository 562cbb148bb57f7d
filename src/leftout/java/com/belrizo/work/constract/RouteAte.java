/*
 * Maps a rule type to a name: 1 is "free", 2 "order", any other "fixed".
 */
package com.belrizo.work.constract;

public final class RouteAte {
    public static final RouteAte INSTANCE = new RouteAte();

    private RouteAte() {
    }

    public final String getRuleType(int type) {
        return type != 1 ? type != 2 ? "fixed" : "order" : "free";
    }
}
