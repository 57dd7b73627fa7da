// Part of the backend stand-in: the one place where each area's routes are registered.
package com.ralrivo.hy.standin;

import java.util.List;

/** Each area of the API (start, user, community, match, ...) is a class registering its routes. */
public final class Areas {
    /** An area's endpoints. */
    public interface Area {
        void register(Router router, Store store);
    }

    private static final List<Area> ALL = List.of(
            new StartRoutes(),
            new UserRoutes(),
            new FileRoutes(),
            new MatchRoutes(),
            new MineRoutes(),
            new MessageRoutes(),
            new AccountRoutes(),
            new CommunityRoutes(),
            new CommentRoutes(),
            new HomeRoutes(),
            new WelfareRoutes(),
            new WebRoutes(),
            new LeagueRoutes(),
            new WarbandRoutes(),
            new CompetitionRoutes(),
            new TournamentRoutes(),
            new GameDataRoutes()
    );

    static void register(Router router, Store store) {
        for (Area area : ALL) area.register(router, store);
    }

    private Areas() {
    }
}
