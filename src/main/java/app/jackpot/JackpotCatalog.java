/*
 * Builds, once per process, a map from jackpot tier numbers to localized labels and an ordered
 * list of games with display name and logo path. The constructor fills both. The list starts with
 * a LOBBY entry labelled from "all_games" and continues with each featured game that isArcade, in
 * the order getFeaturedGames yields them. Callers reach the single instance through
 * companion.getInstance, which reads a Kotlin lazy whose initializer returns the catalog held by
 * SingletonHolder. The getters hand out the live collections, so callers such as
 * RankJackpotAdapter share and can mutate the same map and list.
 */
package app.jackpot;

import app.lobby.AppTypes;
import app.lobby.AppTypes.GameId;
import app.text.AppUtils;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.NoSuchElementException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Catalog of the jackpot labels and of the games with their logos.
 */
public final class JackpotCatalog {

    /**
     * Static entry point; getInstance is the way to obtain the catalog.
     */
    public final static Companion companion = new Companion(null);
    /**
     * A Kotlin lazy in the default synchronized mode, so its initializer runs at most once even
     * with concurrent first calls.
     */
    private static final Lazy<JackpotCatalog> lazyInstance = LazyKt.lazy(JackpotCatalogInitializer.INSTANCE);
    /**
     * Keys are tier numbers as Short; several keys map to the same localized text, for example 20
     * and 40.
     */
    @NotNull
    private HashMap<Short, String> jackpotLabels = new HashMap();
    /**
     * Insertion order is kept, so listGameIds returns ids in this order with LOBBY first.
     */
    @NotNull
    private ArrayList<JackData> jackpots = new ArrayList();

    private JackpotCatalog() {
        this.jackpotLabels.put(Short.valueOf((short) 0), AppUtils.localize("jack_5_sevens"));
        this.jackpotLabels.put(Short.valueOf((short) 20), AppUtils.localize("jack_15_sevens"));
        this.jackpotLabels.put(Short.valueOf((short) 21), AppUtils.localize("jack_15_stars"));
        this.jackpotLabels.put(Short.valueOf((short) 40), AppUtils.localize("jack_15_sevens"));
        this.jackpotLabels.put(Short.valueOf((short) 60), AppUtils.localize("jack_ps"));
        this.jackpotLabels.put(Short.valueOf((short) 65), AppUtils.localize("jack_ls"));
        this.jackpotLabels.put(Short.valueOf((short) 66), AppUtils.localize("jack_ls"));
        this.jackpotLabels.put(Short.valueOf((short) 70), AppUtils.localize("jack_3_straightup"));
        this.jackpotLabels.put(Short.valueOf((short) 80), AppUtils.localize("jack_five_cards"));
        this.jackpotLabels.put(Short.valueOf((short) 94), AppUtils.localize("jack_five_aces"));
        this.jackpotLabels.put(Short.valueOf((short) 120), AppUtils.localize("jack_9_sevens"));
        this.jackpotLabels.put(Short.valueOf((short) 140), AppUtils.localize("jack_bingo"));
        this.jackpotLabels.put(Short.valueOf((short) 150), AppUtils.localize("jack_5_scales"));
        this.jackpotLabels.put(Short.valueOf((short) 170), AppUtils.localize("jack_royal_flush_2"));
        this.jackpotLabels.put(Short.valueOf((short) 175), AppUtils.localize("jack_royal_flush_2"));
        this.jackpotLabels.put(Short.valueOf((short) 180), AppUtils.localize("jack_gs"));
        this.jackpotLabels.put(Short.valueOf((short) 181), AppUtils.localize("jack_gs"));
        this.jackpotLabels.put(Short.valueOf((short) 200), AppUtils.localize("jack_crowns_wall"));
        this.jackpotLabels.put(Short.valueOf((short) 220), AppUtils.localize("jack_five_jokers"));
        AppTypes.GameId lobby = AppTypes.GameId.LOBBY;
        String localize = AppUtils.localize("all_games");
        Intrinsics.checkNotNullExpressionValue(localize, "LS(\"all_games\")");
        String gameLogoPath = AssetManager.getInstance().getGameLogoPath(lobby);
        Intrinsics.checkNotNullExpressionValue(gameLogoPath, "getInstance().getGameLog\u2026Name(Enums.GAME_ID.LOBBY)");
        this.jackpots.add(new JackData(lobby, localize, gameLogoPath));
        // Two passes: the first keeps only arcade games from the featured list, the second adds
        // one JackData per kept game.
        Iterable gameIds = AppUtils.getFeaturedGames();
        Intrinsics.checkNotNullExpressionValue(gameIds, "getGameIdsToDisplay()");
        ArrayList<GameId> arcadeGames = new ArrayList<>();
        for (Object t : gameIds) {
            if (((GameId) t).isArcade()) {
                arcadeGames.add((GameId) t);
            }
        }
        for (GameId it : arcadeGames) {
            Intrinsics.checkNotNullExpressionValue(it, "it");

            String label = AppUtils.getGameLocalizedName(it);
            Intrinsics.checkNotNullExpressionValue(label, "getGameNamesToDisplay(it)");
            String gameLogoPath2 = AssetManager.getInstance().getGameLogoPath(it);
            Intrinsics.checkNotNullExpressionValue(gameLogoPath2, "getInstance().getGameLogoImageName(it)");
            this.jackpots.add(new JackData(it, label, gameLogoPath2));
        }
    }

    /**
     * Linear scan comparing by reference; it returns the first entry for gid and throws
     * NoSuchElementException when none exists, so callers must pass a game that is in the catalog.
     */
    public final JackData findByGameId(GameId gid) {
        Intrinsics.checkNotNullParameter(gid, "gid");
        for (JackData jackData : this.jackpots) {
            if (jackData.getGameId() == gid) {
                return jackData;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Returns a new list on each call, so changes to it do not affect the catalog.
     */
    public final ArrayList<GameId> listGameIds() {
        ArrayList<GameId> all = new ArrayList();
        for (JackData gameId : this.jackpots) {
            all.add(gameId.getGameId());
        }
        return all;
    }

    /**
     * Returns the catalog's own list, not a copy.
     */
    @NotNull
    public final ArrayList<JackData> getJackpots() {
        return this.jackpots;
    }

    /**
     * Returns the catalog's own map; RankJackpotAdapter keeps this same reference.
     */
    @NotNull
    public final HashMap<Short, String> getJackpotLabels() {
        return this.jackpotLabels;
    }

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    /**
     * Only delegates to the private constructor; the marker argument is ignored.
     */
    public JackpotCatalog(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * The static catalog field is built during this class's JVM initialization, which happens
     * once, on first use of SingletonHolder.
     */
    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final JackpotCatalog catalog = new JackpotCatalog(null);

        private SingletonHolder() {
        }

        public final JackpotCatalog getCatalog() {
            return catalog;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * The first call runs JackpotCatalogInitializer and thus SingletonHolder; later calls
         * return the cached value.
         */
        public final JackpotCatalog getInstance() {
            return (JackpotCatalog) getLazyInstance().getValue();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Immutable record of a game, its display label and its logo path.
     */
    public static final class JackData {
        @NotNull
        private final GameId gameId;
        @NotNull
        private final String label;
        @NotNull
        private final String logo;

        public JackData(@NotNull GameId gameId, @NotNull String label, @NotNull String logo) {
            Intrinsics.checkNotNullParameter(gameId, "gameId");
            Intrinsics.checkNotNullParameter(label, "label");
            Intrinsics.checkNotNullParameter(logo, "logo");
            this.gameId = gameId;
            this.label = label;
            this.logo = logo;
        }

        @NotNull
        public final GameId getGameId() {
            return this.gameId;
        }

        @NotNull
        public final String getLabel() {
            return this.label;
        }

        @NotNull
        public final String getLogo() {
            return this.logo;
        }

        /**
         * gameId is compared by reference and the strings by value; hashCode combines the same
         * three fields, so equal entries hash equally.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof JackData)) {
                return false;
            }
            JackData jackData = (JackData) obj;
            return this.gameId == jackData.gameId &&
                    Intrinsics.areEqual(this.label, jackData.label) &&
                    Intrinsics.areEqual(this.logo, jackData.logo);
        }

        @Override
        public int hashCode() {
            // Mixes the fields as ((h(gameId)*31)+h(label))*31+h(logo), with int overflow wrapping
            // around.
            return (((getGameId().hashCode() * 31) + this.label.hashCode()) * 31) + this.logo.hashCode();
        }

        @NotNull
        @Override
        public String toString() {
            return "JackData(gameId=" + this.gameId + ", label=" + this.label + ", logo=" + this.logo + ')';
        }
    }
}
